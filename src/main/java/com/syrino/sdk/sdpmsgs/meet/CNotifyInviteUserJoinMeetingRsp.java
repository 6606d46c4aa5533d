/*
 * Notification message 54406 on SdpMessageNotify carrying nMsgSessionID together with a result
 * code and a result description.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyInviteUserJoinMeetingRsp extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 54406;

	// Ctor
	public CNotifyInviteUserJoinMeetingRsp() {
		super(SelfMessageId);
	}

	public int nMsgSessionID;
	public int nResultCode;
	public String strResultDescribe;
}
