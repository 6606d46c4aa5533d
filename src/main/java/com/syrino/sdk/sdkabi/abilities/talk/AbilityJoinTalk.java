/*
 * Runs one join-talkback request as a stateful ability. invoke decides whether to send the join
 * message at once, to probe the talk's mode first, or to start local capture and join once capture
 * runs. Replies and notifications arrive in onDispatchSdpMessage; a successful agreed join outside
 * Room mode subscribes to speaker, kick and status events, records the talk in _RuntimeDataForTalk
 * and fetches the member list to play remote users. Each remote player takes a TextureView from
 * mPlayerViews and returns it when playback fails or stops. destruct stops the players, restores
 * the saved capture switches and clears mParams and mCallback, which later callbacks check.
 */
package com.syrino.sdk.sdkabi.abilities.talk;

import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkCaller;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.capture.$$HYCaptureImpl;
import com.syrino.sdk.media.capture.Capture;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.media.player.msg.SdkMsgNotifyPlayStatus;
import com.syrino.sdk.media.player.sdk.mix.VideoCallbackWrapper;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.media.player.sdk.params.talk.inner.TalkingUserRealImpl;
import com.syrino.sdk.sdkabi._api.ApiTalk;
import com.syrino.sdk.sdkabi._model.UserModel;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.talk.ParamsJoinTalk;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackJoinTalk;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CGetTalkbackInfoRsp;
import com.syrino.sdk.sdpmsgs.talk.CJoinTalkbackRsp;
import com.syrino.sdk.sdpmsgs.talk.CNotifyKickUserTalkback;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserSpeakSet;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbilityJoinTalk extends SdkBaseAbility {

    /**
     * Set in invoke and cleared to null by a failed validation or by destruct, so callbacks that
     * test it for null do nothing after teardown.
     */
    ParamsJoinTalk mParams;

    /**
     * Nulled in destruct, which is why every caller notification checks it first.
     */
    CallbackJoinTalk mCallback;

    /**
     * Handle for the speaker-status subscription made after a successful non-Room join; destruct
     * cancels it and sets it to null.
     */
    SdkCaller mSpeakerNotifyer;

    /**
     * Stays null until the probe reports Room or requestTalkDetails stores the detail mode;
     * destruct treats every value except Room, null included, as needing the full teardown.
     */
    SdkBaseParams.TalkMode mTalkMode;

    /**
     * Pool of previews for remote players. getFreeTextureView takes from index 0 and released
     * views are put back at index 0, so the view freed most recently is reused first.
     */
    List<TextureView> mPlayerViews;

    SdkBaseParams.VideoScaleType playeType;

    /**
     * Players started for remote members; in Meet mode each status notification reconciles it with
     * the notified member list.
     */
    ArrayList<TalkingUserRealImpl> users = new ArrayList<>();

    /**
     * Filled under UserModel.getUniqueKey(); the player callbacks look entries up with a
     * "domainCode:userId" string built from the player params.
     */
    HashMap<String, UserModel> userInfos = new HashMap<>();

    /**
     * Capture switches saved during the join, so destruct can set capture audio and video back to
     * these values.
     */
    boolean isCapturedStatusVideoOn, isCapturedStatusAudioOn;

    /**
     * Always returns this; the join result arrives later through onDispatchSdpMessage or the
     * capture and detail callbacks.
     */
    @Override
    public Object invoke(Map<String, Object> params, final SdkCallback callback) {
        Logger.log("ApiTalk Module JoinTalk");
        mCallback = (CallbackJoinTalk) callback;
        mParams = (ParamsJoinTalk) params.get("param");
        // mParams is nulled before destruct so that destruct stops after super.destruct and
        // neither restores capture nor calls onTalkFinished.
        if (!mParams.assertValidate(callback)) {
            mParams = null;
            destruct();
            return this;
        }
        if (!mParams.isAgree()) {
            // The flags are saved even when declining, because destruct runs after the reply with
            // mTalkMode still null and compares the live switches against them.
            isCapturedStatusVideoOn = HYClient.getHYCapture().isCaptureVideoOn();
            isCapturedStatusAudioOn = HYClient.getHYCapture().isCaptureAudioOn();

            sendMessage(mParams.build());
            return this;
        }
        /**
         * 同意入会
         */
        mPlayerViews = mParams.getPlayerPreviews();
        playeType = mParams.getPlayerVideoScaleType();
        SdkBaseParams.MediaMode mode = mParams.getMediaMode();
        Logger.log("ApiTalk Module JoinTalk -> StartCapture MediaMode " + mode);
        // With no media wanted and nothing capturing, neither the mode probe nor capture is
        // needed; mTalkMode stays null, so a successful reply takes the non-Room branch.
        if (mode == SdkBaseParams.MediaMode.NoneMedia && !HYClient.getHYCapture().isCapturing()) {
            sendMessage(mParams.build());
            return this;
        }
        //先探测会议模式
        HYClient.getModule(ApiTalk.class).requestTalkDetail(SdkParamsCenter.Talk
                .RequestTalkDetail()
                .setTalkDomainCode(mParams.getTalkDomainCode())
                .setTalkID(mParams.getTalkId()), new SdkCallback<CGetTalkbackInfoRsp>() {
            @Override
            public void onSuccess(CGetTalkbackInfoRsp sdpMessageBase) {
                if (sdpMessageBase.getTalkMode() == SdkBaseParams.TalkMode.Room) {
                    mTalkMode = SdkBaseParams.TalkMode.Room;
                    sendMessage(mParams.build());
                } else {
                    captureAndJoin();
                }
            }

            @Override
            public void onError(final ErrorInfo error) {
                // If the probe fails, the join message is never sent.
                if (mCallback != null) {
                    mCallback.onError(error);
                }
                destruct();
            }
        });
        return this;
    }

    /**
     * Maps the media mode to capture switches: Video gives audio off and video on, AudioAndVideo
     * turns both on, and NoneMedia, reachable here only while capture already runs, turns both
     * off. The join message is sent only from the capture success or repeat callbacks, so a
     * capture failure never joins.
     */
    void captureAndJoin() {
        SdkBaseParams.MediaMode mode = mParams.getMediaMode();
        boolean enableAudio = mode == SdkBaseParams.MediaMode.Audio || mode ==
                SdkBaseParams.MediaMode.AudioAndVideo;
        boolean enableVideo = mode == SdkBaseParams.MediaMode.Video || mode ==
                SdkBaseParams.MediaMode.AudioAndVideo;

        HYClient.getHYCapture().startCapture(Capture.Params.get()
                        .setEnableServerRecord(false)
                        .setAudioOn(enableAudio)
                        .setVideoOn(enableVideo)
                        .setAudioAmplitude(mParams.isEnableAudioAmplitude())
                        .setCameraIndex(mParams.getCameraIndex())
                        .setCaptureOrientation(mParams.getCaptureOrientation())
                        .setPreview(mParams.getCapturePreview())
                        .setCaptureVideoScaleType(mParams.getCaptureVideoScaleType())
                        .setTrunkMessage(mParams.getCaptureTrunkMessage())
                , new Capture.Callback() {
                    // Capture status changes are passed to the caller for as long as this callback
                    // is registered.
                    @Override
                    public void onCaptureStatusChanged(SdpMessageBase sdpMessageBase) {
                        if (mCallback != null) {
                            mCallback.onCaptureStatusChanged(sdpMessageBase);
                        }
                    }

                    // On a repeat capture, this callback is registered under the ability's hash
                    // code so status changes keep arriving; destruct removes it with the same key.
                    @Override
                    public void onRepeatCapture() {
                        // A null mParams means destruct already ran, so no join message is sent.
                        if (mParams == null) {
                            Logger.log("ApiTalk Module JoinTalk -> StartCapture -> RepeatCapture " +
                                    "-> mParams Is Null Ignore");
                            return;
                        }
                        $$HYCaptureImpl.get().addStatusNotifyCallback("" + AbilityJoinTalk.this.hashCode(), this);
                        sendMessage(mParams.build());

                        // Read after capture started, so destruct returns the switches to their
                        // state at join time and undoes any toggles made during the talk.
                        isCapturedStatusVideoOn = HYClient.getHYCapture().isCaptureVideoOn();
                        isCapturedStatusAudioOn = HYClient.getHYCapture().isCaptureAudioOn();

                        final HYCapture.CaptureOrientation followOrientation = mParams.getCaptureOrientation();
                        // Only a non-AUTO orientation request reaches this call; an AUTO request
                        // leaves the running capture's orientation handling unchanged.
                        if (followOrientation != HYCapture.CaptureOrientation.SCREEN_ORIENTATION_AUTO) {
                            HYClient.getHYCapture().setCaptureOrientationFollowScreen(HYCapture.CheckMode.NotCheck, null);
                        }
                    }

                    @Override
                    public void onSuccess(CStartMobileCaptureRsp cStartMobileCaptureRsp) {
                        if (mParams == null) {
                            Logger.log("ApiTalk Module JoinTalk -> StartCapture -> NewCapture " +
                                    "-> mParams Is Null Ignore");
                            return;
                        }
                        sendMessage(mParams.build());

                        // As in the repeat path, the saved switches reflect capture as started for
                        // this join.
                        isCapturedStatusVideoOn = HYClient.getHYCapture().isCaptureVideoOn();
                        isCapturedStatusAudioOn = HYClient.getHYCapture().isCaptureAudioOn();
                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo errorInfo) {
                        if (mCallback != null) {
                            mCallback.onError(errorInfo);
                        }
                        destruct();
                    }
                }
        );
    }

    /**
     * After agreeing, cancel sends a quit-talk request and passes null as its callback, so the
     * outcome is not observed. On that path neither super.cancel nor destruct is called here.
     */
    @Override
    public void cancel() {
        /**
         * 取消时，若已经同意了入会，则调用退出讨论组
         */
        if (mParams != null) {
            if (mParams.isAgree()) {
                HYClient.getModule(ApiTalk.class).quitTalking(SdkParamsCenter.Talk
                        .QuitTalk()
                        .setStopCapture(mParams.isAutoStopCapture())
                        .setTalkDomainCode(mParams.getTalkDomainCode())
                        .setTalkId(mParams.getTalkId()), null);
            } else {
                super.cancel();
            }
        } else {
            super.cancel();
        }
    }

    /**
     * Routes by message type; 54337 and 54321 are registered in the join-success branch below.
     */
    @Override
    public void onDispatchSdpMessage(SdpMessageBase msg, int reqId) {
        switch (msg.GetMessageType()) {
            // This message type is reported to the caller as TIME_OUT. Capture is stopped only
            // when auto-stop is set and _RuntimeDataForTalk does not already mark the talk
            // stopped; then the talk is marked stopped and the ability ends.
            case 31:
                if (mParams.isAutoStopCapture()) {
                    if (!_RuntimeDataForTalk.INSTANCE.isTalkAbilityStopped(mParams.getTalkDomainCode(), mParams.getTalkId())) {
                        HYClient.getHYCapture().stopCapture(null);
                    }
                }

                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                if (mParams != null) {
                    _RuntimeDataForTalk.INSTANCE.onTalkStopped(mParams.getTalkDomainCode(), mParams.getTalkId());
                    destruct();
                }
                break;
            // The join reply; nResultCode 0 means success.
            case 54309: {
                CJoinTalkbackRsp rsp = (CJoinTalkbackRsp) msg;
                if (rsp.nResultCode == 0) {
                    if (mParams.isAgree()) {
                        // Room mode ends the ability right after reporting success; no players or
                        // notifications are set up.
                        if (mTalkMode == SdkBaseParams.TalkMode.Room) {
                            if (mCallback != null) {
                                mCallback.onSuccess(rsp);
                            }
                            destruct();
                        } else {
                            // The subscription handle is kept so destruct can cancel it.
                            mSpeakerNotifyer = HYClient.getModule(ApiTalk.class)
                                    .observeUserSpeakerStatus(new SdkNotifyCallback<CNotifyUserSpeakSet>() {
                                        @Override
                                        public void onEvent(CNotifyUserSpeakSet msg) {
                                            if (mCallback != null) {
                                                mCallback.onUserSpeakerStatusChanged(msg);
                                            }
                                        }
                                    });

                            registerNotify(54337);
                            registerNotify(54321);
                            // Records this ability as running the talk; the kick, stop and timeout
                            // paths check this record before stopping capture.
                            _RuntimeDataForTalk.INSTANCE.onTalkStarted(mParams.getTalkDomainCode(), mParams.getTalkId(), this);
                            // 入会成功后，顺带请求一次会议/讨论组实时的参与者列表
                            requestTalkDetails();
                            if (mCallback != null) {
                                mCallback.onSuccess(rsp);
                            }
                        }
                    } else {
                        // A declined join ends once the reply is reported.
                        if (mCallback != null) {
                            mCallback.onSuccess(rsp);
                        }
                        destruct();
                    }
                } else {
                    // A failed join stops capture when auto-stop is set, without the runtime-data
                    // check used in the other paths. The error carries the result code, its
                    // description and the message type.
                    if (mParams.isAutoStopCapture()) {
                        HYClient.getHYCapture().stopCapture(null);
                    }
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                    destruct();
                }

            }
            break;
            case 54337: {
                CNotifyKickUserTalkback context = (CNotifyKickUserTalkback) msg;
                // Notifications for other talks are ignored unless both the talk id and the domain
                // code match.
                if (context.nTalkbackID != mParams.getTalkId() || !context.strTalkbackDomainCode.equals(mParams.getTalkDomainCode())) {
                    return;
                }
                /**
                 * 被踢出讨论组时，本地停止采集
                 */
                if (mParams.isAutoStopCapture()) {
                    if (!_RuntimeDataForTalk.INSTANCE.isTalkAbilityStopped(mParams.getTalkDomainCode(), mParams.getTalkId())) {
                        HYClient.getHYCapture().stopCapture(null);
                    }
                }
                if (mCallback != null) {
                    mCallback.onKickedFromTalk(context);
                }
                if (mParams != null) {
                    _RuntimeDataForTalk.INSTANCE.onTalkStopped(mParams.getTalkDomainCode(), mParams.getTalkId());
                    destruct();
                }
            }
            break;
            case 54321: {
                CNotifyTalkbackStatusInfo context = (CNotifyTalkbackStatusInfo) msg;
                if (context.nTalkbackID != mParams.getTalkId() || !context.strTalkbackDomainCode.equals(mParams.getTalkDomainCode())) {
                    return;
                }
                // A stopped talk optionally stops capture here; the caller still receives
                // onTalkStatusChanged before the teardown below.
                if (context.isTalkingStopped()) {
                    if (mParams.isAutoStopCapture()) {
                        if (!_RuntimeDataForTalk.INSTANCE.isTalkAbilityStopped(mParams.getTalkDomainCode(), mParams.getTalkId())) {
                            HYClient.getHYCapture().stopCapture(null);
                        }
                    }
                } else if (mTalkMode == SdkBaseParams.TalkMode.Meet) {
                    String selfUserId = HYClient.getSdkOptions().User().getUserId();
                    String selfUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();

                    ArrayList<TalkingUserRealImpl> removeUsers = new ArrayList<>();
                    for (TalkingUserRealImpl u : users) {
                        boolean isOffline = true;
                        for (CNotifyTalkbackStatusInfo.TalkbackUser user : context.lstTalkbackUser) {
                            if (user.strUserDomainCode.equals(selfUserDomainCode) && user.strUserID
                                    .equals(selfUserId)) {
                                continue;
                            }
                            if (user.getMediaMode() == SdkBaseParams.MediaMode.NoneMedia) {
                                continue;
                            }
                            if (u.getTalkingUserID().equals(user.strUserID)
                                    && u.getTalkingUserDomainCode().equals(user.strUserDomainCode)
                            ) {
                                isOffline = false;
                                break;
                            }
                        }
                        if (isOffline) {
                            removeUsers.add(u);
                        }
                    }
                    if (users != null) {
                        users.removeAll(removeUsers);
                    }
                    for (VideoParams u : removeUsers) {
                        HYClient.getHYPlayer().stopPlay(null, u);
                    }

                    for (CNotifyTalkbackStatusInfo.TalkbackUser user : context.lstTalkbackUser) {
                        if (user.strUserDomainCode.equals(selfUserDomainCode) && user.strUserID
                                .equals(selfUserId)) {
                            continue;
                        }
                        if (user.getMediaMode() == SdkBaseParams.MediaMode.NoneMedia) {
                            continue;
                        }
                        boolean isNew = true;
                        for (TalkingUserRealImpl u : users) {
                            if (u.getTalkingUserID().equals(user.strUserID)
                                    && u.getTalkingUserDomainCode().equals(user.strUserDomainCode)
                            ) {
                                isNew = false;
                                break;
                            }
                        }
                        if (isNew) {
                            // A new user with no free preview is skipped rather than queued;
                            // because it is still absent from users, a later notification tries
                            // again.
                            TextureView preview = getFreeTextureView();
                            if (preview == null) {
                                continue;
                            }
                            TalkingUserRealImpl userInfo = new TalkingUserRealImpl(null);
                            userInfo.setTalkingUserDomainCode(user.strUserDomainCode)
                                    .setTalkingUserID(user.strUserID)
                                    .setTalkingUserTokenID(user.strUserTokenID)
                                    .setPlayerVideoScaleType(playeType)
                                    .setPreview(preview);
                            if (users != null) {
                                users.add(userInfo);
                            }
                            // Stored so the player callbacks can hand the caller this member's
                            // model.
                            UserModel userModel = UserModel.from(user);
                            userInfos.put(userModel.getUniqueKey(), userModel);
                            /**
                             * 来自当前会议组任一成员的某个新成员
                             */
                            realPlayTalkingUser(userInfo);
                        }
                    }
                }
                // The caller hears every matching status notification, and teardown follows only
                // when the talk has stopped.
                if (mCallback != null) {
                    mCallback.onTalkStatusChanged(context);
                }
                if (context.isTalkingStopped()) {
                    if (mParams != null) {
                        _RuntimeDataForTalk.INSTANCE.onTalkStopped(mParams.getTalkDomainCode(), mParams.getTalkId());
                        destruct();
                    }
                }
            }
            break;
        }
    }

    /**
     * Fetches the member list after an agreed, non-Room join. A Room reply ends the ability. In
     * Meet mode every other member with media is played. In any other mode only the talk starter
     * is played, and the scan returns after the first starter or at the first condition that
     * blocks it.
     */
    void requestTalkDetails() {
        HYClient.getModule(ApiTalk.class).requestTalkDetail(SdkParamsCenter.Talk.RequestTalkDetail()
                .setTalkDomainCode(mParams.getTalkDomainCode())
                .setTalkID(mParams.getTalkId()), new SdkCallback<CGetTalkbackInfoRsp>() {
            @Override
            public void onSuccess(CGetTalkbackInfoRsp rsp) {
                if (rsp.getTalkMode() == SdkBaseParams.TalkMode.Room) {
                    destruct();
                    return;
                }
                if (rsp.getTalkMode() == SdkBaseParams.TalkMode.Meet) {
                    String selfUserId = HYClient.getSdkOptions().User().getUserId();
                    String selfUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                    for (int i = 0; i < rsp.listUserInfo.size(); i++) {
                        CGetTalkbackInfoRsp.UserInfo talkerUser = rsp.listUserInfo.get(i);
                        if (talkerUser.strUserID.equals(selfUserId) && talkerUser.strUserDomainCode
                                .equals(selfUserDomainCode)) {
                            Logger.log("ApiTalk JoinTalk Ignore Self RealPlay");
                            continue;
                        }
                        Logger.log("ApiTalk JoinTalk RealPlay -> User's MediaMode " + talkerUser
                                .getMediaMode());
                        if (talkerUser.getMediaMode() == SdkBaseParams.MediaMode.NoneMedia) {
                            continue;
                        }
                        TextureView preview = null;
                        // Audio-only members play with a null preview; any other media mode needs
                        // a free view, or the member is skipped.
                        if (talkerUser.getMediaMode() != SdkBaseParams.MediaMode.Audio) {
                            preview = getFreeTextureView();
                            if (preview == null) {
                                Logger.log("ApiTalk JoinTalk RealPlay Video No Texture Ignore " +
                                        "RealPlay");
                                continue;
                            }
                        }
                        TalkingUserRealImpl user = new TalkingUserRealImpl(null);
                        user.setTalkingUserDomainCode(talkerUser.strUserDomainCode)
                                .setTalkingUserID(talkerUser.strUserID)
                                .setTalkingUserTokenID(talkerUser.strUserTokenID)
                                .setPlayerVideoScaleType(playeType)
                                .setPreview(preview);
                        if (users != null) {
                            users.add(user);
                        }
                        UserModel userModel = UserModel.from(talkerUser);
                        userInfos.put(userModel.getUniqueKey(), userModel);
                        realPlayTalkingUser(user);
                    }
                } else {
                    for (int i = 0; i < rsp.listUserInfo.size(); i++) {
                        CGetTalkbackInfoRsp.UserInfo talkerUser = rsp.listUserInfo.get(i);
                        if (!talkerUser.isTalkStarter()) {
                            continue;
                        }
                        Logger.log("ApiTalk JoinTalk RealPlay -> User's MediaMode " + talkerUser
                                .getMediaMode());
                        // A starter without media ends the whole scan, since only one starter is
                        // ever played.
                        if (talkerUser.getMediaMode() == SdkBaseParams.MediaMode.NoneMedia) {
                            return;
                        }
                        TextureView preview = null;
                        if (talkerUser.getMediaMode() != SdkBaseParams.MediaMode.Audio) {
                            preview = getFreeTextureView();
                            if (preview == null) {
                                Logger.log("ApiTalk JoinTalk RealPlay Video No Texture Ignore " +
                                        "RealPlay");
                                return;
                            }
                        }
                        TalkingUserRealImpl user = new TalkingUserRealImpl(null);
                        user.setTalkingUserDomainCode(talkerUser.strUserDomainCode)
                                .setTalkingUserID(talkerUser.strUserID)
                                .setTalkingUserTokenID(talkerUser.strUserTokenID)
                                .setPlayerVideoScaleType(playeType)
                                .setPreview(preview);
                        if (users != null) {
                            users.add(user);
                        }
                        UserModel userModel = UserModel.from(talkerUser);
                        userInfos.put(userModel.getUniqueKey(), userModel);
                        realPlayTalkingUser(user);
                        return;
                    }
                }
                // Reached only when the scan finishes without returning, which in the starter
                // branch means no starter was played.
                mTalkMode = rsp.getTalkMode();
            }

            @Override
            public void onError(ErrorInfo error) {
                if (mCallback != null) {
                    mCallback.onError(error);
                }
                destruct();
            }
        });
    }

    /**
     * Starts playback with a wrapper that keeps users and mPlayerViews in step. On error, or on a
     * play status that reports stopped, the player leaves users and its preview returns to the
     * front of the pool. The caller gets each event with the member model found in userInfos.
     */
    void realPlayTalkingUser(TalkingUserRealImpl user) {
        HYClient.getHYPlayer().startPlay(user.setMixCallback(new VideoCallbackWrapper() {

            @Override
            public void onSuccess(VideoParams params) {
                super.onSuccess(params);
            }

            @Override
            public void onError(VideoParams params, SdkCallback.ErrorInfo error) {
                super.onError(params, error);
                if (users != null) {
                    users.remove(params);
                }
                if (params.getPreview() != null) {
                    mPlayerViews.add(0, params.getPreview());
                }
                if (mCallback != null) {
                    SdkCallback.ErrorInfo info;
                    // Example: response message id 4715 gives code -700 - 1 = -701 with "Get User
                    // Video URL Fail"; any other failure gives -1. Both keep the original response
                    // message id.
                    if (error.getRespMessageId() == 4715) {
                        info = new SdkCallback.ErrorInfo(-700 - 1, "Get User Video URL Fail", error
                                .getRespMessageId());
                    } else {
                        info = new SdkCallback.ErrorInfo(-1, "Video Player Fail", error.getRespMessageId());
                    }
                    TalkingUserRealImpl u = (TalkingUserRealImpl) params;
                    // HashMap.get yields null when no model is stored under this key, and that
                    // null is passed to the caller.
                    String id = u.getTalkingUserDomainCode() + ":" + u.getTalkingUserID();
                    mCallback.onUserRealPlayError(userInfos.get(id), info);
                }
            }

            @Override
            public void onVideoStatusChanged(VideoParams params, SdpMessageBase msg) {
                super.onVideoStatusChanged(params, msg);
                // Messages of type -401 are cast to SdkMsgNotifyPlayStatus, and only their stopped
                // state frees the player's slot and preview.
                if (msg.GetMessageType() == -401) {
                    SdkMsgNotifyPlayStatus playState = (SdkMsgNotifyPlayStatus) msg;
                    if (playState.isStopped()) {
                        if (users != null) {
                            users.remove(params);
                        }
                        if (params.getPreview() != null) {
                            Logger.log("ApiTalk VideoStop GC Preview " + params.getPreview());
                            mPlayerViews.add(0, params.getPreview());
                        }
                    }
                }

                // Every video status message is forwarded, not only play-status messages.
                if (mCallback != null) {
                    TalkingUserRealImpl u = (TalkingUserRealImpl) params;
                    String id = u.getTalkingUserDomainCode() + ":" + u.getTalkingUserID();
                    mCallback.onUserVideoStatusChanged(userInfos.get(id), msg);
                }
            }
        }));
    }

    /**
     * Takes the first pooled view; when the pool is empty, asks the caller via
     * onPlayerPreviewNotEnough. Returns null when there is no callback or the caller supplies
     * none, and callers then skip that user. Example: pool [v1, v2] returns v1 and leaves [v2];
     * when v1 is released it goes back to index 0.
     */
    TextureView getFreeTextureView() {
        TextureView preview;
        if (mPlayerViews.size() > 0) {
            preview = mPlayerViews.remove(0);
        } else {
            preview = null;
            if (mCallback != null) {
                preview = mCallback.onPlayerPreviewNotEnough();
            }
        }
        Logger.log("ApiTalk UserAgree Get PlayPreview " + preview);
        return preview;
    }

    /**
     * super.destruct always runs first. When mParams is already null, from a failed validation or
     * an earlier destruct, nothing else happens, so a second call only reaches super. Room mode
     * skips the teardown and only clears the references.
     */
    @Override
    public void destruct() {
        super.destruct();
        if (mParams == null) {
            return;
        }
        /**
         * 主动恢复之前采集状态
         */
        if (mTalkMode != SdkBaseParams.TalkMode.Room) {
            if (mSpeakerNotifyer != null) {
                mSpeakerNotifyer.cancel();
                mSpeakerNotifyer = null;
            }
            // The key matches the one registered in onRepeatCapture; the removal runs even if
            // nothing was registered under it.
            $$HYCaptureImpl.get().removeStatusNotifyCallback("" + hashCode());
            if (HYClient.getHYCapture().isCapturing()) {
                // Each switch is set only if it differs from the saved value and capture is still
                // running. Example: saved audio on, now off, so setCaptureAudioOn(true) is called
                // and video is left alone.
                if (isCapturedStatusAudioOn != HYClient.getHYCapture().isCaptureAudioOn()) {
                    HYClient.getHYCapture().setCaptureAudioOn(isCapturedStatusAudioOn);
                }
                if (isCapturedStatusVideoOn != HYClient.getHYCapture().isCaptureVideoOn()) {
                    HYClient.getHYCapture().setCaptureVideoOn(isCapturedStatusVideoOn);
                }
            }
            if (users != null) {
                // The players and the preview pool are cleared only when at least one player
                // exists; with none, mPlayerViews keeps its views.
                if (users.size() > 0) {
                    HYClient.getHYPlayer().stopPlay(null, users.toArray(new VideoParams[0]));
                    users.clear();
                    mPlayerViews.clear();
                }
            }
            if (mCallback != null) {
                mCallback.onTalkFinished();
            }
        }
        // Clearing these makes late capture and player callbacks skip their work.
        mCallback = null;
        mParams = null;
    }
}
