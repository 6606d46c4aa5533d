/*
 * Builder for a call-ID request to the encryption server. The setters store the peer ID, session
 * ID and allocation mode, and return this so they can be chained in any order. build combines
 * these values with the current user ID and the encryption server address and port, all read from
 * global SDK options.
 */
package com.syrino.sdk.sdkabi._params.encrypt;

import com.syrino.cmf.sdp.SdpMessageCmGetCallIdReq;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class ParamsEncryptAssignID extends SdkBaseParams<SdpMessageCmGetCallIdReq> {

    /**
     * Values intended for setIdType, which copies them straight into m_nAlloc: 0 keeps the old ID
     * and 1 assigns a new one.
     */
    public static int TYPE_USE_OLD_ID = 0;
    public static int TYPE_ASSGIN_NEW_ID = 1;

    String m_strPeerId = "";
    int m_nSessionId;
    int m_nAlloc;

    public ParamsEncryptAssignID setIdType(int idType) {
        m_nAlloc = idType;
        return this;
    }

    public ParamsEncryptAssignID setPeerId(String peerId) {
        m_strPeerId = peerId;
        return this;
    }

    public ParamsEncryptAssignID setSessionID(int sessionID) {
        m_nSessionId = sessionID;
        return this;
    }

    @Override
    public SdpMessageCmGetCallIdReq build() {
        SdpMessageCmGetCallIdReq sdpMessageSendMsgReq = new SdpMessageCmGetCallIdReq();
        sdpMessageSendMsgReq.m_strUserId = HYClient.getSdkOptions().User().getUserId();
        sdpMessageSendMsgReq.m_nServerPort = HYClient.getSdkOptions().Network().getEncryptPort();
        sdpMessageSendMsgReq.m_strServerIP = HYClient.getSdkOptions().Network().getEncryptIP();

        sdpMessageSendMsgReq.m_strPeerId = m_strPeerId;
        sdpMessageSendMsgReq.m_nSessionId = m_nSessionId;
        sdpMessageSendMsgReq.m_nAlloc = m_nAlloc;

        return sdpMessageSendMsgReq;
    }
}
