/*
 * Provides factory methods for request parameter objects, sorted into static nested groups by
 * feature: auth, meeting, social, talk and trunk channel, file IO, SIE, device, face and
 * encryption. Each method only constructs and returns a new parameter object. No instance is
 * cached or shared between calls, so a caller can fill one in without affecting any other. The
 * outer class is abstract and has no members of its own, so it is used only through its nested
 * classes, as in SdkParamsCenter.Meet.JoinMeet().
 */
package com.syrino.sdk.sdkabi._params;

import com.syrino.sdk.sdkabi._params.auth.ParamsKeepLive;
import com.syrino.sdk.sdkabi._params.auth.ParamsKickout;
import com.syrino.sdk.sdkabi._params.auth.ParamsLogin;
import com.syrino.sdk.sdkabi._params.auth.ParamsSetUserNotifyURL;
import com.syrino.sdk.sdkabi._params.auth.ParamsUpLoadLogInfo;
import com.syrino.sdk.sdkabi._params.device.ParamsControlDevice;
import com.syrino.sdk.sdkabi._params.device.ParamsGetDoMainList;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptAssignID;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptFile;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptInit;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptRegister;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptStartSession;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptStopSession;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptTextMsg;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptUnInit;
import com.syrino.sdk.sdkabi._params.face.ParamsDownloadFeatureDatas;
import com.syrino.sdk.sdkabi._params.face.ParamsOpenLocalFaceRec;
import com.syrino.sdk.sdkabi._params.face.ParamsSendFaceAlarmMessage;
import com.syrino.sdk.sdkabi._params.face.ParamsSetAlarmTypes;
import com.syrino.sdk.sdkabi._params.face.ParamsSetFaceControllist;
import com.syrino.sdk.sdkabi._params.io.ParamsStartFileConvert;
import com.syrino.sdk.sdkabi._params.io.ParamsUploadVideo;
import com.syrino.sdk.sdkabi._params.meet.ParamsAppointmentDeleteMeet;
import com.syrino.sdk.sdkabi._params.meet.ParamsAppointmentSetMeet;
import com.syrino.sdk.sdkabi._params.meet.ParamsCloseWhiteBoard;
import com.syrino.sdk.sdkabi._params.meet.ParamsCreateMeet;
import com.syrino.sdk.sdkabi._params.meet.ParamsGetLayoutInfo;
import com.syrino.sdk.sdkabi._params.meet.ParamsGetMeetConfig;
import com.syrino.sdk.sdkabi._params.meet.ParamsJoinMeet;
import com.syrino.sdk.sdkabi._params.meet.ParamsJoinMeetMultiPlay;
import com.syrino.sdk.sdkabi._params.meet.ParamsMeetInvite;
import com.syrino.sdk.sdkabi._params.meet.ParamsMeetInviteCancel;
import com.syrino.sdk.sdkabi._params.meet.ParamsMeetKickout;
import com.syrino.sdk.sdkabi._params.meet.ParamsMeetMgrUserSpeaker;
import com.syrino.sdk.sdkabi._params.meet.ParamsOpenWhiteBoard;
import com.syrino.sdk.sdkabi._params.meet.ParamsQuitMeet;
import com.syrino.sdk.sdkabi._params.meet.ParamsRequestMeetInfo;
import com.syrino.sdk.sdkabi._params.meet.ParamsSendMeetNotify;
import com.syrino.sdk.sdkabi._params.meet.ParamsSetMeetingKeynoteSpeaker;
import com.syrino.sdk.sdkabi._params.meet.ParamsStartMeetRecord;
import com.syrino.sdk.sdkabi._params.meet.ParamsStartWhiteBoard;
import com.syrino.sdk.sdkabi._params.meet.ParamsStopWhiteBoard;
import com.syrino.sdk.sdkabi._params.meet.ParamsSwitchMeetLayout;
import com.syrino.sdk.sdkabi._params.meet.ParamsUpdateMicStatus;
import com.syrino.sdk.sdkabi._params.meet.ParamsUpdateWhiteBoard;
import com.syrino.sdk.sdkabi._params.meet.ParamsUserRaise;
import com.syrino.sdk.sdkabi._params.meet.ParamsUserSwap;
import com.syrino.sdk.sdkabi._params.sie.ParamsGetSieUrl;
import com.syrino.sdk.sdkabi._params.social.ParamsGetUsers;
import com.syrino.sdk.sdkabi._params.social.ParamsPayAttention;
import com.syrino.sdk.sdkabi._params.social.ParamsSendMessage;
import com.syrino.sdk.sdkabi._params.social.ParamsSendMuliteMessage;
import com.syrino.sdk.sdkabi._params.talk.ParamsJoinTalk;
import com.syrino.sdk.sdkabi._params.talk.ParamsQuitTalk;
import com.syrino.sdk.sdkabi._params.talk.ParamsRequestTalkInfo;
import com.syrino.sdk.sdkabi._params.talk.ParamsStartIpTalk;
import com.syrino.sdk.sdkabi._params.talk.ParamsStartTalk;
import com.syrino.sdk.sdkabi._params.talk.ParamsTalkInvite;
import com.syrino.sdk.sdkabi._params.talk.ParamsTalkKickout;
import com.syrino.sdk.sdkabi._params.talk.ParamsTalkMgrUserSpeaker;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsCreateTrunkChannel;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsDeleteTrunkChannel;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsGetSpeakRight;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsGetTrunkChannelInfo;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsInviteUserTrunkChannel;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsJoinTrunkChannel;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsKickoutTrunkChannel;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsLeaveTrunkChannel;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsModifyTrunkChannel;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsQueryTrunkChannel;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsQueryTrunkChannelVoice;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsReqObserveTrunkChannel;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsStartTrunkChannelSpeak;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsStopTrunkChannelSpeak;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsTrunkChannelRecordControl;

