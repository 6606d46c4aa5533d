/*
 * Notification message 54516 holding nMsgSessionID with a result code and description, the same
 * fields as CSendMsgToUserRsp.
 */
package com.syrino.sdk.sdpmsgs.social;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class COfflineMsgToUserRsp extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 54516;

	// Ctor
	public COfflineMsgToUserRsp() {
		super(SelfMessageId);
	}

	public int nMsgSessionID;
	public int nResultCode;
	public String strResultDescribe;
}
