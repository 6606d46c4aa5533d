/*
 * Fills an invite-user trunk channel request with the current user's domain code and token; no
 * invitee or channel is set here.
 */
package com.syrino.sdk.sdkabi._params.talk.trunkchannel;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CInviteUserTrunkChannelReq;

/**
 * Builds CInviteUserTrunkChannelReq for the logged-in user.
 */
public class ParamsInviteUserTrunkChannel extends SdkBaseParams<CInviteUserTrunkChannelReq> {

    @Override
    public CInviteUserTrunkChannelReq build() {
        // Each build returns a new request and reads the user from the SDK options at that moment,
        // so the values are those of the session when build runs.
        CInviteUserTrunkChannelReq req = new CInviteUserTrunkChannelReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
