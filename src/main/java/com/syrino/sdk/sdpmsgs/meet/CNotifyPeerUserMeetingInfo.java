/*
 * Notification message 54411 carrying a target user name, the meeting id and domain code, and an
 * int nIsAgree flag.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyPeerUserMeetingInfo extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 54411;

	// Ctor
	public CNotifyPeerUserMeetingInfo() {
		super(SelfMessageId);
	}

	public String strToUserName;
	public int nMeetingID;
	public String strMeetingDomainCode;
	public int nIsAgree;
}
