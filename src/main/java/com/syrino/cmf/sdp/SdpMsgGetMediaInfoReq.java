/*
 * Request naming a service session by number; the constructor sets its fixed message id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgGetMediaInfoReq extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45002;

	// Ctor
	public SdpMsgGetMediaInfoReq() {
		super(SelfMessageId);
	}

	public int m_nServiceSessionID;
}
