/*
 * Field-less request; its only content is the fixed message id set by the constructor.
 */
package com.syrino.cmf.sdp;

public class SdpMsgGetCaptureParameterReq extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45043;

	// Ctor
	public SdpMsgGetCaptureParameterReq() {
		super(SelfMessageId);
	}
}
