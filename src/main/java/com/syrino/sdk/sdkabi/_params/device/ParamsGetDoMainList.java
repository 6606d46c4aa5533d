/*
 * Builds the domain-list request with only the current user's domain code and token, read from the
 * shared SDK user options when build() runs.
 */
package com.syrino.sdk.sdkabi._params.device;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.device.CGetDomainListReq;

/**
 * Builds CGetDomainListReq for the logged-in user.
 */
public class ParamsGetDoMainList extends SdkBaseParams<CGetDomainListReq> {

    @Override
    public CGetDomainListReq build() {
        CGetDomainListReq req = new CGetDomainListReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
