/*
 * Notification built on SdpMessageNotify with id 54306, carrying a message session id plus a
 * result code and description.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyUserJoinTalkbackRsp extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 54306;

	// Ctor
	public CNotifyUserJoinTalkbackRsp() {
		super(SelfMessageId);
	}

	public int nMsgSessionID;
	public int nResultCode;
	public String strResultDescribe;
}
