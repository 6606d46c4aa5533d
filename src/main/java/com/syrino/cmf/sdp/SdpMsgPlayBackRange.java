/*
 * Message with start and end time ints for a service session; the constructor sets its fixed id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgPlayBackRange extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45017;

	// Ctor
	public SdpMsgPlayBackRange() {
		super(SelfMessageId);
	}

	public int m_nServiceSessionID;
	public int m_nEndTime;
	public int m_nStartTime;
}
