/*
 * Notification with id 55465, built on SdpMessageNotify, that declares no fields of its own beyond
 * the id.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyUserKickTrunkChannel extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 55465;

	// Ctor
	public CNotifyUserKickTrunkChannel() {
		super(SelfMessageId);
	}
}
