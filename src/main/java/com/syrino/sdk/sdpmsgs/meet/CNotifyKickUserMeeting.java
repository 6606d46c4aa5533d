/*
 * Notification message 54425 that names a meeting by its integer id and meeting domain code.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyKickUserMeeting extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 54425;

	// Ctor
	public CNotifyKickUserMeeting() {
		super(SelfMessageId);
	}

	public int nMeetingID;
	public String strMeetingDomainCode;
}
