/*
 * Reply carrying only a service session number, tagged with its fixed id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgStopPlayRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45011;

	// Ctor
	public SdpMsgStopPlayRsp() {
		super(SelfMessageId);
	}

	public int m_nServiceSessionID;
}
