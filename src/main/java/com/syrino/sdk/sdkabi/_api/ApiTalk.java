package com.syrino.sdk.sdkabi._api;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkCaller;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.core.reflect.AbilityCallback;
import com.syrino.sdk.core.reflect.AbilityParam;
import com.syrino.sdk.core.reflect.AbilityProvider;
import com.syrino.sdk.sdkabi._params.talk.ParamsJoinTalk;
import com.syrino.sdk.sdkabi._params.talk.ParamsQuitTalk;
import com.syrino.sdk.sdkabi._params.talk.ParamsRequestTalkInfo;
import com.syrino.sdk.sdkabi._params.talk.ParamsStartIpTalk;
import com.syrino.sdk.sdkabi._params.talk.ParamsStartTalk;
import com.syrino.sdk.sdkabi._params.talk.ParamsTalkInvite;
import com.syrino.sdk.sdkabi._params.talk.ParamsTalkKickout;
import com.syrino.sdk.sdkabi._params.talk.ParamsTalkMgrUserSpeaker;
import com.syrino.sdk.sdkabi._params.talk.room.ParamsRoomSpeakerControl;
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
import com.syrino.sdk.sdkabi.abilities.subscribe.AbiSubscriberImpl;
import com.syrino.sdk.sdkabi.abilities.talk.AbilityJoinTalk;
import com.syrino.sdk.sdkabi.abilities.talk.AbilityQuitTalk;
import com.syrino.sdk.sdkabi.abilities.talk.AbilityRequestTalkDetail;
import com.syrino.sdk.sdkabi.abilities.talk.AbilityStartIpTalk;
import com.syrino.sdk.sdkabi.abilities.talk.AbilityStartTalk;
import com.syrino.sdk.sdkabi.abilities.talk.AbilityTalkInvite;
import com.syrino.sdk.sdkabi.abilities.talk.AbilityTalkKickout;
import com.syrino.sdk.sdkabi.abilities.talk.AbilityTalkMgrUserSpeaker;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackJoinTalk;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackQuitTalk;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackStartGetRight;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackStartIpTalk;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackStartTalk;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackTrunkChannelNotify;
import com.syrino.sdk.sdkabi.abilities.talk.room.AbilityRoomSpeakerControl;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityCreateTrunkChannel;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityDeleteTrunkChannel;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityGetSpeakRight;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityGetTrunkChannelInfo;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityInviteUserTrunkChannel;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityJoinTrunkChannel;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityKitKoutTrunkChannel;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityLeaveTrunkChannel;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityModeifyTrunkChannel;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityObserverTrunkChannelChange;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityObserverTrunkChannelStatus;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityObserverUserInviteTrunkChannel;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityQueryTrunkChannel;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityQueryTrunkChannelVoice;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityReqObserverTrunkChannel;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityStartTrunkChannelSpeak;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityStopTrunkChannelSpeak;
import com.syrino.sdk.sdkabi.abilities.talk.trunkchannel.AbilityTrunkChannelRecordControl;
import com.syrino.sdk.sdpmsgs.talk.CGetTalkbackInfoRsp;
import com.syrino.sdk.sdpmsgs.talk.CInviteUserTalkbackRsp;
import com.syrino.sdk.sdpmsgs.talk.CKickTalkbackUserRsp;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserSpeakSet;
import com.syrino.sdk.sdpmsgs.talk.CTalkbackSpeakSetRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CCreateTrunkChannelRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CDeleteTrunkChannelRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CGetTrunkChannelInfoRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CInviteUserTrunkChannelRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CJoinTrunkChannelRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CKickoutTrunkChannelRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CLeaveTrunkChannelRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CModifyTrunkChannelRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CNotifyTrunkChannelStatus;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CNotifyUserInviteTrunkChannel;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CObserverTrunkChannelRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CQueryTrunkChannelListRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CQueryTrunkChannelVoiceRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CStartTrunkChannelSpeakRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CStopTrunkChannelSpeakRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CTrunkChannelRecordControlRsp;

/**
 * Talk and trunk-channel calls. Each method is carried out by the Ability class named in its
 * AbilityProvider.
 */
public interface ApiTalk {

    /**
     * Starts a talk with the given users; starts the capture and plays each user who agrees.
     */
    @AbilityProvider(value = AbilityStartTalk.class)
    SdkCaller startTalking(@AbilityParam(value = "param") ParamsStartTalk param, @AbilityCallback CallbackStartTalk callback);

