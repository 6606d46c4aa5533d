/*
 * Notification with a session id and audio and video status numbers, tagged with its fixed id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgStreamStatNotify extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45400;

	// Ctor
	public SdpMsgStreamStatNotify() {
		super(SelfMessageId);
	}

	public int m_nSessionID;
	public int m_nAudioStat;
	public int m_nVideoStat;
}
