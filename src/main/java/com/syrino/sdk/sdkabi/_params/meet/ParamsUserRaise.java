/*
 * Prepares a meeting raise request with only the user identity filled in. The domain code and
 * token are both looked up from the SDK options at the moment build runs.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.meet.CMeetingUserRaiseReq;

/**
 * Builds CMeetingUserRaiseReq for the logged-in user.
 */
public class ParamsUserRaise extends SdkBaseParams<CMeetingUserRaiseReq> {

    @Override
    public CMeetingUserRaiseReq build() {
        CMeetingUserRaiseReq req = new CMeetingUserRaiseReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
