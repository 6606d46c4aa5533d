/*
 * Builds a control request with control ID 5 and an empty parameter string. It takes no input, so
 * every build yields an identical request.
 */
package com.syrino.sdk.sdkabi._params.encrypt;

import com.syrino.cmf.sdp.SdpMessageCmCtrlReq;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class ParamsEncryptSecretKeyDestroy extends SdkBaseParams<SdpMessageCmCtrlReq> {

    @Override
    public SdpMessageCmCtrlReq build() {
        SdpMessageCmCtrlReq sdpMessageCmCtrlReq = new SdpMessageCmCtrlReq();
        sdpMessageCmCtrlReq.m_nCtrlId = 5;
        sdpMessageCmCtrlReq.m_strParam = "";
        return sdpMessageCmCtrlReq;
    }

}
