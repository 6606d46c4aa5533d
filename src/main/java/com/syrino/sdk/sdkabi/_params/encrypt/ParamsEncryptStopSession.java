/*
 * Builds a request that stops the encryption session for one call ID. Unless setCallID is called,
 * the ID stays at the int default of 0.
 */
package com.syrino.sdk.sdkabi._params.encrypt;

import com.syrino.cmf.sdp.SdpMessageCmStopSessionReq;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class ParamsEncryptStopSession extends SdkBaseParams<SdpMessageCmStopSessionReq> {

    int m_nCallId;

    public ParamsEncryptStopSession setCallID(int CallID) {
        m_nCallId = CallID;
        return this;
    }

    @Override
    public SdpMessageCmStopSessionReq build() {
        SdpMessageCmStopSessionReq sdpMessageCmStopSessionReq = new SdpMessageCmStopSessionReq();
        sdpMessageCmStopSessionReq.m_nCallId = m_nCallId;
        return sdpMessageCmStopSessionReq;
    }

}
