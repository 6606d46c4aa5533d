/*
 * Prepares a meeting user-swap request. Only the requesting user's domain code and token are set,
 * read from the SDK options each time build is called.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.meet.CMeetingUserSwapReq;

/**
 * Builds CMeetingUserSwapReq for the logged-in user.
 */
public class ParamsUserSwap extends SdkBaseParams<CMeetingUserSwapReq> {

    @Override
    public CMeetingUserSwapReq build() {
        CMeetingUserSwapReq req = new CMeetingUserSwapReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
