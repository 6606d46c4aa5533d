/*
 * Builds the exit request that shuts down the encryption module. It uses device type 2, as
 * initialization does, and the current user ID read from global SDK options.
 */
package com.syrino.sdk.sdkabi._params.encrypt;

import com.syrino.cmf.sdp.SdpMessageCmExitReq;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class ParamsEncryptUnInit extends SdkBaseParams<SdpMessageCmExitReq> {

    @Override
    public SdpMessageCmExitReq build() {
        SdpMessageCmExitReq sdpMessageCmExitReq = new SdpMessageCmExitReq();
        sdpMessageCmExitReq.m_nDevType = 2;
        sdpMessageCmExitReq.m_strUserId = HYClient.getSdkOptions().User().getUserId();

        return sdpMessageCmExitReq;
    }

}
