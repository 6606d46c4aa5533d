/*
 * Message whose only field holds a request's message type; constructed with its fixed id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgDeliveryError extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 31;

	// Ctor
	public SdpMsgDeliveryError() {
		super(SelfMessageId);
	}

	public int m_nReqMsgType;
}