public abstract class SdkParamsCenter {

    /**
     * Authentication-side factories. Factory names and type names do not always match in spelling
     * (UploadLogInfo returns ParamsUpLoadLogInfo), so search by return type when tracing callers.
     */
    public static class Auth{

        public static ParamsLogin Login(){
            return new ParamsLogin();
        }

        public static ParamsKickout Kickout(){
            return new ParamsKickout();
        }

        public static ParamsUpLoadLogInfo UploadLogInfo(){
            return new ParamsUpLoadLogInfo();
        }

        public static ParamsKeepLive KeepLive(){
            return new ParamsKeepLive();
        }

        public static ParamsSetUserNotifyURL SetUserNotifyURL(){
            return new ParamsSetUserNotifyURL();
        }


    }

    /**
     * Meeting factories cover create, config, recording, layout, appointments, raise and swap,
     * notify, join and quit, invitations, kickout, speaker control, meeting detail, whiteboard and
     * mic status.
     */
    public static class Meet {

        public static ParamsCreateMeet CreateMeet() {
            return new ParamsCreateMeet();
        }

        public static ParamsGetMeetConfig GetMeetConfig() {
            return new ParamsGetMeetConfig();
        }

        public static ParamsStartMeetRecord StartMeetRecord() {
            return new ParamsStartMeetRecord();
        }

        public static ParamsSwitchMeetLayout SwitchMeetLayout() {
            return new ParamsSwitchMeetLayout();
        }

        public static ParamsAppointmentSetMeet AppointmentSetMeet(){
            return new ParamsAppointmentSetMeet();
        }
        public static ParamsAppointmentDeleteMeet AppointmentDeleteMeet(){
            return new ParamsAppointmentDeleteMeet();
        }

        public static ParamsUserRaise UserRaise(){
            return new ParamsUserRaise();
        }
        public static ParamsUserSwap UserSwap() { return new ParamsUserSwap(); }

        public static ParamsSendMeetNotify SendMeetNotify(){
            return new ParamsSendMeetNotify();
        }
        public static ParamsGetLayoutInfo GetLayoutInfo(){
            return new ParamsGetLayoutInfo();
        }

        public static ParamsJoinMeet JoinMeet(){
            return new ParamsJoinMeet();
        }

        /**
         * JoinMeetMultiPlay builds a different type from JoinMeet, so values set on one are not
         * carried into the other.
         */
        public static ParamsJoinMeetMultiPlay JoinMeetMultiPlay(){
            return new ParamsJoinMeetMultiPlay();
        }

        public static ParamsQuitMeet QuitMeet(){
            return new ParamsQuitMeet();
        }

        /**
         * The factory name puts the verb first while the type puts Meet first (InviteMeet returns
         * ParamsMeetInvite). InviteMeetCancel, KickoutMeet and RequestMeetDetail are renamed in
         * the same way.
         */
        public static ParamsMeetInvite InviteMeet(){
            return new ParamsMeetInvite();
        }

