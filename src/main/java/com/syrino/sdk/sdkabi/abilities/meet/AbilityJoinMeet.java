/*
 * Joins or refuses a meeting invitation and then follows the meeting until it ends. invoke
 * validates the parameters; on agree it registers meeting notifications and usually starts
 * capture, sending the join request from the capture callbacks, while on refuse it sends the
 * request at once. onDispatchSdpMessage handles the join response, starting playback of the
 * meeting on success, and forwards later notifications that match this meeting to
 * CallbackJoinMeet. destruct stops playback, restores the capture audio/video flags recorded at
 * join time, reports onMeetFinished and clears mParam, so a null mParam marks a finished ability
 * that cancel and destruct treat as already ended.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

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
import com.syrino.sdk.media.player.sdk.params.meet.MeetReal;
import com.syrino.sdk.sdkabi._api.ApiMeet;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.meet.ParamsJoinMeet;
import com.syrino.sdk.sdkabi.abilities.meet.callback.CallbackJoinMeet;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CJoinMeetingRsp;
import com.syrino.sdk.sdpmsgs.meet.CNotifyKickUserMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingPushVideo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingRaiseInfo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyPeerUserMeetingInfo;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;
import com.syrino.sdk.sdpmsgs.whiteboard.CNotifyWhiteboardStatus;

import java.util.Map;

public class AbilityJoinMeet extends SdkBaseAbility {

    /**
     * Player key for the meeting stream, created only after a successful agreed join; each
     * teardown path stops it and sets it back to null so it is stopped at most once.
     */
    MeetReal mPlayRefKey;
    ParamsJoinMeet mParam;
    CallbackJoinMeet mCallback;
    /**
     * Capture video/audio flags recorded when the join request is sent; destruct puts a
     * still-running capture back into this state.
     */
    boolean isCapturedStatusVideoOn;
    boolean isCapturedStatusAudioOn;

    @Override
    public Object invoke(Map<String, Object> mapParams, SdkCallback sdkCallback) {
        Logger.log("ApiMeet Module JoinMeet");
        // Precondition: "param" must hold a ParamsJoinMeet, otherwise the cast throws
        // ClassCastException; a missing entry gives a NullPointerException on the next line.
        mParam = (ParamsJoinMeet) mapParams.get("param");
        if (!mParam.assertValidate(sdkCallback)) {
            // mParam is cleared before destruct so destruct returns right after the base teardown,
            // with no capture flags to restore and no callback yet stored.
            mParam = null;
            destruct();
            return this;
        }
        mCallback = (CallbackJoinMeet) sdkCallback;
        //同意 与 不同意 的逻辑不一样
        /**
         * 是否同意加入会议，
         * （至于是否需要开始采集，如果采集已经开始，请注意参数的选择，如果在会议中修改了方案（音频开启和视频开启），请注意用正确的参数再开始采集）
         */
        if (mParam.isAgree()) {
            // These six notifications are registered only on the agree path; a refusal listens for
            // nothing beyond the join response.
            registerNotify(54447);//会议中状态监听
            registerNotify(54425);//踢出用户
            registerNotify(54411);//与会人员应答
            registerNotify(54497); //举手信息
            registerNotify(54499); //授权视频
            registerNotify(55109); //白板状态
            // Example: AudioAndVideo gives audio and video both true, Audio gives audio only,
            // Video gives video only, NoneMedia gives both false.
            boolean isOpenAudio = mParam.getMediaMode() == SdkBaseParams.MediaMode.Audio || mParam.getMediaMode() == SdkBaseParams.MediaMode.AudioAndVideo;
            boolean isOpenVideo = mParam.getMediaMode() == SdkBaseParams.MediaMode.Video || mParam.getMediaMode() == SdkBaseParams.MediaMode.AudioAndVideo;
            Logger.log("ApiMeet Module JoinMeet Agree -> StartCapture MediaMode " + mParam.getMediaMode());
            // A capture is skipped only when no media is wanted and none is running; if a capture
            // is already running it is still restarted with these flags (both false for
            // NoneMedia), and the join request is then sent from the capture callbacks below.
            if (mParam.getMediaMode() == SdkBaseParams.MediaMode.NoneMedia && !HYClient.getHYCapture().isCapturing()) {
                sendMessage(mParam.build());
            } else {
                HYClient.getHYCapture().startCapture(Capture.Params.get()
                        .setTrunkMessage(mParam.getCaptureTrunkMessage())
                        .setPreview(mParam.getCapturePreview())
                        .setAudioAmplitude(mParam.isEnableAudioAmplitude())
                        .setAudioOn(isOpenAudio)
                        .setVideoOn(isOpenVideo)
                        .setCameraIndex(mParam.getCameraIndex())
                        .setCaptureVideoScaleType(mParam.getCaptureVideoScaleType())
                        .setCaptureOrientation(mParam.getCaptureOrientation())
                        .setEnableServerRecord(false)
                        .setMeet(true)
                        .setMeetId(mParam.getMeetID())
                        , new Capture.Callback() {
                            @Override
                            public void onCaptureStatusChanged(SdpMessageBase captureType) {
                                Logger.log("ApiMeet Module JoinMeet -> StartCapture -> CaptureStatusChanged");
                                if (null != mCallback) {
                                    mCallback.onCaptureStatusChanged(captureType);
                                }
                            }

                            @Override
                            public void onRepeatCapture() {
                                //重复采集时重新发送入会请求
                                Logger.log("ApiMeet Module JoinMeet -> StartCapture -> RepeatCapture");
                                // The ability may already have been destructed, for example
                                // through cancel, before capture reports back; sending a join then
                                // would use null parameters.
                                if (null == mParam) {
                                    Logger.log("ApiMeet Module JoinMeet -> StartCapture -> RepeatCapture -> mParam Is Null Ignore");
                                    return;
                                }
                                // Capture was already running, so the join is sent straight away
                                // for the existing capture.
                                sendMessage(mParam.build());
                                /**
                                 * 记录当前音视频采集状态，结束时恢复为该状态
                                 */
                                $$HYCaptureImpl.get().addStatusNotifyCallback("" + AbilityJoinMeet.this.hashCode(), this);
                                // Recording the state of the already-running capture lets destruct
                                // undo any audio/video toggling done during the meeting.
                                isCapturedStatusVideoOn = HYClient.getHYCapture().isCaptureVideoOn();
                                isCapturedStatusAudioOn = HYClient.getHYCapture().isCaptureAudioOn();
                                //非自动方向时采集方向不跟随屏幕
                                if (mParam.getCaptureOrientation() != HYCapture.CaptureOrientation.SCREEN_ORIENTATION_AUTO) {
                                    // With a fixed orientation requested, the existing capture
                                    // stops following screen rotation.
                                    HYClient.getHYCapture().setCaptureOrientationFollowScreen(HYCapture.CheckMode.NotCheck, null);
                                }
                            }

                            @Override
                            public void onSuccess(CStartMobileCaptureRsp captureType) {
                                // A fresh capture started: the join request goes out only after
                                // capture is up, then the resulting flags are recorded.
                                Logger.log("ApiMeet Module JoinMeet -> StartCapture -> NewCapture");
                                if (null == mParam) {
                                    Logger.log("ApiMeet Module JoinMeet -> StartCapture -> NewCapture -> mParam Is Null Ignore");
                                    return;
                                }
                                sendMessage(mParam.build());
                                //new capture
                                /**
                                 * 记录当前音视频采集状态，结束时恢复为该状态
                                 */
                                isCapturedStatusVideoOn = HYClient.getHYCapture().isCaptureVideoOn();
                                isCapturedStatusAudioOn = HYClient.getHYCapture().isCaptureAudioOn();
                            }

                            @Override
                            public void onError(SdkCallback.ErrorInfo error) {
                                // Capture failed, so no join request is ever sent; the error is
                                // passed on and the ability ends.
                                Logger.log("ApiMeet Module JoinMeet -> StartCapture -> Error " + error.toString());
                                if (null != mCallback) {
                                    mCallback.onError(error);
                                }
                                AbilityJoinMeet.this.destruct();
                            }
                        });

            }
        } else {
            // Refusal needs no capture; the current flags are still recorded so destruct has a
            // state to compare against.
            Logger.log("ApiMeet Module JoinMeet Refuse");
            /**
             * 记录当前音视频采集状态，结束时恢复为该状态
             */
            isCapturedStatusVideoOn = HYClient.getHYCapture().isCaptureVideoOn();
            isCapturedStatusAudioOn = HYClient.getHYCapture().isCaptureAudioOn();
            sendMessage(mParam.build());
        }
        // The ability itself is returned so the caller can later cancel it.
        return this;
    }

    @Override
    public void cancel() {
        // After destruct mParam is null, so a cancel on an ended ability falls to the base cancel.
        if (mParam != null) {
            // An agreed join is left through a quit-meeting request for this domain and meeting,
            // stopping capture only when auto-stop was asked for; the quit result is not observed
            // here.
            if (mParam.isAgree()) {
                //退出会议
                HYClient.getModule(ApiMeet.class).quitMeeting(
                        SdkParamsCenter.Meet.QuitMeet()
                                .setMeetDomainCode(mParam.getMeetDomainCode())
                                .setMeetID(mParam.getMeetID())
                                .setStopCapture(mParam.isAutoStopCapture())
                        , null);
            } else {
                super.cancel();
            }
        } else {
            super.cancel();
        }
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int nResultCode) {
        // Each case other than 31 (timeout) and 54409 (the join response, cast to CJoinMeetingRsp)
        // matches a notification registered in invoke.
        switch (message.GetMessageType()) {
            case 31:
                //超时
                if (mParam.isAutoStopCapture() && !_RuntimeDataForMeet.INSTANCE.isMeetAbilityStopped(mParam.getMeetDomainCode(), mParam.getMeetID())) {
                    HYClient.getHYCapture().stopCapture(null);
                }
                Logger.log("ApiMeet Module SdpMsgDeliveryError ");
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                if (mParam != null) {
                    // The meeting is marked stopped in the shared runtime data before local
                    // teardown.
                    _RuntimeDataForMeet.INSTANCE.onMeetStop(mParam.getMeetDomainCode(), mParam.getMeetID());
                    destruct();
                }
                break;
            case 54409: {
                //成功返回
                CJoinMeetingRsp rspOrTransmit = (CJoinMeetingRsp) message;
                // A result code of 0 means the server accepted the request; any other value ends
                // the ability with an error.
                if (rspOrTransmit.nResultCode == 0) {
                    if (mParam.isAgree()) {
                        // Records this ability as the running one for this domain and meeting in
                        // the shared runtime data, which the stop checks in the timeout, kick and
                        // finish cases consult.
                        _RuntimeDataForMeet.INSTANCE.onMeetStart(mParam.getMeetDomainCode(), mParam.getMeetID(), this);
                        // The key is stored before playback starts so destruct can stop it even if
                        // the player has not reported back yet.
                        mPlayRefKey = Player.Params.TypeMeetReal();
                        HYClient.getHYPlayer().startPlay(mPlayRefKey
                                .setMeetDomainCode(mParam.getMeetDomainCode())
                                .setMeetID(mParam.getMeetID())
                                .setIsInMeet(true)
                                .setPreview(mParam.getPlayerPreview())
                                .setPlayerVideoScaleType(mParam.getPlayerVideoScaleType())
                                .setMixCallback(new VideoCallbackWrapper() {
                                    @Override
                                    public void onSuccess(VideoParams params) {
                                        // Join success reaches the caller only once playback of
                                        // the meeting has started, carrying the original join
                                        // response.
                                        super.onSuccess(params);
                                        if (null != mCallback) {
                                            mCallback.onSuccess(rspOrTransmit);
                                        }
                                    }

                                    @Override
                                    public void onError(VideoParams params, SdkCallback.ErrorInfo error) {
                                        // A playback failure ends the join as a whole, so the
                                        // caller gets onError followed by onMeetFinished from
                                        // destruct.
                                        super.onError(params, error);
                                        Logger.log("ApiMeet Module CJoinMeetingRsp error " + error.toString());
                                        if (null != mCallback) {
                                            mCallback.onError(error);
                                        }
                                        AbilityJoinMeet.this.destruct();
                                    }
                                })
                        );
                    } else {
                        //此状态回调后结束本次会议支持
                        if (null != mCallback) {
                            mCallback.onSuccess(rspOrTransmit);
                        }
                        destruct();
                    }

                } else {
                    //关闭采集
                    Logger.log("ApiMeet Module CJoinMeetingRsp result != 0  " + rspOrTransmit.toString());
                    // Unlike the timeout path, there is no runtime-data stopped check here because
                    // the meeting was never started for this ability.
                    if (mParam.isAutoStopCapture()) {
                        HYClient.getHYCapture().stopCapture(null);
                    }
                    if (null != mCallback) {
                        // The error carries the server's result code, its description and the
                        // message type of the response.
                        mCallback.onError(new SdkCallback.ErrorInfo(rspOrTransmit.nResultCode, rspOrTransmit.strResultDescribe, rspOrTransmit.GetMessageType()));
                    }
                    destruct();
                }
            }
            break;
            case 54411: {
                //回调方法
                CNotifyPeerUserMeetingInfo info = (CNotifyPeerUserMeetingInfo) message;
                // Notifications for another meeting ID or domain are ignored.
                if (info.nMeetingID != mParam.getMeetID() || !info.strMeetingDomainCode.equals(mParam.getMeetDomainCode())) {
                    return;
                }
                // Example: a peer reply with nIsAgree 3 calls onUserOffline; values outside 0 to 4
                // call nothing.
                if (info.nIsAgree == 0) {
                    //拒绝会议
                    if (null != mCallback) {
                        mCallback.onRefuseMeet(info);
                    }
                } else if (info.nIsAgree == 1) {
                    //同意会议
                    if (null != mCallback) {
                        mCallback.onAgreeMeet(info);
                    }
                } else if (info.nIsAgree == 2) {
                    //无应答
                    if (null != mCallback) {
                        mCallback.onNoResponse(info);
                    }
                } else if (info.nIsAgree == 3) {
                    //不在线
                    if (null != mCallback) {
                        mCallback.onUserOffline(info);
                    }
                } else if (info.nIsAgree == 4) {
                    //重复邀请
                    if (null != mCallback) {
                        mCallback.onRepeatInvitation(info);
                    }
                }
            }
            break;
            case 54425: {
                CNotifyKickUserMeeting info = (CNotifyKickUserMeeting) message;
                if (info.nMeetingID != mParam.getMeetID() || !info.strMeetingDomainCode.equals(mParam.getMeetDomainCode())) {
                    return;
                }
                if (mParam != null) {
                    Logger.log("ApiMeet Module JoinMeet CNotifyKickUserMeeting stopPlay");
                    // Playback is stopped and its key cleared here, so the later destruct skips
                    // its own stopPlay.
                    HYClient.getHYPlayer().stopPlay(null, mPlayRefKey);
                    mPlayRefKey = null;
                }

                if (mParam.isAutoStopCapture() && !_RuntimeDataForMeet.INSTANCE.isMeetAbilityStopped(mParam.getMeetDomainCode(), mParam.getMeetID())) {
                    HYClient.getHYCapture().stopCapture(null);
                }
                if (null != mCallback) {
                    // The kick is reported before destruct, so the caller sees onKickedFromMeet
                    // before onMeetFinished.
                    mCallback.onKickedFromMeet(info);
                }
                if (mParam != null) {
                    _RuntimeDataForMeet.INSTANCE.onMeetStop(mParam.getMeetDomainCode(), mParam.getMeetID());
                    destruct();
                }

                break;
            }
            case 54447: {
                //当前会议的状态发送变动时候，通知所有与会人员
                CNotifyMeetingStatusInfo info = (CNotifyMeetingStatusInfo) message;
                if (info.nMeetingID != mParam.getMeetID() || !info.strMeetingDomainCode.equals(mParam.getMeetDomainCode())) {
                    return;
                }
                // Only a finished meeting tears anything down; every other status change is just
                // forwarded.
                if (info.isMeetFinished()) {
                    //会议结束退出播放
                    if(null != mPlayRefKey){
                        Logger.log("ApiMeet Module JoinMeet CNotifyMeetingStatusInfo isMeetFinished stopPlay");
                        HYClient.getHYPlayer().stopPlay(null, mPlayRefKey);
                        mPlayRefKey = null;
                    }

                    if (mParam.isAutoStopCapture() && !_RuntimeDataForMeet.INSTANCE.isMeetAbilityStopped(mParam.getMeetDomainCode(), mParam.getMeetID())) {
                        HYClient.getHYCapture().stopCapture(null);
                    }
                }
                if (null != mCallback) {
                    // The status callback runs for every change of this meeting, finished or not,
                    // and before onMeetFinished.
                    mCallback.onMeetStatusChanged(info);
                }
                // Teardown follows the callback so the caller gets the final status first.
                if (info.isMeetFinished() && mParam != null) {
                    _RuntimeDataForMeet.INSTANCE.onMeetStop(mParam.getMeetDomainCode(), mParam.getMeetID());
                    destruct();
                }
            }
            break;
            case 54497: {
                //举手通知
                CNotifyMeetingRaiseInfo info = (CNotifyMeetingRaiseInfo) message;
                // Raise-hand notifications are filtered by meeting ID and domain and only
                // forwarded.
                if (info.nMeetingID != mParam.getMeetID() || !info.strMeetingDomainCode.equals(mParam.getMeetDomainCode())) {
                    return;
                }
                if (null != mCallback) {
                    mCallback.onUserRaiseOfMeet(info);
                }
                break;
            }
            case 54499: {
                CNotifyMeetingPushVideo info = (CNotifyMeetingPushVideo) message;
                // Video push notifications are filtered by meeting ID and domain and only
                // forwarded.
                if (info.nMeetingID != mParam.getMeetID() || !info.strMeetingDomainCode.equals(mParam.getMeetDomainCode())) {
                    return;
                }
                if (null != mCallback) {
                    mCallback.onVideoLimiteMeet(info);
                }
                break;
            }
            case 55109: {
                CNotifyWhiteboardStatus info = (CNotifyWhiteboardStatus) message;
                // Only the meeting ID is compared for whiteboard status; the domain code is not
                // checked.
                if (info.nMeetingID != mParam.getMeetID()) {
                    return;
                }
                if (null != mCallback) {
                    mCallback.onReceiverWhiteboardStatus(info);
                }
                break;
            }
        }
    }

    @Override
    public void destruct() {
        super.destruct();
        // A null mParam means the ability already ended or never passed validation, so repeated
        // calls do the base teardown only and onMeetFinished fires once.
        if (null == mParam) {
            return;
        }
        // Uses the same hashCode key as the registration in onRepeatCapture; on the other paths
        // nothing was registered under it.
        $$HYCaptureImpl.get().removeStatusNotifyCallback("" + hashCode());
        if (mPlayRefKey != null) {
            Logger.log("ApiMeet Module JoinMeet destruct stopPlay");
            HYClient.getHYPlayer().stopPlay(null, mPlayRefKey);
            mPlayRefKey = null;
        }
        // Flags are restored only while capture is still running. Example: video recorded off at
        // join and switched on during the meeting is switched off again here, while audio left
        // unchanged is not touched.
        if (HYClient.getHYCapture().isCapturing()) {
            if (isCapturedStatusAudioOn != HYClient.getHYCapture().isCaptureAudioOn()) {
                HYClient.getHYCapture().setCaptureAudioOn(isCapturedStatusAudioOn);
            }
            if (isCapturedStatusVideoOn != HYClient.getHYCapture().isCaptureVideoOn()) {
                HYClient.getHYCapture().setCaptureVideoOn(isCapturedStatusVideoOn);
            }
        }
        if (mCallback != null) {
            // Fired for every path that ends with mParam set: timeout, refusal, kick, finished
            // meeting, join or capture error.
            mCallback.onMeetFinished();
        }
        // Clearing both makes later destruct and cancel calls take their early or base paths.
        mCallback = null;
        mParam = null;
    }
}
