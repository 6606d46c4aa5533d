/*
 * Meeting detail response: a result code, the meeting's attributes, the organiser's and keynote
 * speaker's identity, and a list of participant records. Helper methods turn numeric codes into
 * SDK enums or display text. getUsersInMeeting filters the raw participant list down to joined
 * users, with one record per user and domain, while getAllUserRecords returns the list unfiltered.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

import java.io.Serializable;
import java.util.ArrayList;

public class CGetMeetingInfoRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 0xD4B7;

	// Ctor
	public CGetMeetingInfoRsp() {
		super(SelfMessageId);
	}

	// Get Message String
	public String toString() {
		return getClass().getSimpleName() + " 响应消息--->\n" +
				"消息号：" + SelfMessageId
		        + "\nstrResultDescribe" + strResultDescribe;
	}

	/**
	 * Not created here, so it stays null until filled. getAllUserRecords returns it as is, while
	 * getUsersInMeeting treats null as an empty list.
	 */
	public ArrayList<UserInfo> listUser; // 会议用户列表

	public static class UserInfo implements Serializable {

		public String strUserDomainCode; // 域编码
		public String strUserName; // 用户名称(显示名称)
		public String strUserID; // 用户编码
		public String strUserTokenID; // 用户令牌
		public int nUserRole; // 用户角色 0：参与者 1：组织者
		public int nDevType; // 设备类型
		public int nSequence; // 与会顺序号
		public int nJoinStatus; // 加入/退出会议状态 1：加入 0：退出
		public int nMuteStatus; // 静音状态 1：静音 0：非静音
		public int nMicStatus; // 发言状态 1：发言 0：非发言
		public int nJoinDuration; // 在会时长
		public String strJoinTime; // 入会时间
		public int nCombineStatus; // 画面合屏（画面合成）状态 1：画面合屏打开 0：画面合屏关闭
		public String strUserDomainName; // 域编码对应的域的名称
		public Object extr1;
		public Object extr2;

		/**
		 * 获取用户类型描述文字，暂时为参与者/组织者
		 *
		 * @return 用户类型描述文字
		 */
		public String getUserRoleDesc() {
			switch (nUserRole) {
			case 0:
				return "参与者";
			case 1:
				return "组织者";
			default:
				// Unknown roles are reported with the number appended, e.g. role 4 gives the
				// unknown-role label followed by 4. The device and mute describers below follow
				// the same fallback pattern.
				return "未知角色 " + nUserRole;
			}
		}

		/**
		 * 获取设备类型描述文字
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

		/**
		 * 获取静音状态的文字描述，暂时为静音/非静音
		 */
		public String getMuteDesc() {
			switch (nMuteStatus) {
			case 0:
				return "非静音";
			case 1:
				return "静音";
			default:
				return "UnknownMute " + nMuteStatus;
			}
		}

		/**
		 * 判断用户是否静音
		 */
		public boolean isSpeakerMute() {
			return nMuteStatus == 1;
		}

		/**
		 * 判断用户是否加入会议
		 */
		public boolean isInMeeting() {
			// Any positive status counts as joined, so 0 and negative values read as not in the
			// meeting.
			return nJoinStatus > 0;
		}

		/**
		 * 判断用户是否处于合屏状态
		 */
		public boolean inVideo() {
			return nCombineStatus == 1;
		}
	}

	public int nResultCode; // 结果码,0表示成功，非0表示失败
	public String strResultDescribe; // 结果码为失败时的描述信息

	public int nMeetingID; // 会议ID
	public String strMeetingName; // 会议名称
	public String strMeetingDesc; // 会议描述
	public int nStatus; // 会议状态 0：会议未开始 1：会议进行中 2：会议已结束

	public String strMainUserDomainCode; // 组织者所属域编码
	public String strMainUserID; // 组织者用户ID
	public String strMainUserName; // 组织者姓名
	public String strKeynoteSpeakerUserID; // 主讲人用户ID
	public String strKeynoteSpeakerTokenID; // 主讲人Token
	public String strKeynoteSpeakerDomainCode; // 主讲人所属域编码
	public int nRecordID; // 录像ID
	public int nSynthesise; // 是否允许组织者合屏 1：允许 0：不允许
	public int nMuteStatus; // 会议静音状态 1：静音 0：非静音
	public int nVoiceIntercom; // 媒体类型
	public int nMeetingMode; // 会议模式 1：普通会议 2：主持会议
	public String strDomainCode; // 领域编码
	public String strTrunkPara; // 会议特殊参数
	public String strStartTime; // 会议开始时间
	public int nTimeDuration; // 会议时长

	/**
	 * 判断会议是否已经结束
	 *
	 * @return true：会议已经结束 false：会议未结束
	 */
	public boolean isMeetFinished() {
		return nStatus == 2;
	}

	/**
	 * 获取该会议的会议模式
	 *
	 * @return 主持模式或普通模式
	 */
	public SdkBaseParams.MeetMode getMeetMode() {
		// 1 maps to Normal and 2 to Host. Any other value, including 0, also falls back to Normal.
		switch (nMeetingMode) {
		case 1:
			return SdkBaseParams.MeetMode.Normal;
		case 2:
			return SdkBaseParams.MeetMode.Host;
		default:
			return SdkBaseParams.MeetMode.Normal;
		}
	}

	/**
	 * 根据会议的媒体类型，获取需要的音视频模式
	 *
	 * @return 需要的音视频模式
	 */
	public SdkBaseParams.MediaMode getRequiredMediaMode() {
		// 0 requires audio and video, 1 audio only and 2 no media. Any other value, e.g. 3, falls
		// back to audio only.
		if (nVoiceIntercom == 0) {
			return SdkBaseParams.MediaMode.AudioAndVideo;
		} else if (nVoiceIntercom == 1) {
			return SdkBaseParams.MediaMode.Audio;
		} else if (nVoiceIntercom == 2) {
			return SdkBaseParams.MediaMode.NoneMedia;
		} else {
			return SdkBaseParams.MediaMode.Audio;
		}
	}

	public ArrayList<UserInfo> getAllUserRecords() {
		return listUser;
	}

	/**
	 * 获取加入会议的用户，同一用户只保留第一条记录。
	 */
	public ArrayList<UserInfo> getUsersInMeeting() {
		// The result is returned empty rather than null, so callers can iterate without a check.
		ArrayList<UserInfo> result = new ArrayList<>();
		if (listUser == null) {
			return result;
		}
		// Holds the keys already emitted. contains does a linear scan, so the loop's cost grows
		// with the square of the list size.
		ArrayList<String> addedRecords = new ArrayList<>();
		for (UserInfo user : listUser) {
			// Joining the user ID and domain code with '@' keeps equal IDs from different domains
			// distinct. A null part becomes the text null in the key.
			String userId = user.strUserID + "@" + user.strUserDomainCode;
			if (addedRecords.contains(userId)) {
				continue;
			}
			// A key is recorded only for a joined record, so a user whose first record has left
			// can still be picked up by a later joined record. Example: records A left, A joined,
			// A joined yield only the second A.
			if (user.nJoinStatus != 0) {
				addedRecords.add(userId);
				result.add(user);
			}
		}
		return result;
	}
}
