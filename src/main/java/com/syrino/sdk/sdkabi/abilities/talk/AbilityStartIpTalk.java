/*
 * Starts a talk with a device by setting G711A audio, starting local capture with audio and video
 * on, and sending the start request with the capture's publish IP and port once capture succeeds
 * or is already running. A successful response plays the device's stream. Peer-option
 * notifications start players for peers who agree, and status notifications stop capture and tear
 * down when talking stops. destruct restores the capture audio/video flags read just after the
 * request was sent, stops all peer players, and reports onTalkFinished once.
 */
package com.syrino.sdk.sdkabi.abilities.talk;

import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.capture.$$HYCaptureImpl;
import com.syrino.sdk.media.capture.Capture;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.media.player.Player;
import com.syrino.sdk.media.player.sdk.mix.VideoCallbackWrapper;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.media.player.sdk.params.talk.inner.TalkingUserRealImpl;
import com.syrino.sdk.media.player.sdk.params.user.UserReal;
import com.syrino.sdk.sdkabi._model.UserModel;
import com.syrino.sdk.sdkabi._options.symbols.SDKAudioFormat;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.talk.ParamsStartIpTalk;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackStartIpTalk;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackPeerUserOption;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CStartIPCAudioTalkRsp;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *    语音对讲能力
 */
public class AbilityStartIpTalk extends SdkBaseAbility {

    /**
     * Capture audio state read right after the start request is sent. destruct sets capture audio
     * back to this value if it has changed since.
     */
    boolean isCapturedStatusAudioOn;
    /**
     * Capture video state read right after the start request is sent. destruct restores it the
     * same way.
     */
    boolean isCapturedStatusVideoOn;
    ParamsStartIpTalk mParams;
    CallbackStartIpTalk mCallback;
    /**
     * Peer players started by this ability. destruct stops them all in one call and then sets the
     * list to null.
     */
    ArrayList<UserReal> users = new ArrayList<>();
    /**
     * Peer models stored under getUniqueKey, so a player error can be mapped back to its user.
     */
    HashMap<String, UserModel> userInfos = new HashMap<>();
    /**
     * View for the next peer's video. It starts as the player preview and takes back the preview
     * of a player that fails.
     */
    TextureView mPlayerView;

    @Override
    public Object invoke(Map<String, Object> kv, SdkCallback callback) {
        Logger.log("ApiTalk Module StartTalk");
        // talkback status info and peer user option notifications
        registerNotify(54321);
        // Both subscriptions happen before validation, so they are made even for a request that
        // then fails validation.
        registerNotify(54311);

        mParams = (ParamsStartIpTalk) kv.get("param");
        // mParams is nulled before destruct, so destruct returns right after the base teardown. It
        // then skips restoring capture, stopping players and calling onTalkFinished.
        if (!mParams.assertValidate(callback)) {
            mParams = null;
            destruct();
            return this;
        }
        mCallback = (CallbackStartIpTalk) callback;
        mPlayerView = mParams.getPlayerPreview();
        // G711A is set on the client-wide capture options before startCapture runs.
        HYClient.getSdkOptions().Capture().setAudioFormat(SDKAudioFormat.G711A);
        Capture.Params param = Capture.Params.get()
                .setEnableServerRecord(false)
                .setAudioOn(true)
                .setVideoOn(true)
                .setAudioAmplitude(mParams.isEnableAudioAmplitude())
                .setCaptureVideoScaleType(mParams.getCaptureVideoScaleType())
                .setPreview(mParams.getCapturePreview())
                .setCameraIndex(mParams.getCameraIndex())
                .setCaptureOrientation(mParams.getCaptureOrientation())
                .setTrunkMessage("");
        HYClient.getHYCapture().startCapture(param, new Capture.Callback() {
            @Override
            public void onCaptureStatusChanged(SdpMessageBase msg) {
                Logger.log("ApiTalk Module StartTalk -> StartCapture -> CaptureStatusChanged");
                if (mCallback != null) {
                    mCallback.onCaptureStatusChanged(msg);
                }
            }

            @Override
            public void onRepeatCapture() {
                Logger.log("ApiTalk Module StartTalk -> StartCapture -> RepeatCapture");
                // destruct may already have run (for example after cancel) when this callback
                // arrives. A null mParams means the talk is over and nothing is sent.
                if(mParams == null){
                    Logger.log("ApiTalk Module StartTalk -> StartCapture -> RepeatCapture -> mParams Is Null Ignore");
                    return;
                }
                // Registers this capture callback under the ability's hashCode string so status
                // changes of the running capture reach it. destruct removes it with the same key.
                $$HYCaptureImpl.get().addStatusNotifyCallback(AbilityStartIpTalk.this.hashCode() + "", this);
                // The request is built from the already-running capture's publish IP and port.
                mParams.setStrSieIP(HYClient.getHYCapture().getCapturingConfig().getPublishIP());
                mParams.setnSiePort(HYClient.getHYCapture().getCapturingConfig().getPublishPort());
                sendMessage(mParams.build());
                isCapturedStatusVideoOn = HYClient.getHYCapture().isCaptureVideoOn();
                isCapturedStatusAudioOn = HYClient.getHYCapture().isCaptureAudioOn();
                if (mParams.getCaptureOrientation() != HYCapture.CaptureOrientation.SCREEN_ORIENTATION_AUTO) {
                    HYClient.getHYCapture().setCaptureOrientationFollowScreen(HYCapture.CheckMode.NotCheck, null);
                }
            }

            @Override
            public void onSuccess(CStartMobileCaptureRsp rsp) {
                Logger.log("ApiTalk Module StartTalk -> StartCapture -> success");
                if(mParams == null){
                    Logger.log("ApiTalk Module JoinTalk -> StartCapture -> success -> mParams Is Null Ignore");
                    return;
                }
                // The request is built only after capture reports success, because it must carry
                // the capture's publish IP and port.
                mParams.setStrSieIP(HYClient.getHYCapture().getCapturingConfig().getPublishIP());
                mParams.setnSiePort(HYClient.getHYCapture().getCapturingConfig().getPublishPort());
                sendMessage(mParams.build());
                isCapturedStatusVideoOn = HYClient.getHYCapture().isCaptureVideoOn();
                isCapturedStatusAudioOn = HYClient.getHYCapture().isCaptureAudioOn();
            }

            @Override
            public void onError(ErrorInfo error) {
                Logger.log("ApiTalk Module StartTalk -> StartCapture -> error " + error.toString());
                // A capture failure ends the talk before any request is sent. destruct still does
                // its full teardown here because mParams is set.
                if (null != mCallback)
                    mCallback.onError(error);
                destruct();
            }
        });
        return this;
    }

