/*
 * Creates a talkback invite request with only the requesting user's domain code and token set from
 * the SDK options. No invitees or talkback fields are filled in here.
 */
package com.syrino.sdk.sdkabi._params.talk;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.talk.CInviteUserTalkbackReq;

/**
 * Builds CInviteUserTalkbackReq for the logged-in user.
 */
public class ParamsTalkInvite extends SdkBaseParams<CInviteUserTalkbackReq> {

    @Override
    public CInviteUserTalkbackReq build() {
        CInviteUserTalkbackReq req = new CInviteUserTalkbackReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