        public static ParamsMeetInviteCancel InviteMeetCancel() { return new ParamsMeetInviteCancel(); }

        public static ParamsMeetKickout KickoutMeet() { return new ParamsMeetKickout(); }

        /**
         * Talk.MgrUsrSpeaker has the same name but returns ParamsTalkMgrUserSpeaker, so always
         * qualify this call with the nested class.
         */
        public static ParamsMeetMgrUserSpeaker MgrUsrSpeaker(){
            return new ParamsMeetMgrUserSpeaker();
        }

        /**
         * Unlike its neighbours, this factory name starts in lower case, so look for
         * setKeynoteSpeaker, not SetKeynoteSpeaker.
         */
        public static ParamsSetMeetingKeynoteSpeaker setKeynoteSpeaker() {
            return new ParamsSetMeetingKeynoteSpeaker();
        }

        public static ParamsRequestMeetInfo RequestMeetDetail() {
            return new ParamsRequestMeetInfo();
        }
        //白板
        public static ParamsOpenWhiteBoard OpenWhiteBoard() {
            // Open, start, stop, close and update each build a distinct type, so every whiteboard
            // step needs a parameter object of its own.
            return new ParamsOpenWhiteBoard();
        }
        public static ParamsStartWhiteBoard StartWhiteBoard() {
            return new ParamsStartWhiteBoard();
        }
        public static ParamsStopWhiteBoard StopWhiteBoard() {
            return new ParamsStopWhiteBoard();
        }
        public static ParamsCloseWhiteBoard CloseWhiteBoard() {
            return new ParamsCloseWhiteBoard();
        }
        public static ParamsUpdateWhiteBoard UpdateWhiteBoard() { return new ParamsUpdateWhiteBoard(); }
        public static ParamsUpdateMicStatus UpdateMicStatus() { return new ParamsUpdateMicStatus(); }
    }

    /**
     * Social factories; SendMessage and SendMuliteMessage build separate types, so one object
     * cannot serve both requests.
     */
    public static class Social {

        public static ParamsGetUsers GetUsers() {
            return new ParamsGetUsers();
        }

        public static ParamsPayAttention PayAttention() {
            return new ParamsPayAttention();
        }

        public static ParamsSendMessage SendMessage() {
            return new ParamsSendMessage();
        }

        public static ParamsSendMuliteMessage SendMuliteMessage() {
            return new ParamsSendMuliteMessage();
        }
    }

    /**
     * Talk holds ordinary talk and IP talk factories and, from CreateTrunkChannel onward, trunk
     * channel factories. The trunk channel types come from the talk.trunkchannel package even
     * though they are exposed here.
     */
    public static class Talk {

        public static ParamsStartTalk StartTalk() {
            return new ParamsStartTalk();
        }

        public static ParamsJoinTalk JoinTalk() {
            return new ParamsJoinTalk();
        }

        public static ParamsQuitTalk QuitTalk() {
            return new ParamsQuitTalk();
        }

        public static ParamsTalkInvite InviteTalk() {
            return new ParamsTalkInvite();
        }

        public static ParamsTalkKickout KickoutTalk(){
            return new ParamsTalkKickout();
        }

        public static ParamsRequestTalkInfo RequestTalkDetail() {
            return new ParamsRequestTalkInfo();
        }

        public static ParamsTalkMgrUserSpeaker MgrUsrSpeaker(){
            return new ParamsTalkMgrUserSpeaker();
        }


        public static ParamsStartIpTalk StartIpTalk() {
            return new ParamsStartIpTalk();
        }

        /**
         * Each trunk channel step, from creation to deletion, has its own parameter type, so
         * callers build a new object per request rather than reusing one across steps.
         */
        public static ParamsCreateTrunkChannel CreateTrunkChannel() {
            return new ParamsCreateTrunkChannel();
        }

        public static ParamsModifyTrunkChannel ModifyTrunkChannel() {
            return new ParamsModifyTrunkChannel();
        }

        public static ParamsDeleteTrunkChannel DeleteTrunkChannel() {
            return new ParamsDeleteTrunkChannel();
        }

        public static ParamsQueryTrunkChannel QueryTrunkChannel() {
            return new ParamsQueryTrunkChannel();
        }

        public static ParamsGetTrunkChannelInfo GetTrunkChannelInfo() {
            return new ParamsGetTrunkChannelInfo();
        }