    @Override
    public void cancel() {
        // While params are live, cancel stops capture instead of calling the base cancel. Once
        // destructed or after failed validation, it falls back to super.cancel.
        if (mParams != null)
            HYClient.getHYCapture().stopCapture(null);
        else
            super.cancel();
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase msg, int completeId) {
        switch (msg.GetMessageType()) {
            // request timed out
            case 31:
                // On timeout, capture is stopped only when the params ask for auto stop. The
                // ability is destructed either way.
                if (mParams.isAutoStopCapture()) {
                    HYClient.getHYCapture().stopCapture(null);
                }
                if (null != mCallback)
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                destruct();
                break;
            // start IPC audio talk response
            case 5028: {
                CStartIPCAudioTalkRsp rsp = (CStartIPCAudioTalkRsp) msg;
                if (rsp.nResultCode == 0) {
                    // Device playback starts only when a callback is set, and only after onSuccess
                    // has been delivered.
                    if (null != mCallback) {
                        mCallback.onSuccess(rsp);

                        HYClient.getHYPlayer().startPlay(Player.Params.TypeDeviceReal()
                                .setPreview(mParams.getPlayerPreview())
                                .setChannelCode(mParams.getStrChannelCode())
                                .setDeviceCode(mParams.getStrDeviceCode())
                                .setStreamCode(mParams.getStrStreamCode())
                                .setDomainCode(mParams.getStrDomainCode())
                                .setMixCallback(new VideoCallbackWrapper() {

                                    @Override
                                    public void onSuccess(VideoParams play) {
                                        super.onSuccess(play);
                                    }

                                    @Override
                                    public void onError(VideoParams play, SdkCallback.ErrorInfo error) {
                                        super.onError(play, error);
                                        // The failed player is dropped from users so destruct does
                                        // not try to stop it again.
                                        users.remove(play);
                                        // The failed player's view becomes mPlayerView, so a peer
                                        // who agrees later can reuse it.
                                        if (play.getPreview() != null) {
                                            mPlayerView = play.getPreview();
                                        }
                                        if (null != mCallback) {
                                            SdkCallback.ErrorInfo errorInfo = null;
                                            // 4715: getting the playback URL failed
                                            if (error.getRespMessageId() == 4715) {
                                                // For example, respMessageId 4715 gives
                                                // ErrorInfo(-701, "Get User Video URL Fail", 4715),
                                                // and any other id gives code -1. Both keep the
                                                // original message id.
                                                errorInfo = new SdkCallback.ErrorInfo(-701, "Get User Video URL Fail", error.getRespMessageId());
                                            } else {
                                                errorInfo = new SdkCallback.ErrorInfo(-1, "Video Player Fail", error.getRespMessageId());
                                            }
                                            // Only a TalkingUserRealImpl entry maps to a user; the
                                            // key must match
                                            // UserModel.getUniqueKey as used in userInfos.
                                            UserModel userModel = null;
                                            if (play instanceof TalkingUserRealImpl) {
                                                TalkingUserRealImpl userReal = (TalkingUserRealImpl) play;
                                                String userKey = userReal.getTalkingUserDomainCode() + ":" + userReal.getTalkingUserID();
                                                userModel = userInfos.get(userKey);
                                            }
                                            // For the device stream, which is not a
                                            // TalkingUserRealImpl, userModel is null, so
                                            // onUserRealPlayError must accept a null user.
                                            mCallback.onUserRealPlayError(userModel, errorInfo);
                                        }
                                    }

                                }));
                    }
                } else {
                    if (mParams.isAutoStopCapture()) {
                        HYClient.getHYCapture().stopCapture(null);
                    }
                    if (null != mCallback)
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    destruct();
                }
                break;
            }
            // talkback status info notification
            case 54321: {
                CNotifyTalkbackStatusInfo info = (CNotifyTalkbackStatusInfo) msg;

                // When talking has stopped, capture stops before the callback sees the status, and
                // destruct runs only after the callback returns.
                if (info.isTalkingStopped()) {
                    HYClient.getHYCapture().stopCapture(null);
                }

                if (null != mCallback)
                    mCallback.onIpTalkStatusChanged(info);

                if (info.isTalkingStopped())//结束了
                {
                    destruct();
                }
                break;
            }
            // peer user option notification
            case 54311: {
                CNotifyTalkbackPeerUserOption option = (CNotifyTalkbackPeerUserOption) msg;
                // nIsAgree 1 starts playback of the agreeing peer, 2 reports onNoResponse and
                // cancels, and 4 cancels silently. Other values are ignored.
                if (option.nIsAgree == 1) {
                    if (null != mCallback) {
                        mCallback.onAgreeIpTalk(option);
                    }

                    Logger.log("ApiTalk StartTalk RealPlay -> User's MediaMode " + option.getMediaMode());
                    // A NoneMedia peer needs no player, so handling ends after onAgreeIpTalk.
                    if (option.getMediaMode() == SdkBaseParams.MediaMode.NoneMedia) {
                        return;
                    }

                    TextureView preview = null;
                    // Audio-only peers are played with a null preview. Any other mode needs a
                    // view, taken from mPlayerView or else asked of the callback, and without one
                    // the peer is not played.
                    if (option.getMediaMode() != SdkBaseParams.MediaMode.Audio) {
                        preview = mPlayerView;
                        if (preview == null && null != mCallback) {
                            preview = mCallback.onPlayerPreviewNotEnough();
                        }
                        Logger.log("ApiTalk UserAgree Get PlayPreview " + preview);

                        if (preview == null) {
                            Logger.log("ApiTalk UserAgree But No Preview RealPlay ");
                            return;
                        }
                    }

                    // The peer is played, and stopped in destruct along with the other users.
                    TalkingUserRealImpl realImpl = new TalkingUserRealImpl(null);
                    realImpl.setTalkingUserDomainCode(option.strToUserDomainCode)
                            .setTalkingUserID(option.strToUserID)
                            .setTalkingUserTokenID(option.strToUserTokenID)
                            .setPlayerVideoScaleType(mParams.getPlayerVideoScaleType())
                            .setPreview(preview);
                    // The peer is added to users before startPlay, so destruct stops it even if
                    // playback is still starting.
                    users.add(realImpl);

                    UserModel userInfo = UserModel.from(option);
                    // The peer's model is stored under its unique key, and the player error
                    // handler rebuilds that key from domain code and user ID to find it.
                    userInfos.put(userInfo.getUniqueKey(), userInfo);
                    HYClient.getHYPlayer().startPlay(realImpl);
                } else if (option.nIsAgree == 2) {
                    if (null != mCallback) {
                        mCallback.onNoResponse(option);
                    }
                    // cancel stops capture here because mParams is still set. Peer players are
                    // stopped only when destruct runs.
                    cancel();
                } else if (option.nIsAgree == 4) {
                    cancel();
                }
                break;
            }
        }
    }

