/*
 * Pushed invitation to join a meeting, carrying the inviter, the meeting's identity and settings,
 * and the invitation style. Helper methods read the flags: forced invitation, whether synthesis is
 * allowed, the required media mode, and whether the inviter is the user currently logged in. That
 * last check compares against the SDK's global options. toString prints a subset of the fields.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNotify;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class CNotifyInviteUserJoinMeeting extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 0xD485;

	// Ctor
	public CNotifyInviteUserJoinMeeting() {
		super(SelfMessageId);
	}

	// Get Message String
	public String toString() {
		return getClass().getSimpleName() + " 推送消息--->\n" +
				"消息号：" + SelfMessageId
				+ "\nstrInviteUserDomainCode " + strInviteUserDomainCode
				+ "\nstrInviteUserTokenID " + strInviteUserTokenID
				+ "\nstrInviteUserName " + strInviteUserName
				+ "\nstrMeetingDomainCode " + strMeetingDomainCode
				+ "\nnMeetingID " + nMeetingID
				+ "\nstrMeetingName " + strMeetingName
				+ "\nstrTrunkPara " + strTrunkPara
				+ "\nstrMeetingDesc " + strMeetingDesc
				+ "\nnEncrypt " + nEncrypt
				+ "\nnSynthesise " + nSynthesise
				+ "\nnInviteStyle " + nInviteStyle;
	}

	// Member Variables
	public String strInviteUserDomainCode; // 邀请人域编码
	public String strInviteUserTokenID; // 邀请人令牌ID
	public String strInviteUserName; // 邀请人名称
	public String strMeetingDomainCode; // 会议领域编码
	public int nMeetingID; // 会议ID
	public String strMeetingName; // 会议名称（期望加入会议的名称）
	public String strTrunkPara; // 会议参数
	public int nMeetingStatus; // 会议状态 0：会议未开始 1：会议进行中 2：会议已结束
	public int nMeetingDuration; // 会议时长
	public String strMeetingStartTime; // 会议开始时间
	public int nEncrypt; // 是否加密
	public int nMeetingType; // 会议类型
	public int nSynthesise; // 是否为组织者合屏，1表示是合屏时的会议，0表示组织者不合屏
	public int nVoiceIntercom; // 音视频模式，0：音视频，1：纯语音，2：无媒体
	public String strMeetingDesc; // 会议描述
	public int nInviteStyle; // 邀请模式，2：强制邀请

	/**
	 * Only style 2 counts as forced. Every other value, including 0, is an ordinary invitation.
	 */
	public boolean isForceInvite() {
		return nInviteStyle == 2;
	}

	/**
	 * 判断该邀请是否当前登录用户发起
	 *
	 * @return true：是当前登录用户发起的邀请 false：不是当前登录用户发起
	 */
	public boolean isSelfMeetCreator() {
		// True only when both the domain code and the token ID equal those of the current user in
		// the SDK options. Both invite fields must be set before this is called.
		return strInviteUserDomainCode.equals(HYClient.getSdkOptions().User().getDomainCode())
				&& strInviteUserTokenID.equals(HYClient.getSdkOptions().User().getUserTokenId());
	}

	public int nMsgSessionID;
	/**
	 * 根据会议的音视频模式，获取会议需要的音视频模式
	 *
	 * @return 会议需要的音视频模式
	 */
	public SdkBaseParams.MediaMode getRequiredMediaMode() {
		// Same mapping as in the meeting info response: 0 is audio and video, 1 audio, 2 no media,
		// and anything else falls back to audio.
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

	/**
	 * 是否允许合屏
	 */
	public boolean isSynthesise()
	{
		// Only 1 allows synthesis. 0 or any other value returns false.
		return nSynthesise == 1;
	}
}
