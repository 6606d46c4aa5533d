/*
 * Notification with id 55471, built on SdpMessageNotify, that declares no fields of its own beyond
 * the id.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyUserInviteTrunkChannel extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 55471;

	// Ctor
	public CNotifyUserInviteTrunkChannel() {
		super(SelfMessageId);
	}
}
