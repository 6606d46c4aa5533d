/*
 * Pushed notice that a meeting invitation was cancelled, identifying the meeting by its domain
 * code and ID. toString prints both values, one per line, after the message ID.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyInviteUserCancelJoinMeeting extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 0xD7C0;

	// Ctor
	public CNotifyInviteUserCancelJoinMeeting() {
		super(SelfMessageId);
	}

	// Get Message String
	public String toString() {
		return getClass().getSimpleName() + " 通知消息--->\n" +
				"消息号：" + SelfMessageId
		        + "\nstrMeetingDomainCode" + strMeetingDomainCode
		        + "\nnMeetingID" + nMeetingID
		        + "\n";
	}

	public String strMeetingDomainCode; // 会议领域编码
	public int nMeetingID; // 会议ID
}
