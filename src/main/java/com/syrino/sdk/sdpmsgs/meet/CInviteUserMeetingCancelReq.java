/*
 * Request to cancel a meeting invitation, naming the acting user, the meeting and the invited
 * users. toString lists the user and meeting fields but not the invitee list.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

import java.util.List;

public class CInviteUserMeetingCancelReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 0xD7BC;

	// Ctor
	public CInviteUserMeetingCancelReq() {
		super(SelfMessageId);
	}

	// Get Message String
	public String toString() {
		return getClass().getSimpleName() + " 请求消息--->\n" +
				"消息号：" + SelfMessageId
		        + "\nstrUserDomainCode " + strUserDomainCode
		        + "\nstrUserTokenID " + strUserTokenID
		        + "\nstrUserName " + strUserName
		        + "\nstrMeetingDomainCode " + strMeetingDomainCode
		        + "\nnMeetingID " + nMeetingID;
	}

	public String strUserDomainCode; // 用户域编码
	public String strUserTokenID; // 用户令牌ID
	public String strUserName; // 用户姓名
	/**
	 * Reuses the participant type nested in the start-meeting request, so both requests describe
	 * invitees the same way.
	 */
	public List<CStartMeetingReq.UserInfo> lstMeetingUserInfo;
	public String strMeetingDomainCode; // 会议领域编码
	public int nMeetingID; // 会议ID
}
