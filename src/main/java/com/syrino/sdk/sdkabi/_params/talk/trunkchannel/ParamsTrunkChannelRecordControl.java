/*
 * Fills a new CTrunkChannelRecordControlReq with the user's domain code and token id from
 * HYClient's SDK options, setting nothing else.
 */
package com.syrino.sdk.sdkabi._params.talk.trunkchannel;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CTrunkChannelRecordControlReq;

/**
 * Builds CTrunkChannelRecordControlReq for the logged-in user.
 */
public class ParamsTrunkChannelRecordControl extends SdkBaseParams<CTrunkChannelRecordControlReq> {

    @Override
    public CTrunkChannelRecordControlReq build() {
        CTrunkChannelRecordControlReq req = new CTrunkChannelRecordControlReq();
        // Read on each build call, so the request reflects the user options current then.
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
