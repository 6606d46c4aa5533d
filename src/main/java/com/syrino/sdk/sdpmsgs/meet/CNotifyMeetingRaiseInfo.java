/*
 * Notification message 54497 with the same two meeting fields as the kick notice: integer id and
 * domain code.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyMeetingRaiseInfo extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 54497;

	// Ctor
	public CNotifyMeetingRaiseInfo() {
		super(SelfMessageId);
	}

	public int nMeetingID;
	public String strMeetingDomainCode;
}
