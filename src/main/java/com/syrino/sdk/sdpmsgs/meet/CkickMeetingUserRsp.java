/*
 * Message 54423 holding a result code and a result description, both at Java defaults until set.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CkickMeetingUserRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54423;

	// Ctor
	public CkickMeetingUserRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
