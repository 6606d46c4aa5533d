/*
 * Fills a delete-trunk-channel request with the current user's domain code and token, and nothing
 * else.
 */
package com.syrino.sdk.sdkabi._params.talk.trunkchannel;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CDeleteTrunkChannelReq;

/**
 * Builds CDeleteTrunkChannelReq for the logged-in user.
 */
public class ParamsDeleteTrunkChannel extends SdkBaseParams<CDeleteTrunkChannelReq> {

    @Override
    public CDeleteTrunkChannelReq build() {
        // Each build returns a new request and reads the user from the SDK options at that moment,
        // so a logout or relogin before build changes what is sent.
        CDeleteTrunkChannelReq req = new CDeleteTrunkChannelReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
