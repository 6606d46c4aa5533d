/*
 * Fills a get-trunk-channel-info request with the current user's domain code and token, and
 * nothing else.
 */
package com.syrino.sdk.sdkabi._params.talk.trunkchannel;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CGetTrunkChannelInfoReq;

/**
 * Builds CGetTrunkChannelInfoReq for the logged-in user.
 */
public class ParamsGetTrunkChannelInfo extends SdkBaseParams<CGetTrunkChannelInfoReq> {

    @Override
    public CGetTrunkChannelInfoReq build() {
        // Each build returns a new request and reads the user from the SDK options at that moment,
        // so the values are those of the session when build runs.
        CGetTrunkChannelInfoReq req = new CGetTrunkChannelInfoReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
