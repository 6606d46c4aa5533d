/*
 * Message with its own inner type field, an IP string, text content and a sequence number, built
 * with its fixed id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgCommonUDPMsg extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45374;

	// Ctor
	public SdpMsgCommonUDPMsg() {
		super(SelfMessageId);
	}

	public int m_nMsgType;
	public String m_strIP;
	public String m_strContent;
	public int m_nSeqNo;
}
