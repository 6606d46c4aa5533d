package com.syrino.sdk.sdpmsgs;

import android.content.Context;

import com.syrino.cmf.sdp.SdpMessageCmCtrlRsp;
import com.syrino.cmf.sdp.SdpMessageCmErrorReport;
import com.syrino.cmf.sdp.SdpMessageCmExitRsp;
import com.syrino.cmf.sdp.SdpMessageCmGetCallIdRsp;
import com.syrino.cmf.sdp.SdpMessageCmInitRsp;
import com.syrino.cmf.sdp.SdpMessageCmKeyExpiredNotify;
import com.syrino.cmf.sdp.SdpMessageCmProcessIMRsp;
import com.syrino.cmf.sdp.SdpMessageCmRegisterUserRsp;
import com.syrino.cmf.sdp.SdpMessageCmStartSessionRsp;
import com.syrino.cmf.sdp.SdpMessageCmStopSessionRsp;
import com.syrino.cmf.sdp.SdpMsgFindLanCaptureDeviceRsp;
import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.sdk.sdpmsgs.auth.CUserKeepAliveRsp;
import com.syrino.sdk.sdpmsgs.auth.CUserRegisterRsp;
import com.syrino.sdk.sdpmsgs.encrypt.CCmChangePwdRsp;
import com.syrino.sdk.sdpmsgs.face.CGetMobileFaceRecControlListRsp;
import com.syrino.sdk.sdpmsgs.face.CSDKGetFaceRecPersonInfoRsp;
import com.syrino.sdk.sdpmsgs.io.CNotifyReconnectStatus;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingInfoRsp;
import com.syrino.sdk.sdpmsgs.meet.CInviteUserMeetingCancelRsp;
import com.syrino.sdk.sdpmsgs.meet.CNotifyInviteUserCancelJoinMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyInviteUserJoinMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;
import com.syrino.sdk.sdpmsgs.meet.CSetMeetingKeynoteSpeakerRsp;
import com.syrino.sdk.sdpmsgs.meet.CUpdateMicStatusRsp;
import com.syrino.sdk.sdpmsgs.social.CNotifyMsgToMuliteUser;
import com.syrino.sdk.sdpmsgs.social.CNotifyMsgToUser;
import com.syrino.sdk.sdpmsgs.social.CNotifyUserStatus;
import com.syrino.sdk.sdpmsgs.social.CQueryUserListRsp;
import com.syrino.sdk.sdpmsgs.talk.CGetTalkbackInfoRsp;
import com.syrino.sdk.sdpmsgs.talk.CGetTalkbackListRsp;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackPeerUserOption;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserJoinTalkback;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserSpeakSet;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;

/**
 * Binds every message that arrives from the native layer (responses and notifications) to its
 * class, so that SdpUITask can parse it; an unbound id is dropped. Called once by HYClient.
 */
public class SdpMessageRegister {

