/*
 * Notification with id 55459, built on SdpMessageNotify, that declares no fields of its own beyond
 * the id.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyTrunkChannelStatus extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 55459;

	// Ctor
	public CNotifyTrunkChannelStatus() {
		super(SelfMessageId);
	}
}
