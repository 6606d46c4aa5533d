/*
 * Field-less message; the constructor sets its fixed id, which is all it carries.
 */
package com.syrino.cmf.sdp;

public class SdpMsgLanCaptureDeviceStopped extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45391;

	// Ctor
	public SdpMsgLanCaptureDeviceStopped() {
		super(SelfMessageId);
	}
}
