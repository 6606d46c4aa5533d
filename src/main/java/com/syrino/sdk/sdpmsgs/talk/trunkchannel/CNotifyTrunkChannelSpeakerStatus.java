/*
 * Notification with id 55457, built on SdpMessageNotify, that declares no fields of its own beyond
 * the id.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyTrunkChannelSpeakerStatus extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 55457;

	// Ctor
	public CNotifyTrunkChannelSpeakerStatus() {
		super(SelfMessageId);
	}
}
