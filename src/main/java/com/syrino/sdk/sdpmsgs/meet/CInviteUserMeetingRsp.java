/*
 * Message 54415 on SdpMessageBase with only a result code and a description of the result.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CInviteUserMeetingRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54415;

	// Ctor
	public CInviteUserMeetingRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
