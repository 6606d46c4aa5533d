/*
 * Builds the meeting-config request with only the current user's domain code and token, read from
 * the shared SDK user options.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.meet.CGetMbeConfigParaReq;

/**
 * Builds CGetMbeConfigParaReq for the logged-in user.
 */
public class ParamsGetMeetConfig extends SdkBaseParams<CGetMbeConfigParaReq> {

    @Override
    public CGetMbeConfigParaReq build() {
        CGetMbeConfigParaReq req = new CGetMbeConfigParaReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
