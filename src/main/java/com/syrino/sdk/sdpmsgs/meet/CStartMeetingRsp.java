/*
 * Message 54403 holding only a result code and its text description, the usual response shape.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CStartMeetingRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54403;

	// Ctor
	public CStartMeetingRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