    /**
     * Starts an audio talk with a camera.
     */
    @AbilityProvider(value = AbilityStartIpTalk.class)
    SdkCaller startIpTalking(@AbilityParam(value = "param") ParamsStartIpTalk param, @AbilityCallback CallbackStartIpTalk callback);

    /**
     * Joins (or refuses) a talk one was invited to.
     */
    @AbilityProvider(value = AbilityJoinTalk.class)
    SdkCaller joinTalking(@AbilityParam(value = "param") ParamsJoinTalk param, @AbilityCallback CallbackJoinTalk callback);

    /**
     * Leaves a talk.
     */
    @AbilityProvider(value = AbilityQuitTalk.class)
    SdkCaller quitTalking(@AbilityParam(value = "param") ParamsQuitTalk param, @AbilityCallback CallbackQuitTalk callback);

    /**
     * Fetches a talk with its users.
     */
    @AbilityProvider(value = AbilityRequestTalkDetail.class)
    SdkCaller requestTalkDetail(@AbilityParam(value = "param") ParamsRequestTalkInfo param, @AbilityCallback SdkCallback<CGetTalkbackInfoRsp> callback);

    /**
     * Invites more users into a talk.
     */
    @AbilityProvider(value = AbilityTalkInvite.class)
    SdkCaller inviteUser(@AbilityParam(value = "param") ParamsTalkInvite param, @AbilityCallback SdkCallback<CInviteUserTalkbackRsp> callback);

    /**
     * Removes users from a talk.
     */
    @AbilityProvider(value = AbilityTalkKickout.class)
    SdkCaller kickoutUser(@AbilityParam(value = "param") ParamsTalkKickout param, @AbilityCallback SdkCallback<CKickTalkbackUserRsp> callback);

    /**
     * Mutes or unmutes users of a talk.
     */
    @AbilityProvider(value = AbilityTalkMgrUserSpeaker.class)
    SdkCaller mgrUserSpeaker(@AbilityParam(value = "param") ParamsTalkMgrUserSpeaker param, @AbilityCallback SdkCallback<CTalkbackSpeakSetRsp> callback);

    /**
     * Tells when this user is muted or unmuted in a talk.
     */
    @AbilityProvider(value = AbiSubscriberImpl.class)
    SdkCaller observeUserSpeakerStatus(@AbilityCallback SdkNotifyCallback<CNotifyUserSpeakSet> callback);

    /**
     * Takes or gives back the word in a room talk.
     */
    @AbilityProvider(value = AbilityRoomSpeakerControl.class)
    SdkCaller roomSpeakerControl(@AbilityParam(value = "param") ParamsRoomSpeakerControl param, @AbilityCallback SdkCallback<String> callback);

    /**
     * Creates a trunk channel.
     */
    @AbilityProvider(value = AbilityCreateTrunkChannel.class)
    SdkCaller createTrunkChannel(@AbilityParam(value = "param") ParamsCreateTrunkChannel param, @AbilityCallback SdkCallback<CCreateTrunkChannelRsp> callback);

    /**
     * Changes a trunk channel.
     */
    @AbilityProvider(value = AbilityModeifyTrunkChannel.class)
    SdkCaller modifyTrunkChannel(@AbilityParam(value = "param") ParamsModifyTrunkChannel param, @AbilityCallback SdkCallback<CModifyTrunkChannelRsp> callback);

    /**
     * Deletes a trunk channel.
     */
    @AbilityProvider(value = AbilityDeleteTrunkChannel.class)
    SdkCaller deleteTrunkChannel(@AbilityParam(value = "param") ParamsDeleteTrunkChannel param, @AbilityCallback SdkCallback<CDeleteTrunkChannelRsp> callback);

    /**
     * Lists trunk channels.
     */
    @AbilityProvider(value = AbilityQueryTrunkChannel.class)
    SdkCaller queryTrunkChannel(@AbilityParam(value = "param") ParamsQueryTrunkChannel param, @AbilityCallback SdkCallback<CQueryTrunkChannelListRsp> callback);

    /**
     * Fetches a trunk channel.
     */
    @AbilityProvider(value = AbilityGetTrunkChannelInfo.class)
    SdkCaller getTrunkChannelInfo(@AbilityParam(value = "param") ParamsGetTrunkChannelInfo param, @AbilityCallback SdkCallback<CGetTrunkChannelInfoRsp> callback);

