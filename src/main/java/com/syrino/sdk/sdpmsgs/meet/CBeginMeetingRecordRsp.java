/*
 * Message 55214 holding a result code and a result description, the usual two-field response
 * shape.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CBeginMeetingRecordRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55214;

	// Ctor
	public CBeginMeetingRecordRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
