/*
 * Message 54901 holding a result code and a description; the int code reads 0 until it is
 * assigned.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CStartMobileFaceRecControlRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54901;

	// Ctor
	public CStartMobileFaceRecControlRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
