/*
 * Message with current and maximum quality levels; the constructor passes its fixed SelfMessageId
 * to the base.
 */
package com.syrino.cmf.sdp;

public class SdpMsgCaptureQualityNotify extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45401;

	// Ctor
	public SdpMsgCaptureQualityNotify() {
		super(SelfMessageId);
	}

	public int m_nCurQuality;
	public int m_nMaxQuality;
}
