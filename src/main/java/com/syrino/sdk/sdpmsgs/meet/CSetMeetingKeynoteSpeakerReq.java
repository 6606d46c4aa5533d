/*
 * Request to make another user the keynote speaker of a meeting, naming the operator, the new
 * speaker and the meeting. toString prints the meeting and operator fields but not the new
 * speaker's.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CSetMeetingKeynoteSpeakerReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 0xD7C2;

	// Ctor
	public CSetMeetingKeynoteSpeakerReq() {
		super(SelfMessageId);
	}

	// Get Message String
	public String toString() {
		return getClass().getSimpleName() + " 请求消息--->\n" +
				"消息号：" + SelfMessageId
		        + "\nnMeetingID " + nMeetingID
		        + "\nstrUserDomainCode " + strUserDomainCode
		        + "\nstrUserTokenID " + strUserTokenID
		        + "\nstrMeetingDomainCode " + strMeetingDomainCode;
	}

	public int nMeetingID; // 会议ID
	public String strUserDomainCode; // 操作人域编码
	public String strUserTokenID; // 操作人的令牌
	/**
	 * The new speaker is identified by domain code plus token ID, the same way the operator is.
	 */
	public String strKeynoteSpeakerDomainCode; // 新的主讲人域编码
	public String strKeynoteSpeakerTokenID; // 新的主讲人令牌
	public String strMeetingDomainCode; // 会议领域编码
}