    public static void regist(Context context) {
        // cmf (local signalling layer)
        SdpUITask.bindSdpMessage(SdpMessageCmInitRsp.SelfMessageId, SdpMessageCmInitRsp.class);
        SdpUITask.bindSdpMessage(SdpMessageCmExitRsp.SelfMessageId, SdpMessageCmExitRsp.class);
        SdpUITask.bindSdpMessage(SdpMessageCmCtrlRsp.SelfMessageId, SdpMessageCmCtrlRsp.class);
        SdpUITask.bindSdpMessage(SdpMessageCmStartSessionRsp.SelfMessageId, SdpMessageCmStartSessionRsp.class);
        SdpUITask.bindSdpMessage(SdpMessageCmStopSessionRsp.SelfMessageId, SdpMessageCmStopSessionRsp.class);
        SdpUITask.bindSdpMessage(SdpMessageCmGetCallIdRsp.SelfMessageId, SdpMessageCmGetCallIdRsp.class);
        SdpUITask.bindSdpMessage(SdpMessageCmRegisterUserRsp.SelfMessageId, SdpMessageCmRegisterUserRsp.class);
        SdpUITask.bindSdpMessage(SdpMessageCmErrorReport.SelfMessageId, SdpMessageCmErrorReport.class);
        SdpUITask.bindSdpMessage(SdpMessageCmProcessIMRsp.SelfMessageId, SdpMessageCmProcessIMRsp.class);
        SdpUITask.bindSdpMessage(SdpMessageCmKeyExpiredNotify.SelfMessageId, SdpMessageCmKeyExpiredNotify.class);
        SdpUITask.bindSdpMessage(CCmChangePwdRsp.SelfMessageId, CCmChangePwdRsp.class);
        SdpUITask.bindSdpMessage(SdpMsgFindLanCaptureDeviceRsp.SelfMessageId, SdpMsgFindLanCaptureDeviceRsp.class);
        SdpUITask.bindSdpMessage(CNotifyReconnectStatus.SelfMessageId, CNotifyReconnectStatus.class);

        // auth
        SdpUITask.bindSdpMessage(CUserRegisterRsp.SelfMessageId, CUserRegisterRsp.class);
        SdpUITask.bindSdpMessage(CUserKeepAliveRsp.SelfMessageId, CUserKeepAliveRsp.class);

        // social
        SdpUITask.bindSdpMessage(CQueryUserListRsp.SelfMessageId, CQueryUserListRsp.class);
        SdpUITask.bindSdpMessage(CNotifyUserStatus.SelfMessageId, CNotifyUserStatus.class);
        SdpUITask.bindSdpMessage(CNotifyMsgToUser.SelfMessageId, CNotifyMsgToUser.class);
        SdpUITask.bindSdpMessage(CNotifyMsgToMuliteUser.SelfMessageId, CNotifyMsgToMuliteUser.class);

        // talk
        SdpUITask.bindSdpMessage(CNotifyUserJoinTalkback.SelfMessageId, CNotifyUserJoinTalkback.class);
        SdpUITask.bindSdpMessage(CNotifyTalkbackPeerUserOption.SelfMessageId, CNotifyTalkbackPeerUserOption.class);
        SdpUITask.bindSdpMessage(CNotifyTalkbackStatusInfo.SelfMessageId, CNotifyTalkbackStatusInfo.class);
        SdpUITask.bindSdpMessage(CGetTalkbackListRsp.SelfMessageId, CGetTalkbackListRsp.class);
        SdpUITask.bindSdpMessage(CGetTalkbackInfoRsp.SelfMessageId, CGetTalkbackInfoRsp.class);
        SdpUITask.bindSdpMessage(CNotifyUserSpeakSet.SelfMessageId, CNotifyUserSpeakSet.class);

        // meet
        SdpUITask.bindSdpMessage(CNotifyInviteUserJoinMeeting.SelfMessageId, CNotifyInviteUserJoinMeeting.class);
        SdpUITask.bindSdpMessage(CNotifyMeetingStatusInfo.SelfMessageId, CNotifyMeetingStatusInfo.class);
        SdpUITask.bindSdpMessage(CGetMeetingInfoRsp.SelfMessageId, CGetMeetingInfoRsp.class);
        SdpUITask.bindSdpMessage(CInviteUserMeetingCancelRsp.SelfMessageId, CInviteUserMeetingCancelRsp.class);
        SdpUITask.bindSdpMessage(CNotifyInviteUserCancelJoinMeeting.SelfMessageId, CNotifyInviteUserCancelJoinMeeting.class);
        SdpUITask.bindSdpMessage(CSetMeetingKeynoteSpeakerRsp.SelfMessageId, CSetMeetingKeynoteSpeakerRsp.class);
        SdpUITask.bindSdpMessage(CUpdateMicStatusRsp.SelfMessageId, CUpdateMicStatusRsp.class);

        // face
        SdpUITask.bindSdpMessage(CGetMobileFaceRecControlListRsp.SelfMessageId, CGetMobileFaceRecControlListRsp.class);
        SdpUITask.bindSdpMessage(CSDKGetFaceRecPersonInfoRsp.SelfMessageId, CSDKGetFaceRecPersonInfoRsp.class);

        // video
        SdpUITask.bindSdpMessage(CStartMobileCaptureRsp.SelfMessageId, CStartMobileCaptureRsp.class);
    }
}
