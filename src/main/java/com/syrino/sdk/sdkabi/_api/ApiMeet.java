package com.syrino.sdk.sdkabi._api;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkCaller;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.core.reflect.AbilityCallback;
import com.syrino.sdk.core.reflect.AbilityParam;
import com.syrino.sdk.core.reflect.AbilityProvider;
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
import com.syrino.sdk.sdkabi._params.meet.ParamsMeetObserver;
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
import com.syrino.sdk.sdkabi.abilities.meet.AbilityCloseWhiteBoard;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityCreateMeet;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityDeleteAppointmentMeet;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityGetLayoutInfo;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityGetMeetConfig;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityJoinMeet;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityJoinMeetMultiPlay;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityMeetInvite;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityMeetInviteCancel;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityMeetKickout;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityMeetMgrUserSpeaker;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityObserveMeetStatusOnlyOne;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityObserveMeetingInviteCancel;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityObserveWhiteboardUpdate;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityOpenWhiteBoard;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityQuitMeet;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityRequestMeetDetail;
import com.syrino.sdk.sdkabi.abilities.meet.AbilitySendMeetNotify;
import com.syrino.sdk.sdkabi.abilities.meet.AbilitySetAppointmentMeet;
import com.syrino.sdk.sdkabi.abilities.meet.AbilitySetMeetingKeynoteSpeaker;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityStartMeetRecord;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityStartWhiteBoard;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityStopWhiteBoard;
import com.syrino.sdk.sdkabi.abilities.meet.AbilitySwitchMeetLayout;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityUpdateMicStatus;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityUpdateWhiteBoard;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityUserRaise;
import com.syrino.sdk.sdkabi.abilities.meet.AbilityUserSwap;
import com.syrino.sdk.sdkabi.abilities.meet.callback.CallbackJoinMeet;
import com.syrino.sdk.sdkabi.abilities.meet.callback.CallbackQuitMeet;
import com.syrino.sdk.sdkabi.abilities.sie.AbilityGetSieUrl;
import com.syrino.sdk.sdpmsgs.meet.CBeginMeetingRecordRsp;
import com.syrino.sdk.sdpmsgs.meet.CDelMeetingInfoRsp;
import com.syrino.sdk.sdpmsgs.meet.CGetMbeConfigParaRsp;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingInfoRsp;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingLayoutInfoRsp;
import com.syrino.sdk.sdpmsgs.meet.CInviteUserMeetingCancelRsp;
import com.syrino.sdk.sdpmsgs.meet.CInviteUserMeetingRsp;
import com.syrino.sdk.sdpmsgs.meet.CMeetingChangeLayoutTypeRsp;
import com.syrino.sdk.sdpmsgs.meet.CMeetingSpeakSetRsp;
import com.syrino.sdk.sdpmsgs.meet.CMeetingUserRaiseRsp;
import com.syrino.sdk.sdpmsgs.meet.CMeetingUserSwapRsp;
import com.syrino.sdk.sdpmsgs.meet.CNotifyInviteUserCancelJoinMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;
import com.syrino.sdk.sdpmsgs.meet.CSendNotifyPredetermineMeetingRsp;
import com.syrino.sdk.sdpmsgs.meet.CSetMeetingKeynoteSpeakerRsp;
import com.syrino.sdk.sdpmsgs.meet.CSetPredetermineMeetingRsp;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingRsp;
import com.syrino.sdk.sdpmsgs.meet.CUpdateMicStatusRsp;
import com.syrino.sdk.sdpmsgs.meet.CkickMeetingUserRsp;
import com.syrino.sdk.sdpmsgs.video.CGetSIEDynamicUrlSTCRsp;
import com.syrino.sdk.sdpmsgs.whiteboard.CEnterWhiteboardRsp;
import com.syrino.sdk.sdpmsgs.whiteboard.CExitWhiteboardRsp;
import com.syrino.sdk.sdpmsgs.whiteboard.CNotifyUpdateWhiteboard;
import com.syrino.sdk.sdpmsgs.whiteboard.CStartWhiteboardShareRsp;
import com.syrino.sdk.sdpmsgs.whiteboard.CStopWhiteboardShareRsp;
import com.syrino.sdk.sdpmsgs.whiteboard.CUpdateWhiteboardRsp;

/**
 * Meeting calls. Each method is carried out by the Ability class named in its AbilityProvider.
 */
public interface ApiMeet {

    /**
     * Starts a meeting and invites its users.
     */
    @AbilityProvider(value = AbilityCreateMeet.class)
    SdkCaller createMeeting(@AbilityParam(value = "param") ParamsCreateMeet param, @AbilityCallback SdkCallback<CStartMeetingRsp> callback);

