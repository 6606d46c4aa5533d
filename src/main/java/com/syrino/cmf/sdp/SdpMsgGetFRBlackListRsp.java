/*
 * Reply with a session id, a numeric result code and a result description, constructed with its
 * fixed id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgGetFRBlackListRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45055;

	// Ctor
	public SdpMsgGetFRBlackListRsp() {
		super(SelfMessageId);
	}

	public int m_nSessionId;
	public int m_nResultCode;
	public String m_strResultDescribe;
}
