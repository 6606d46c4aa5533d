/*
 * Starts a talkback. After validating the params it registers for talk status and peer option
 * notifications. It then either sends the start request at once (no media and nothing capturing,
 * or Room mode) or starts local capture and sends the request from the capture success or
 * repeat-capture callback. A successful response stores the talk domain code and ID, which every
 * later notification must match, and each agreeing peer with media is played using a preview from
 * mPlayerViews. destruct restores the recorded capture audio/video flags, stops all plays, reports
 * onTalkFinished and nulls the state that later callbacks check.
 */
package com.syrino.sdk.sdkabi.abilities.talk;

import android.text.TextUtils;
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
import com.syrino.sdk.media.player.sdk.params.user.UserReal;
import com.syrino.sdk.sdkabi._api.ApiTalk;
import com.syrino.sdk.sdkabi._model.UserModel;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.talk.ParamsStartTalk;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackStartTalk;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackPeerUserOption;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserSpeakSet;
import com.syrino.sdk.sdpmsgs.talk.CStartTalkbackRsp;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbilityStartTalk extends SdkBaseAbility {

    /**
     * Set only from a successful start response. Until then it stays 0, and with
     * strTalkbackDomainCode null every status or peer-option notification fails the match in
     * onDispatchSdpMessage and is ignored.
     */
    int nTalkbackID;
    String strTalkbackDomainCode;
    /**
     * Capture audio/video state read right after capture comes up; destruct writes these back if
     * capture is still running and differs. They stay false unless a capture callback sets them.
     */
    boolean isCapturedStatusVideoOn;
    boolean isCapturedStatusAudioOn;
    ParamsStartTalk mParams;
    CallbackStartTalk mCallback;
    /**
     * Pool of previews for peer video: each agreeing video peer takes the head, and a stopped or
     * failed play puts its preview back at index 0 so it is reused first.
     */
    List<TextureView> mPlayerViews;
    /**
     * Plays started for agreeing peers. destruct stops all of them and then sets this to null,
     * which is why the play callbacks check it for null.
     */
    ArrayList<UserReal> users = new ArrayList<>();
    /**
     * Speaker-status subscription; it stays null on the paths that return before it is created,
     * and destruct cancels it.
     */
    SdkCaller mSpeakerNotifyer;
    /**
     * Peer models keyed by UserModel.getUniqueKey(). The play callbacks look up with domainCode +
     * ":" + userID, so they find an entry only when the unique key has that same form; otherwise
     * they pass null.
     */
    HashMap<String, UserModel> userInfos = new HashMap<>();

    /**
     * Runs once per start call and returns this ability; the talk itself then advances through
     * onDispatchSdpMessage and the capture callbacks.
     */
    @Override
    public Object invoke(final Map<String, Object> map, final SdkCallback cb) {
        Logger.log("ApiTalk Module StartTalk");
        // talkback status notification
        registerNotify(54321);
        // peer user option notification
        registerNotify(54311);
        mParams = (ParamsStartTalk) map.get("param");
        // On invalid params mParams is cleared before destruct, so destruct returns right after
        // super.destruct and skips the capture, player and callback teardown.
        if (!mParams.assertValidate(cb)) {
            mParams = null;
            destruct();
            return this;
        }
        mCallback = (CallbackStartTalk) cb;
        mPlayerViews = mParams.getPlayerPreviews();
        final SdkBaseParams.MediaMode mediaMode = mParams.getSelfMediaMode();
        // For example, AudioAndVideo sets both flags, Audio sets only isAudioOn, and NoneMedia
        // sets neither.
        final boolean isAudioOn = (mediaMode == SdkBaseParams.MediaMode.Audio || mediaMode == SdkBaseParams.MediaMode.AudioAndVideo);
        final boolean isVideoOn = (mediaMode == SdkBaseParams.MediaMode.Video || mediaMode == SdkBaseParams.MediaMode.AudioAndVideo);
        Logger.log("ApiTalk Module StartTalk -> StartCapture MediaMode " + mediaMode + "  isAudioOn  " + isAudioOn
                + "  isVideoOn " + isVideoOn);

        // With no local media and no capture running, the request goes out without capturing.
        // NoneMedia while capture is already running falls through and calls startCapture with
        // audio and video off.
        if (mediaMode == SdkBaseParams.MediaMode.NoneMedia && (!HYClient.getHYCapture().isCapturing())) {
            sendMessage(mParams.build());
            return this;
        }
        // Room mode sends without touching capture. Like the path above, it returns before the
        // speaker observer is created, and destruct later only clears mParams.
        if (mParams.getTalkMode() == SdkBaseParams.TalkMode.Room) {
            sendMessage(mParams.build());
            return this;
        }
        // The start request is not sent here but from onSuccess or onRepeatCapture, so it never
        // goes out if capture fails.
        HYClient.getHYCapture().startCapture(Capture.Params.get()
                        .setEnableServerRecord(false)
                        .setAudioOn(isAudioOn)
                        .setVideoOn(isVideoOn)
                        .setAudioAmplitude(mParams.isEnableAudioAmplitude())
                        .setCaptureVideoScaleType(mParams.getCaptureVideoScaleType())
                        .setPreview(mParams.getCapturePreview())
                        .setCaptureOrientation(mParams.getCaptureOrientation())
                        .setCameraIndex(mParams.getCameraIndex())
                        .setTrunkMessage(mParams.getCaptureTransparentMessage())
                , new Capture.Callback() {
                    @Override
                    public void onCaptureStatusChanged(SdpMessageBase nModelCode) {
                        Logger.log("ApiTalk Module StartTalk -> StartCapture -> CaptureStatusChanged");
                        if (mCallback != null) {
                            mCallback.onCaptureStatusChanged(nModelCode);
                        }
                    }

                    // Called when capture is already running. This callback is registered for
                    // status notifications under this ability's hashCode, the same key destruct
                    // removes; then the request is sent and the current flags recorded.
                    @Override
                    public void onRepeatCapture() {
                        Logger.log("ApiTalk Module StartTalk -> StartCapture -> RepeatCapture");
                        // mParams is null once destruct has run, so a capture callback arriving
                        // after teardown does nothing.
                        if (mParams == null) {
                            Logger.log("ApiTalk Module StartTalk -> StartCapture -> RepeatCapture -> mParams Is Null Ignore");
                            return;
                        }
                        $$HYCaptureImpl.get().addStatusNotifyCallback(AbilityStartTalk.this.hashCode() + "", this);
                        sendMessage(mParams.build());
                        isCapturedStatusVideoOn = HYClient.getHYCapture().isCaptureVideoOn();
                        isCapturedStatusAudioOn = HYClient.getHYCapture().isCaptureAudioOn();
                        // Called only when the params ask for an orientation other than
                        // SCREEN_ORIENTATION_AUTO.
                        if (mParams.getCaptureOrientation() != HYCapture.CaptureOrientation.SCREEN_ORIENTATION_AUTO) {
                            HYClient.getHYCapture().setCaptureOrientationFollowScreen(HYCapture.CheckMode.NotCheck, null);
                        }
                    }

                    @Override
                    public void onSuccess(CStartMobileCaptureRsp data) {
                        Logger.log("ApiTalk Module StartTalk -> StartCapture -> success");
                        if (mParams == null) {
                            Logger.log("ApiTalk Module JoinTalk -> StartCapture -> success -> mParams Is Null Ignore");
                            return;
                        }
                        sendMessage(mParams.build());
                        isCapturedStatusVideoOn = HYClient.getHYCapture().isCaptureVideoOn();
                        isCapturedStatusAudioOn = HYClient.getHYCapture().isCaptureAudioOn();
                    }

                    // A capture failure reports the error and ends the ability before any start
                    // request is sent.
                    @Override
                    public void onError(SdkCallback.ErrorInfo error) {
                        Logger.log("ApiTalk Module StartTalk -> StartCapture -> error " + error.toString());
                        if (mCallback != null) {
                            mCallback.onError(error);
                        }
                        destruct();
                    }
                });

        // Registered only on the capture path. Events are forwarded while mCallback is set and
        // stop once destruct cancels the caller.
        mSpeakerNotifyer = HYClient.getModule(ApiTalk.class).observeUserSpeakerStatus(new SdkNotifyCallback<CNotifyUserSpeakSet>() {
            @Override
            public void onEvent(CNotifyUserSpeakSet sdpMessageNotify) {
                if (mCallback != null) {
                    mCallback.onUserSpeakerStatusChanged(sdpMessageNotify);
                }
            }
        });
        return this;
    }

    @Override
    public void cancel() {
        // Once a start response has supplied the domain code, cancelling quits the talk through
        // ApiTalk, stopping capture only if autoStopCapture is set; before that the base cancel is
        // used.
        if (mParams != null && !TextUtils.isEmpty(strTalkbackDomainCode)) {
            HYClient.getModule(ApiTalk.class).quitTalking(SdkParamsCenter.Talk.QuitTalk()
                    .setStopCapture(mParams.isAutoStopCapture())
                    .setTalkDomainCode(strTalkbackDomainCode)
                    .setTalkId(nTalkbackID), null);
        } else {
            super.cancel();
        }
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase sdpMessage, int nSessionID) {
        switch (sdpMessage.GetMessageType()) {
            // talkback status notification
            case 54321:
                CNotifyTalkbackStatusInfo info6 = (CNotifyTalkbackStatusInfo) sdpMessage;
                // Drops notifications for other talks. Before the start response
                // strTalkbackDomainCode is null, so equals fails and everything is dropped.
                if (info6.nTalkbackID != nTalkbackID || !info6.strTalkbackDomainCode.equals(strTalkbackDomainCode)) {
                    break;
                }
                // The stopped check runs before onTalkStopped records this talk below, so this
                // order decides whether capture is stopped here.
                if (info6.isTalkingStopped() && mParams.isAutoStopCapture()
                        && (!_RuntimeDataForTalk.INSTANCE.isTalkAbilityStopped(strTalkbackDomainCode, nTalkbackID))) {
                    HYClient.getHYCapture().stopCapture(null);
                }
                if (mCallback != null) {
                    mCallback.onTalkStatusChanged(info6);
                }
                // A stopped talk is recorded and the ability torn down only after the callback has
                // seen the status.
                if (info6.isTalkingStopped()) {
                    _RuntimeDataForTalk.INSTANCE.onTalkStopped(strTalkbackDomainCode, nTalkbackID);
                    destruct();
                }
                break;

            // peer user option notification
            case 54311:
                CNotifyTalkbackPeerUserOption msg = (CNotifyTalkbackPeerUserOption) sdpMessage;
                if (msg.nTalkbackID != nTalkbackID || !msg.strTalkbackDomainCode.equals(strTalkbackDomainCode)) {
                    break;
                }

                // nIsAgree selects the callback: 0 refuse, 1 agree, 2 no response, 3 offline, 4
                // quit; other values are ignored.
                if (msg.nIsAgree == 0) {
                    if (mCallback != null) {
                        mCallback.onRefuseTalk(msg);
                    }
                } else if (msg.nIsAgree == 1) {
                    if (mCallback != null) {
                        mCallback.onAgreeTalk(msg);
                    }
                    Logger.log("ApiTalk StartTalk RealPlay -> User's MediaMode " + msg.getMediaMode());

                    // A peer with no media is reported as agreed but is not played.
                    if (msg.getMediaMode() == SdkBaseParams.MediaMode.NoneMedia) {
                        break;
                    }

                    TextureView preview = null;
                    // Audio-only peers play with a null preview. Others need one, first from the
                    // pool and then from onPlayerPreviewNotEnough; without one the play is
                    // skipped, although onAgreeTalk has already fired.
                    if (msg.getMediaMode() != SdkBaseParams.MediaMode.Audio) {
                        if (mPlayerViews.size() > 0) {
                            preview = mPlayerViews.remove(0);
                        } else {
                            if (mCallback != null) {
                                preview = mCallback.onPlayerPreviewNotEnough();
                            }
                        }
                        Logger.log("ApiTalk UserAgree Get PlayPreview " + preview);
                        if (preview == null) {
                            Logger.log("ApiTalk UserAgree But No Preview RealPlay ");
                            break;
                        }
                    }
                    // The play is tracked in users and the peer model in userInfos before
                    // startPlay, so the callbacks below can find both.
                    final TalkingUserRealImpl realData = new TalkingUserRealImpl(null);
                    realData.setTalkingUserDomainCode(msg.strToUserDomainCode)
                            .setTalkingUserID(msg.strToUserID)
                            .setTalkingUserTokenID(msg.strToUserTokenID)
                            .setPlayerVideoScaleType(mParams.getPlayerVideoScaleType())
                            .setPreview(preview);
                    users.add(realData);
                    final UserModel userModel = UserModel.from(msg);
                    userInfos.put(userModel.getUniqueKey(), userModel);
                    HYClient.getHYPlayer().startPlay(realData.setMixCallback(new VideoCallbackWrapper() {
                        @Override
                        public void onSuccess(VideoParams data) {
                            super.onSuccess(data);
                        }

                        // A failed play leaves users and gives its preview back to the pool; both
                        // fields are null-checked because destruct may already have cleared them.
                        @Override
                        public void onError(VideoParams data, SdkCallback.ErrorInfo error) {
                            super.onError(data, error);
                            if (users != null) {
                                users.remove(data);
                            }
                            if (data.getPreview() != null) {
                                if (mPlayerViews != null) {
                                    mPlayerViews.add(0, data.getPreview());
                                }
                            }
                            if (mCallback != null) {
                                // 4715: fetching the peer user's video URL failed
                                if (error.getRespMessageId() == 4715) {
                                    error = new SdkCallback.ErrorInfo(-701,
                                            "Get User Video URL Fail", error.getRespMessageId());
                                } else {
                                    error = new SdkCallback.ErrorInfo(-1,
                                            "Video Player Fail", error.getRespMessageId());
                                }
                                TalkingUserRealImpl params = (TalkingUserRealImpl) data;
                                String key = params.getTalkingUserDomainCode()
                                        + ":" + params.getTalkingUserID();
                                mCallback.onUserRealPlayError(userInfos.get(key), error);
                            }
                        }

                        @Override
                        public void onVideoStatusChanged(final VideoParams data, SdpMessageBase bean) {
                            super.onVideoStatusChanged(data, bean);
                            // -401: play status notification
                            if (bean.GetMessageType() == -401) {
                                SdkMsgNotifyPlayStatus msg = (SdkMsgNotifyPlayStatus) bean;
                                // Only a stopped play releases its entry and preview; other status
                                // messages are just forwarded below.
                                if (msg.isStopped()) {
                                    if (users != null) {
                                        users.remove(data);
                                    }

                                    if (data.getPreview() != null) {
                                        if (mPlayerViews != null) {
                                            Logger.log("ApiTalk VideoStop GC Preview " + data.getPreview());
                                            mPlayerViews.add(0, data.getPreview());
                                        }
                                    }
                                }
                            }
                            // Every status message, stopped or not, is forwarded with the peer's
                            // model, which is null when the key lookup misses.
                            if (mCallback != null) {
                                TalkingUserRealImpl params = (TalkingUserRealImpl) data;
                                String key = params.getTalkingUserDomainCode()
                                        + ":" + params.getTalkingUserID();
                                mCallback.onUserVideoStatusChanged(userInfos.get(key), bean);
                            }
                        }
                    }));
                } else if (msg.nIsAgree == 2) {
                    if (mCallback != null) {
                        mCallback.onNoResponse(msg);
                    }
                } else if (msg.nIsAgree == 3) {
                    if (mCallback != null) {
                        mCallback.onUserOffline(msg);
                    }
                } else if (msg.nIsAgree == 4) {
                    if (mCallback != null) {
                        mCallback.onUserQuitTalk(msg);
                    }
                    // A peer that quit has its local play stopped by user ID and domain code.
                    HYClient.getHYPlayer().Talk().stopTalkingUserReal(
                            null, msg.strToUserID, msg.strToUserDomainCode);
                }
                break;

            // start talkback response
            case 54303:
                CStartTalkbackRsp msg0 = (CStartTalkbackRsp) sdpMessage;
                // Result code 0 means success; anything else ends the ability with the response's
                // code and description.
                if (msg0.nResultCode == 0) {

                    if (mCallback != null) {
                        mCallback.onSuccess(msg0);
                    }

                    // In Room mode the ability ends right after reporting success without
                    // recording the talk ID, so no later notification can match it.
                    if (mParams.getTalkMode() == SdkBaseParams.TalkMode.Room) {
                        destruct();
                        break;
                    }

                    strTalkbackDomainCode = msg0.strTalkbackDomainCode;
                    nTalkbackID = msg0.nTalkbackID;

                    // Registers this talk so the stop checks in the status and timeout cases can
                    // consult it.
                    _RuntimeDataForTalk.INSTANCE.onTalkStarted(msg0.strTalkbackDomainCode, msg0.nTalkbackID, this);

                } else {
                    // A failure releases capture only when autoStopCapture is set; destruct then
                    // restores the recorded flags if capture is still running.
                    if (mParams.isAutoStopCapture()) {
                        HYClient.getHYCapture().stopCapture(null);
                    }

                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(msg0.nResultCode, msg0.strResultDescribe, msg0.GetMessageType()));
                    }
                    destruct();
                }
                break;

            // timeout
            case 31:
                // A timeout can arrive before any response. In that case the ID is still 0 and the
                // domain code null when they are passed to _RuntimeDataForTalk.
                if (mParams.isAutoStopCapture() && (!_RuntimeDataForTalk.INSTANCE.isTalkAbilityStopped(strTalkbackDomainCode, nTalkbackID))) {
                    HYClient.getHYCapture().stopCapture(null);
                }
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }

                _RuntimeDataForTalk.INSTANCE.onTalkStopped(strTalkbackDomainCode, nTalkbackID);

                destruct();
                break;
        }
    }


    /**
     * Repeated calls return right after super.destruct, because the first call leaves mParams
     * null.
     */
    @Override
    public void destruct() {
        super.destruct();
        if (mParams == null) {
            return;
        }

        // Room mode clears only mParams and skips onTalkFinished.
        if (mParams.getTalkMode() == SdkBaseParams.TalkMode.Room) {
            mParams = null;
            return;
        }

        if (mSpeakerNotifyer != null) {
            mSpeakerNotifyer.cancel();
            mSpeakerNotifyer = null;
        }
        // Uses the same hashCode key that onRepeatCapture registers with.
        $$HYCaptureImpl.get().removeStatusNotifyCallback(hashCode() + "");

        // Capture is left running; only audio or video flags that changed since the snapshot are
        // switched back.
        if (HYClient.getHYCapture().isCapturing()) {
            if (isCapturedStatusAudioOn != HYClient.getHYCapture().isCaptureAudioOn()) {
                HYClient.getHYCapture().setCaptureAudioOn(isCapturedStatusAudioOn);
            }
            if (isCapturedStatusVideoOn != HYClient.getHYCapture().isCaptureVideoOn()) {
                HYClient.getHYCapture().setCaptureVideoOn(isCapturedStatusVideoOn);
            }
        }

        // The preview pool is cleared only when some plays were still active.
        if (users != null && users.size() > 0) {
            HYClient.getHYPlayer().stopPlay(null, users.toArray(new VideoParams[]{}));
            users.clear();
            mPlayerViews.clear();
        }

        if (mCallback != null) {
            mCallback.onTalkFinished();
        }
        // Nulling these makes late capture and play callbacks return early or skip their work.
        mParams = null;
        mCallback = null;
        users = null;
        mPlayerViews = null;
    }
}
