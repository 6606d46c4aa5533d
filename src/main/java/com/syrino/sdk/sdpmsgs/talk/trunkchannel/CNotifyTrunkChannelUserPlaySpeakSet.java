/*
 * Notification with id 55481 whose needStart reports true only when nSetPlaySpeak is exactly 1, so
 * values such as 0, 2 or -1 all give false.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyTrunkChannelUserPlaySpeakSet extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 55481;

	// Ctor
	public CNotifyTrunkChannelUserPlaySpeakSet() {
		super(SelfMessageId);
	}

	public int nSetPlaySpeak;
	public boolean needStart() {
		return nSetPlaySpeak == 1;
	}
}
