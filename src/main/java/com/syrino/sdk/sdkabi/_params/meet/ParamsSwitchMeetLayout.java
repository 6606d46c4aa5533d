/*
 * Returns a layout-change request whose only filled fields are the user's domain code and token.
 * No layout value is set here, and each build call creates a new request object.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.meet.CMeetingChangeLayoutTypeReq;

/**
 * Builds CMeetingChangeLayoutTypeReq for the logged-in user.
 */
public class ParamsSwitchMeetLayout extends SdkBaseParams<CMeetingChangeLayoutTypeReq> {

    @Override
    public CMeetingChangeLayoutTypeReq build() {
        CMeetingChangeLayoutTypeReq req = new CMeetingChangeLayoutTypeReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