    @Override
    public void destruct() {
        super.destruct();
        // After a previous destruct or a failed validation, mParams is null and only the base
        // teardown runs. A second call therefore does nothing more, and onTalkFinished fires at
        // most once.
        if (mParams == null)
            return;
        $$HYCaptureImpl.get().removeStatusNotifyCallback(AbilityStartIpTalk.this.hashCode() + "");
        // The saved flags are written back only while capture is still running, and only where
        // they differ from the current state.
        if (HYClient.getHYCapture().isCapturing()) {
            //保存之前的音视频状态，停止后，继续设置回去
            if (isCapturedStatusAudioOn != HYClient.getHYCapture().isCaptureAudioOn()) {
                HYClient.getHYCapture().setCaptureAudioOn(isCapturedStatusAudioOn);
            }
            if (isCapturedStatusVideoOn != HYClient.getHYCapture().isCaptureVideoOn()) {
                HYClient.getHYCapture().setCaptureVideoOn(isCapturedStatusVideoOn);
            }
        }
        if (users.size() > 0) {
            // All peer players are stopped in one call with the list turned into an array. An
            // empty list skips the call.
            HYClient.getHYPlayer().stopPlay(null, users.toArray(new VideoParams[0]));
            users.clear();
            mPlayerView = null;
        }
        if (null != mCallback) {
            // This is reached only while mParams is non-null, so the talk-finished notice goes out
            // once per valid session.
            mCallback.onTalkFinished();
        }
        mParams = null;
        mCallback = null;
        // users becomes null here, which the mParams guard above keeps later calls from touching.
        users = null;
        mPlayerView = null;
    }
}