        public static ParamsJoinTrunkChannel JoinTrunkChannel() {
            return new ParamsJoinTrunkChannel();
        }

        public static ParamsLeaveTrunkChannel LeaveTrunkChannel() {
            return new ParamsLeaveTrunkChannel();
        }

        public static ParamsGetSpeakRight GetSpeakRight() {
            return new ParamsGetSpeakRight();
        }

        public static ParamsStartTrunkChannelSpeak StartTrunkChannelSpeak() {
            return new ParamsStartTrunkChannelSpeak();
        }

        public static ParamsStopTrunkChannelSpeak StopTrunkChannelSpeak() {
            return new ParamsStopTrunkChannelSpeak();
        }

        public static ParamsTrunkChannelRecordControl TrunkChannelRecordControl() {
            return new ParamsTrunkChannelRecordControl();
        }

        public static ParamsKickoutTrunkChannel KickoutTrunkChannel() {
            return new ParamsKickoutTrunkChannel();
        }

        public static ParamsInviteUserTrunkChannel InviteUserTrunkChannel(){
            return new ParamsInviteUserTrunkChannel();
        }

        /**
         * The factory and its type spell the word differently (Reqobserver against ReqObserve), so
         * search for either form when tracing.
         */
        public static ParamsReqObserveTrunkChannel ReqobserverTrunkChannel() {
            return new ParamsReqObserveTrunkChannel();
        }

        public static ParamsQueryTrunkChannelVoice QueryTrunkChannelVoice() {
            return new ParamsQueryTrunkChannelVoice();
        }



    }

    /**
     * IO groups the video upload and file conversion factories; both build new objects on each
     * call, like the rest.
     */
    public static class IO {
        public static ParamsUploadVideo UploadVideo() {
            return new ParamsUploadVideo();
        }

        public static ParamsStartFileConvert StartFileConvert() {
            return new ParamsStartFileConvert();
        }
    }


    public static class SIE {
        public static ParamsGetSieUrl GetSieUrl() {
            return new ParamsGetSieUrl();
        }
    }

    public static class Device {

        public static ParamsGetDoMainList GetDoMainList() {
            return new ParamsGetDoMainList();
        }

        public static  ParamsControlDevice ControlDevice(){
            return new ParamsControlDevice();
        }

    }

    /**
     * Face factory names drop the word Face that their types carry, as with SetControllist, which
     * returns ParamsSetFaceControllist, and SendAlarmMessage, which returns
     * ParamsSendFaceAlarmMessage.
     */
    public static class Face {

        public static ParamsSetFaceControllist SetControllist() {
            return new ParamsSetFaceControllist();
        }

        public static ParamsSetAlarmTypes SetAlarmTypes() {
            return new ParamsSetAlarmTypes();
        }

        public static ParamsSendFaceAlarmMessage SendAlarmMessage() {
            return new ParamsSendFaceAlarmMessage();
        }

        public static ParamsDownloadFeatureDatas DownloadFeatureDatas() {
            return new ParamsDownloadFeatureDatas();
        }
        public static ParamsOpenLocalFaceRec OpenLocalFaceRec() {
            return new ParamsOpenLocalFaceRec();
        }
    }


    /**
     * Encrypt factories are named after the steps of the encryption flow: init, register, assign
     * ID, start and stop a session, and uninit, plus text-message and file parameters. Nothing in
     * these factories enforces an order, since each one only builds an object.
     */
    public static class Encrypt {

        public static ParamsEncryptInit EncryptInit() {
            return new ParamsEncryptInit();
        }

        public static ParamsEncryptRegister EncryptRegister() {
            return new ParamsEncryptRegister();
        }

        public static ParamsEncryptAssignID EncryptAssignID() {
            return new ParamsEncryptAssignID();
        }

        public static ParamsEncryptStartSession EncryptStartSession() {
            return new ParamsEncryptStartSession();
        }

        public static ParamsEncryptStopSession EncryptStopSession() {
            return new ParamsEncryptStopSession();
        }

        public static ParamsEncryptUnInit EncryptUnInit() {
            return new ParamsEncryptUnInit();
        }

        public static ParamsEncryptTextMsg EncryptTextMsg() {
            return new ParamsEncryptTextMsg();
        }

        public static ParamsEncryptFile EncryptFile() {
            return new ParamsEncryptFile();
        }

    }


}
