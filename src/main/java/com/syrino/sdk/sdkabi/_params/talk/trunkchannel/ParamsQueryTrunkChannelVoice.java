/*
 * Fills a query-trunk-channel-voice request with the current user's domain code and token; no
 * channel or query fields are set here.
 */
package com.syrino.sdk.sdkabi._params.talk.trunkchannel;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CQueryTrunkChannelVoiceReq;

/**
 * Builds CQueryTrunkChannelVoiceReq for the logged-in user.
 */
public class ParamsQueryTrunkChannelVoice extends SdkBaseParams<CQueryTrunkChannelVoiceReq> {

    @Override
    public CQueryTrunkChannelVoiceReq build() {
        // Each build returns a new request and reads the user from the SDK options at that moment,
        // so the values are those of the session when build runs.
        CQueryTrunkChannelVoiceReq req = new CQueryTrunkChannelVoiceReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