    /**
     * Joins (or refuses) a meeting; starts the capture and plays the meeting when agreed.
     */
    @AbilityProvider(value = AbilityJoinMeet.class)
    SdkCaller joinMeeting(@AbilityParam(value = "param") ParamsJoinMeet param, @AbilityCallback CallbackJoinMeet callback);

    /**
     * Joins a meeting and plays each member on its own view.
     */
    @AbilityProvider(value = AbilityJoinMeetMultiPlay.class)
    SdkCaller joinMeeting(@AbilityParam(value = "param") ParamsJoinMeetMultiPlay param, @AbilityCallback CallbackJoinMeet callback);

    /**
     * Leaves a meeting, or ends it for everyone.
     */
    @AbilityProvider(value = AbilityQuitMeet.class)
    SdkCaller quitMeeting(@AbilityParam(value = "param") ParamsQuitMeet param, @AbilityCallback CallbackQuitMeet callback);

    /**
     * Fetches a meeting with its members.
     */
    @AbilityProvider(value = AbilityRequestMeetDetail.class)
    SdkCaller requestMeetDetail(@AbilityParam(value = "param") ParamsRequestMeetInfo param, @AbilityCallback SdkCallback<CGetMeetingInfoRsp> callback);

    /**
     * Invites more users into a meeting.
     */
    @AbilityProvider(value = AbilityMeetInvite.class)
    SdkCaller inviteUser(@AbilityParam(value = "param") ParamsMeetInvite param, @AbilityCallback SdkCallback<CInviteUserMeetingRsp> callback);

    /**
     * Takes back an invitation that was not yet answered.
     */
    @AbilityProvider(value = AbilityMeetInviteCancel.class)
    SdkCaller cancelInviteUser(@AbilityParam(value = "param") ParamsMeetInviteCancel param, @AbilityCallback SdkCallback<CInviteUserMeetingCancelRsp> callback);

    /**
     * Tells when an invitation to this user is taken back.
     */
    @AbilityProvider(value = AbilityObserveMeetingInviteCancel.class)
    SdkCaller observeMeetingInviteCancel(@AbilityCallback SdkNotifyCallback<CNotifyInviteUserCancelJoinMeeting> callback);

    /**
     * Removes users from a meeting.
     */
    @AbilityProvider(value = AbilityMeetKickout.class)
    SdkCaller kickoutUser(@AbilityParam(value = "param") ParamsMeetKickout param, @AbilityCallback SdkCallback<CkickMeetingUserRsp> callback);

    /**
     * Mutes or unmutes members of a meeting.
     */
    @AbilityProvider(value = AbilityMeetMgrUserSpeaker.class)
    SdkCaller mgrUserSpeaker(@AbilityParam(value = "param") ParamsMeetMgrUserSpeaker param, @AbilityCallback SdkCallback<CMeetingSpeakSetRsp> callback);

    /**
     * Sets the keynote speaker of a meeting.
     */
    @AbilityProvider(value = AbilitySetMeetingKeynoteSpeaker.class)
    SdkCaller setKeynoteSpeaker(@AbilityParam(value = "param") ParamsSetMeetingKeynoteSpeaker param, @AbilityCallback SdkCallback<CSetMeetingKeynoteSpeakerRsp> callback);

    /**
     * Reports this user's microphone state in a meeting.
     */
    @AbilityProvider(value = AbilityUpdateMicStatus.class)
    SdkCaller updateMicStatus(@AbilityParam(value = "param") ParamsUpdateMicStatus param, @AbilityCallback SdkCallback<CUpdateMicStatusRsp> callback);

    /**
     * Follows the status of one meeting.
     */
    @AbilityProvider(value = AbilityObserveMeetStatusOnlyOne.class)
    SdkCaller observeMeetStatus(@AbilityParam(value = "param") ParamsMeetObserver param, @AbilityCallback SdkCallback<CNotifyMeetingStatusInfo> callback);

    /**
     * Fetches the meeting settings of the server.
     */
    @AbilityProvider(value = AbilityGetMeetConfig.class)
    SdkCaller getMeetConfig(@AbilityParam(value = "param") ParamsGetMeetConfig param, @AbilityCallback SdkCallback<CGetMbeConfigParaRsp> callback);

    /**
     * Starts recording a meeting.
     */
    @AbilityProvider(value = AbilityStartMeetRecord.class)
    SdkCaller startMeetRecord(@AbilityParam(value = "param") ParamsStartMeetRecord param, @AbilityCallback SdkCallback<CBeginMeetingRecordRsp> callback);

