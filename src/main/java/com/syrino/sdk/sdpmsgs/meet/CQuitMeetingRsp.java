/*
 * Message 54429 on SdpMessageBase carrying only a result code and a result description.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CQuitMeetingRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54429;

	// Ctor
	public CQuitMeetingRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
