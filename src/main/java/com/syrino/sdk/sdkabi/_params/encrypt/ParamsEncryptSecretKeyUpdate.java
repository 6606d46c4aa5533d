/*
 * Builds a control request that carries only the update control ID. It is the same request type
 * used for key destruction, and only the ID differs; the parameter string is not set here.
 */
package com.syrino.sdk.sdkabi._params.encrypt;

import com.syrino.cmf.sdp.SdpMessageCmCtrlReq;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class ParamsEncryptSecretKeyUpdate extends SdkBaseParams<SdpMessageCmCtrlReq> {

    public static final int UPDATE_CTRL_TYPE = 2;

    @Override
    public SdpMessageCmCtrlReq build() {
        SdpMessageCmCtrlReq sdpMessageCmCtrlReq = new SdpMessageCmCtrlReq();
        sdpMessageCmCtrlReq.m_nCtrlId = UPDATE_CTRL_TYPE;

        return sdpMessageCmCtrlReq;
    }

}