    /**
     * Joins a trunk channel.
     */
    @AbilityProvider(value = AbilityJoinTrunkChannel.class)
    SdkCaller joinTrunkChannel(@AbilityParam(value = "param") ParamsJoinTrunkChannel param, @AbilityCallback SdkCallback<CJoinTrunkChannelRsp> callback);

    /**
     * Leaves a trunk channel.
     */
    @AbilityProvider(value = AbilityLeaveTrunkChannel.class)
    SdkCaller leaveTrunkChannel(@AbilityParam(value = "param") ParamsLeaveTrunkChannel param, @AbilityCallback SdkCallback<CLeaveTrunkChannelRsp> callback);

    /**
     * Asks for the word in a trunk channel, then starts the capture and speaks.
     */
    @AbilityProvider(value = AbilityGetSpeakRight.class)
    SdkCaller getSpeakRight(@AbilityParam(value = "param") ParamsGetSpeakRight param, @AbilityCallback CallbackStartGetRight callback);

    /**
     * Starts speaking in a trunk channel.
     */
    @AbilityProvider(value = AbilityStartTrunkChannelSpeak.class)
    SdkCaller startTrunkChannelSpeak(@AbilityParam(value = "param") ParamsStartTrunkChannelSpeak param, @AbilityCallback SdkCallback<CStartTrunkChannelSpeakRsp> callback);

    /**
     * Stops speaking in a trunk channel.
     */
    @AbilityProvider(value = AbilityStopTrunkChannelSpeak.class)
    SdkCaller stopTrunkChannelSpeak(@AbilityParam(value = "param") ParamsStopTrunkChannelSpeak param, @AbilityCallback SdkCallback<CStopTrunkChannelSpeakRsp> callback);

    /**
     * Starts or stops recording a trunk channel.
     */
    @AbilityProvider(value = AbilityTrunkChannelRecordControl.class)
    SdkCaller trunkChannelRecordControl(@AbilityParam(value = "param") ParamsTrunkChannelRecordControl param, @AbilityCallback SdkCallback<CTrunkChannelRecordControlRsp> callback);

    /**
     * Removes users from a trunk channel.
     */
    @AbilityProvider(value = AbilityKitKoutTrunkChannel.class)
    SdkCaller kickoutTrunkChannel(@AbilityParam(value = "param") ParamsKickoutTrunkChannel param, @AbilityCallback SdkCallback<CKickoutTrunkChannelRsp> callback);

    /**
     * Invites users into a trunk channel.
     */
    @AbilityProvider(value = AbilityInviteUserTrunkChannel.class)
    SdkCaller inviteUserTrunkChannel(@AbilityParam(value = "param") ParamsInviteUserTrunkChannel param, @AbilityCallback SdkCallback<CInviteUserTrunkChannelRsp> callback);

    /**
     * Asks the server for the events of a trunk channel.
     */
    @AbilityProvider(value = AbilityReqObserverTrunkChannel.class)
    SdkCaller reqObserveTrunkChannel(@AbilityParam(value = "param") ParamsReqObserveTrunkChannel param, @AbilityCallback SdkCallback<CObserverTrunkChannelRsp> callback);

    /**
     * Lists the recordings of a trunk channel.
     */
    @AbilityProvider(value = AbilityQueryTrunkChannelVoice.class)
    SdkCaller queryTrunkChannelVoice(@AbilityParam(value = "param") ParamsQueryTrunkChannelVoice param, @AbilityCallback SdkCallback<CQueryTrunkChannelVoiceRsp> callback);

    /**
     * Delivers the speaker, play, kick-out and status events of trunk channels.
     */
    @AbilityProvider(value = AbilityObserverTrunkChannelChange.class)
    SdkCaller observeTrunkChannelChange(@AbilityCallback CallbackTrunkChannelNotify callback);

    /**
     * Delivers the status changes of trunk channels.
     */
    @AbilityProvider(value = AbilityObserverTrunkChannelStatus.class)
    SdkCaller observeTrunkChannelStatus(@AbilityCallback SdkNotifyCallback<CNotifyTrunkChannelStatus> callback);

    /**
     * Tells when this user is invited into a trunk channel.
     */
    @AbilityProvider(value = AbilityObserverUserInviteTrunkChannel.class)
    SdkCaller observeUserInviteTrunkChannel(@AbilityCallback SdkNotifyCallback<CNotifyUserInviteTrunkChannel> callback);
}