    /**
     * Changes the picture layout of a meeting.
     */
    @AbilityProvider(value = AbilitySwitchMeetLayout.class)
    SdkCaller switchMeetLayout(@AbilityParam(value = "param") ParamsSwitchMeetLayout param, @AbilityCallback SdkCallback<CMeetingChangeLayoutTypeRsp> callback);

    /**
     * Fetches the picture layout of a meeting.
     */
    @AbilityProvider(value = AbilityGetLayoutInfo.class)
    SdkCaller getLayoutInfo(@AbilityParam(value = "param") ParamsGetLayoutInfo param, @AbilityCallback SdkCallback<CGetMeetingLayoutInfoRsp> callback);

    /**
     * Raises or lowers this user's hand.
     */
    @AbilityProvider(value = AbilityUserRaise.class)
    SdkCaller userRaise(@AbilityParam(value = "param") ParamsUserRaise param, @AbilityCallback SdkCallback<CMeetingUserRaiseRsp> callback);

    /**
     * Swaps two pictures of the meeting layout.
     */
    @AbilityProvider(value = AbilityUserSwap.class)
    SdkCaller userSwap(@AbilityParam(value = "param") ParamsUserSwap param, @AbilityCallback SdkCallback<CMeetingUserSwapRsp> callback);

    /**
     * Schedules a meeting.
     */
    @AbilityProvider(value = AbilitySetAppointmentMeet.class)
    SdkCaller setAppointmentMeet(@AbilityParam(value = "param") ParamsAppointmentSetMeet param, @AbilityCallback SdkCallback<CSetPredetermineMeetingRsp> callback);

    /**
     * Deletes a scheduled meeting.
     */
    @AbilityProvider(value = AbilityDeleteAppointmentMeet.class)
    SdkCaller deleteAppointmentMeet(@AbilityParam(value = "param") ParamsAppointmentDeleteMeet param, @AbilityCallback SdkCallback<CDelMeetingInfoRsp> callback);

    /**
     * Reminds the members of a scheduled meeting.
     */
    @AbilityProvider(value = AbilitySendMeetNotify.class)
    SdkCaller sendMeetNotify(@AbilityParam(value = "param") ParamsSendMeetNotify param, @AbilityCallback SdkCallback<CSendNotifyPredetermineMeetingRsp> callback);

    /**
     * Enters the whiteboard of a meeting.
     */
    @AbilityProvider(value = AbilityOpenWhiteBoard.class)
    SdkCaller openWhiteBoard(@AbilityParam(value = "param") ParamsOpenWhiteBoard param, @AbilityCallback SdkCallback<CEnterWhiteboardRsp> callback);

    /**
     * Starts sharing a whiteboard.
     */
    @AbilityProvider(value = AbilityStartWhiteBoard.class)
    SdkCaller startWhiteBoard(@AbilityParam(value = "param") ParamsStartWhiteBoard param, @AbilityCallback SdkCallback<CStartWhiteboardShareRsp> callback);

    /**
     * Sends a change of the whiteboard.
     */
    @AbilityProvider(value = AbilityUpdateWhiteBoard.class)
    SdkCaller updateWhiteBoard(@AbilityParam(value = "param") ParamsUpdateWhiteBoard param, @AbilityCallback SdkCallback<CUpdateWhiteboardRsp> callback);

    /**
     * Delivers the whiteboard changes of the others until the whiteboard closes.
     */
    @AbilityProvider(value = AbilityObserveWhiteboardUpdate.class)
    SdkCaller observeWhiteboardUpdate(@AbilityCallback SdkNotifyCallback<CNotifyUpdateWhiteboard> callback);

    /**
     * Stops sharing a whiteboard.
     */
    @AbilityProvider(value = AbilityStopWhiteBoard.class)
    SdkCaller stopWhiteBoard(@AbilityParam(value = "param") ParamsStopWhiteBoard param, @AbilityCallback SdkCallback<CStopWhiteboardShareRsp> callback);

    /**
     * Leaves the whiteboard of a meeting.
     */
    @AbilityProvider(value = AbilityCloseWhiteBoard.class)
    SdkCaller closeWhiteBoard(@AbilityParam(value = "param") ParamsCloseWhiteBoard param, @AbilityCallback SdkCallback<CExitWhiteboardRsp> callback);

    /**
     * Fetches the video address of an SIE device.
     */
    @AbilityProvider(value = AbilityGetSieUrl.class)
    SdkCaller getSieUrl(@AbilityParam(value = "param") ParamsGetSieUrl param, @AbilityCallback SdkCallback<CGetSIEDynamicUrlSTCRsp> callback);
}
