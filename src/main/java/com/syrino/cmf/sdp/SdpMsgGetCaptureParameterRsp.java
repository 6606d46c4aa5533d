/*
 * Field-less reply; the constructor gives it its fixed message id and nothing else.
 */
package com.syrino.cmf.sdp;

public class SdpMsgGetCaptureParameterRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45044;

	// Ctor
	public SdpMsgGetCaptureParameterRsp() {
		super(SelfMessageId);
	}
}
