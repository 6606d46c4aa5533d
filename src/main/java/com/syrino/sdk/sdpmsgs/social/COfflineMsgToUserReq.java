/*
 * Message 54515 built on SdpMessageNotify rather than SdpMessageNetwork, carrying only a session
 * id.
 */
package com.syrino.sdk.sdpmsgs.social;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class COfflineMsgToUserReq extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 54515;

	// Ctor
	public COfflineMsgToUserReq() {
		super(SelfMessageId);
	}

	public int nMsgSessionID;
}
