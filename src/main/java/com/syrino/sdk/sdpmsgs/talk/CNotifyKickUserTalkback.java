/*
 * Notification with id 54337, built on SdpMessageNotify, that names a talkback by its numeric id
 * and domain code.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyKickUserTalkback extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 54337;

	// Ctor
	public CNotifyKickUserTalkback() {
		super(SelfMessageId);
	}

	public int nTalkbackID;
	public String strTalkbackDomainCode;
}
