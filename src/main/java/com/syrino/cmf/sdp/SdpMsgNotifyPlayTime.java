/*
 * Message with a service session number, the boolean m_bVideoTime and a play time, built with its
 * fixed id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgNotifyPlayTime extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45016;

	// Ctor
	public SdpMsgNotifyPlayTime() {
		super(SelfMessageId);
	}

	public int m_nServiceSessionID;
	public boolean m_bVideoTime;
	public int m_nPlayTime;
}
