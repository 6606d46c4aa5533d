/*
 * Fills a kick-out trunk channel request with the current user's domain code and token; no target
 * is set here.
 */
package com.syrino.sdk.sdkabi._params.talk.trunkchannel;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CKickoutTrunkChannelReq;

/**
 * Builds CKickoutTrunkChannelReq for the logged-in user.
 */
public class ParamsKickoutTrunkChannel extends SdkBaseParams<CKickoutTrunkChannelReq> {

    @Override
    public CKickoutTrunkChannelReq build() {
        // Each build returns a new request and reads the user from the SDK options at that moment,
        // so the values are those of the session when build runs.
        CKickoutTrunkChannelReq req = new CKickoutTrunkChannelReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
