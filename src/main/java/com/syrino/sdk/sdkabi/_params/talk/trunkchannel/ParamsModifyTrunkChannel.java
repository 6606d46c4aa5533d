/*
 * Fills a modify-trunk-channel request with the current user's domain code and token; no channel
 * settings are set here.
 */
package com.syrino.sdk.sdkabi._params.talk.trunkchannel;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CModifyTrunkChannelReq;

/**
 * Builds CModifyTrunkChannelReq for the logged-in user.
 */
public class ParamsModifyTrunkChannel extends SdkBaseParams<CModifyTrunkChannelReq> {

    @Override
    public CModifyTrunkChannelReq build() {
        // Each build returns a new request and reads the user from the SDK options at that moment,
        // so the values are those of the session when build runs.
        CModifyTrunkChannelReq req = new CModifyTrunkChannelReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
