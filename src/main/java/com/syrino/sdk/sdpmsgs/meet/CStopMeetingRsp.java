/*
 * Message 54433 on SdpMessageBase carrying only a result code and a result description.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CStopMeetingRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54433;

	// Ctor
	public CStopMeetingRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
