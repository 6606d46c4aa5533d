/*
 * Reply carrying only a service session number beside the fixed id set at construction.
 */
package com.syrino.cmf.sdp;

public class SdpMsgGetMediaInfoRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45003;

	// Ctor
	public SdpMsgGetMediaInfoRsp() {
		super(SelfMessageId);
	}

	public int m_nServiceSessionID;
}
