/*
 * Notification message 54499 on SdpMessageNotify naming a meeting by integer id and meeting domain
 * code only.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyMeetingPushVideo extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 54499;

	// Ctor
	public CNotifyMeetingPushVideo() {
		super(SelfMessageId);
	}

	public int nMeetingID;
	public String strMeetingDomainCode;
}
