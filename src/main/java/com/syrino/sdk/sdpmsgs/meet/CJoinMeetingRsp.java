/*
 * Message 54409 carrying a result code and a result description, with no meeting details returned
 * here.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CJoinMeetingRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54409;

	// Ctor
	public CJoinMeetingRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
