/*
 * Field-less message; the constructor sets its fixed id, which is all it carries.
 */
package com.syrino.cmf.sdp;

public class SdpMsgLanCaptureDeviceNotAliveNotify extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45381;

	// Ctor
	public SdpMsgLanCaptureDeviceNotAliveNotify() {
		super(SelfMessageId);
	}
}
