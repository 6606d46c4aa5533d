/*
 * Message with a new width and height held as floats despite their m_n names, plus a service
 * session number.
 */
package com.syrino.cmf.sdp;

public class SdpMsgPlayVideoSizeChange extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45036;

	// Ctor
	public SdpMsgPlayVideoSizeChange() {
		super(SelfMessageId);
	}

	public float m_nWidth;
	public float m_nHeight;
	public int m_nServiceSessionID;
}
