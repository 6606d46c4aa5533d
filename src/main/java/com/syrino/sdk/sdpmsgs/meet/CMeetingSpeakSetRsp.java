/*
 * Message 54471 holding a result code and result description, the usual two-field response shape.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CMeetingSpeakSetRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54471;

	// Ctor
	public CMeetingSpeakSetRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
