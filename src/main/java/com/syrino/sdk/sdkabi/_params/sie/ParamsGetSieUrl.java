/*
 * Builds the SIE dynamic URL request with the current user's domain code and token. Nothing else
 * is set, and the identity is read when build runs, not earlier.
 */
package com.syrino.sdk.sdkabi._params.sie;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.video.CGetSIEDynamicUrlSTCReq;

/**
 * Builds CGetSIEDynamicUrlSTCReq for the logged-in user.
 */
public class ParamsGetSieUrl extends SdkBaseParams<CGetSIEDynamicUrlSTCReq> {

    @Override
    public CGetSIEDynamicUrlSTCReq build() {
        CGetSIEDynamicUrlSTCReq req = new CGetSIEDynamicUrlSTCReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
