/*
 * Builds a request that starts an encryption session for a call. The setters record the call and
 * group IDs, caller role, network mode, call type, and the peer's ID and address, turning booleans
 * into the integer codes the request expects. build copies these values and adds the current user
 * ID from global SDK options.
 */
package com.syrino.sdk.sdkabi._params.encrypt;

import com.syrino.cmf.sdp.SdpMessageCmStartSessionReq;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class ParamsEncryptStartSession extends SdkBaseParams<SdpMessageCmStartSessionReq> {

    int m_nCallId, m_nGroupId, m_bIsCaller, m_strUserId;
    /**
     * These defaults match calling setNetworkMode(true) and setCallType(false), so an unconfigured
     * builder sends 1 for both.
     */
    int m_nNetworkMode = 1;
    int m_nCallType = 1;
    String m_strPeerId = "", m_strPeerAddr = "";

    public ParamsEncryptStartSession setCallID(int CallID) {
        m_nCallId = CallID;
        return this;
    }

    public ParamsEncryptStartSession setGroupID(int GroupID) {
        m_nGroupId = GroupID;
        return this;
    }

    public ParamsEncryptStartSession setIsCaller(boolean isCaller) {
        // true maps to 1 and false to 0; if this setter is never called, the field stays 0, the
        // same as false.
        m_bIsCaller = isCaller ? 1 : 0;
        return this;
    }

    public ParamsEncryptStartSession setNetworkMode(boolean networkMode) {
        m_nNetworkMode = networkMode ? 1 : 2;
        return this;
    }

    public ParamsEncryptStartSession setCallType(boolean isNetCall) {
        // The mapping is the reverse of the other setters: true yields 2 and false yields 1.
        m_nCallType = isNetCall ? 2 : 1;
        return this;
    }

    public ParamsEncryptStartSession setPeerID(String peerId) {
        m_strPeerId = peerId;
        return this;
    }

    public ParamsEncryptStartSession setPeerAddr(String addr) {
        m_strPeerAddr = addr;
        return this;
    }

    @Override
    public SdpMessageCmStartSessionReq build() {
        SdpMessageCmStartSessionReq req = new SdpMessageCmStartSessionReq();
        req.m_nCallId = m_nCallId;
        req.m_nGroupId = m_nGroupId;
        req.m_bIsCaller = m_bIsCaller;
        req.m_nNetworkMode = m_nNetworkMode;
        req.m_nCallType = m_nCallType;
        req.m_strUserId = HYClient.getSdkOptions().User().getUserId();
        req.m_strPeerId = m_strPeerId;
        req.m_strPeerAddr = m_strPeerAddr;

        return req;
    }

}
