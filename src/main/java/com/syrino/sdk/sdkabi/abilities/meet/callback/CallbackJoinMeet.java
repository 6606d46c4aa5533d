/*
 * Defines the callbacks for joining a meeting. The inherited SdkCallback methods carry the join
 * result as a CJoinMeetingRsp. The added methods take the meeting notifications: video limits,
 * capture status, meeting info after joining, being kicked, whiteboard status, raised hands,
 * status changes, the meeting ending, and how peers answered an invitation.
 */
package com.syrino.sdk.sdkabi.abilities.meet.callback;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingInfoRsp;
import com.syrino.sdk.sdpmsgs.meet.CJoinMeetingRsp;
import com.syrino.sdk.sdpmsgs.meet.CNotifyKickUserMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingPushVideo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingRaiseInfo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyPeerUserMeetingInfo;
import com.syrino.sdk.sdpmsgs.whiteboard.CNotifyWhiteboardStatus;

/**
 * Five methods (onAgreeMeet, onRefuseMeet, onNoResponse, onRepeatInvitation, onUserOffline) share
 * the CNotifyPeerUserMeetingInfo payload, so an implementation tells these outcomes apart by which
 * method is called, not by the argument type. onMeetFinished takes no argument, and
 * onCaptureStatusChanged receives only the base SdpMessageBase.
 */
public interface CallbackJoinMeet extends SdkCallback<CJoinMeetingRsp> {

    /**
     * 视频受限 回调
     */
    void onVideoLimiteMeet(CNotifyMeetingPushVideo info);

    /**
     * 视频采集状态变化
     */
    void onCaptureStatusChanged(SdpMessageBase info);

    /**
     * 入会成功后回调，可以拿到会议信息
     */
    void onAfterSuccess(CGetMeetingInfoRsp info);

    /**
     * 被踢出会议回调
     */
    void onKickedFromMeet(CNotifyKickUserMeeting info);

    /**
     * 收到白板状态
     */
    void onReceiverWhiteboardStatus(CNotifyWhiteboardStatus status);

    /**
     * 会议举手通知
     */
    void onUserRaiseOfMeet(CNotifyMeetingRaiseInfo info);

    /**
     * 会议结束回调
     */
    void onMeetFinished();

    /**
     * 会议中状态发生变化
     */
    void onMeetStatusChanged(CNotifyMeetingStatusInfo info);

    /**
     * 某用户响应入会通知，同意入会
     */
    void onAgreeMeet(CNotifyPeerUserMeetingInfo info);

    /**
     * 某用户响应入会通知，拒绝入会
     */
    void onRefuseMeet(CNotifyPeerUserMeetingInfo info);

    /**
     * 某用户响应入会通知，无响应
     */
    void onNoResponse(CNotifyPeerUserMeetingInfo info);

    /**
     * 某用户已响应，请勿重复邀请
     */
    void onRepeatInvitation(CNotifyPeerUserMeetingInfo info);

    /**
     * 成员掉线
     */
    void onUserOffline(CNotifyPeerUserMeetingInfo info);

}
