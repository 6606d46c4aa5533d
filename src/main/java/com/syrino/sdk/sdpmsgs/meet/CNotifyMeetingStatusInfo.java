/*
 * Pushed meeting status update with the meeting's attributes, the keynote speaker's identity, the
 * meeting mute flag and a status list with one entry per user. Each user entry carries a
 * participation type, and its helpers turn the role, device, participation and mute codes into
 * display text. The meeting-level helpers test for the finished status and the mute flag.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNotify;

import java.util.ArrayList;

public class CNotifyMeetingStatusInfo extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 0xD4AF;

	// Ctor
	public CNotifyMeetingStatusInfo() {
		super(SelfMessageId);
	}

	public static class User {
		/**
		 * Named values for nPartType that match getPartDesc: 0 joined, 1 left, 2 attending
		 * normally.
		 */
		public static final int JOIN_MEET = 0;
		public static final int QUIT_MEET = 1;
		public static final int IN_MEET = 2;
		public String strUserDomainCode;
		public String strUserTokenID;
		public String strUserID;
		public String strUserName;
		public int nUserRole;
		public int nDevType;
		public int nSequence;
		public int nPartType;
		public int nMuteStatus;
		public int nMicStatus;

		public String getRoleDesc() {
			switch (nUserRole) {
				case 0:
					return "参与者";
				case 1:
					return "组织者";
				default:
					return "UnknownRole " + nUserRole;
			}
		}

		/**
		 * Like the other describers here, an unmatched code returns a fallback label with the raw
		 * number, e.g. device type 7 gives the unknown-type label followed by 7.
		 */
		public String getDevDesc() {
			switch (nDevType) {
				case 1:
					return "APP";
				case 2:
					return "PC";
				case 3:
					return "固定设备";
				default:
					return "UnknownType " + nDevType;
			}
		}

		public String getPartDesc() {
			switch (nPartType) {
				case 0:
					return "加入";
				case 1:
					return "退出";
				case 2:
					return "正常与会";
				default:
					return "UnknownPartType " + nPartType;
			}
		}

		public String getMuteDesc() {
			switch (nMuteStatus) {
				case 0:
					return "非静音";
				case 1:
					return "静音";
				default:
					return "UnknownMuteType " + nMuteStatus;
			}
		}

	}

	public boolean isMeetFinished() {
		// Only status 2 counts as finished. 0 (not started) and 1 (in progress) both return false.
		return nMeetingStatus == 2;
	}

	// Member Variables
	public String strMeetingDomainCode; // 会议领域编码
	public int nMeetingID; // 会议ID
	public String strMeetingName; // 会议名称
	public String strMeetingDesc; // 会议描述
	public int nMeetingStatus; // 会议状态 0：会议未开始 1：会议进行中 2：会议已结束
	public String strKeynoteSpeakerUserID; // 主讲人用户ID
	public String strKeynoteSpeakerTokenID; // 主讲人Token
	public String strKeynoteSpeakerDomainCode; // 主讲人所属域编码
	public String strTrunkPara; // 会议特殊参数
	public int nMeetingMuteStatus; // 会议静音状态 1：静音 0：非静音
	/**
	 * Not created here, so it stays null unless filled.
	 */
	public ArrayList<User> lstMeetingUser; // 会议人员状态列表

	public boolean isMeetMute() {
		// Only 1 means muted. Any other value reads as not muted.
		return nMeetingMuteStatus == 1;
	}

}
