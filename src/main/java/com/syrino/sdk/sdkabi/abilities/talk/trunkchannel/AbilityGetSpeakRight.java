/*
 * Gets the speak right on a trunk channel, then makes sure audio is being captured and starts
 * trunk channel speech, reporting each stage to a CallbackStartGetRight. invoke sets the shared
 * trunk status to START and sends the request. A successful reply stops the capture timer, then
 * either starts an audio-only capture or, when capture already runs and other capture need not
 * stop, goes straight to startSpeak. startSpeak calls ApiTalk.startTrunkChannelSpeak and ends the
 * ability after its reply. A step that finds the status no longer START, or mParam cleared by
 * destruct, backs out and stops capture as the params allow.
 */
package com.syrino.sdk.sdkabi.abilities.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.capture.Capture;
import com.syrino.sdk.sdkabi._api.ApiTalk;
import com.syrino.sdk.sdkabi._options.symbols.SDKTrunkFormat;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsGetSpeakRight;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackStartGetRight;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CGetSpeakRightRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CStartTrunkChannelSpeakRsp;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;

import java.util.Map;

/**
 * 获取发言权
 */
public class AbilityGetSpeakRight extends SdkBaseAbility {

    /**
     * invoke casts the plain callback to this type, so a caller passing any other SdkCallback gets
     * a ClassCastException.
     */
    CallbackStartGetRight mCallback;
    /**
     * destruct nulls this; the capture and speak callbacks check it because they can fire after
     * the ability has ended.
     */
    ParamsGetSpeakRight mParam;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiTalk Module AbilityGetSpeakRight");
        mParam = (ParamsGetSpeakRight) params.get("param");
        if (!mParam.assertValidate(callback)) {
            destruct();
            return this;
        }

        // The status is set before the request goes out so the checks in onDispatchSdpMessage and
        // startSpeak pass; any change away from START cancels this flow at its next step.
        HYClient.getSdkOptions().Trunk().setStatus(SDKTrunkFormat.START);

        mCallback = (CallbackStartGetRight) callback;

        sendMessage(mParam.build());

        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int sessionID) {

        // 如果业务状态是突然到了结束
        if (HYClient.getSdkOptions().Trunk().getStatus() != SDKTrunkFormat.START) {
            // Any message, a timeout included, is dropped without a callback once the status has
            // left START.
            destruct();
            return;
        }

        switch (message.GetMessageType()) {
            case 55443:
                CGetSpeakRightRsp rsp = (CGetSpeakRightRsp) message;
                if (rsp.nResultCode == 0) {
                    // The timer is stopped before any capture is started for speaking.
                    HYClient.getHYCapture().stopTimer();
                    if (mParam != null) {
                        // needStopOtherCapture true always starts a new capture; false reuses a
                        // running capture through startSpeak, or starts one when none runs.
                        if (mParam.needStopOtherCapture()) {
                            startCaptureChannel();
                        } else {
                            if (HYClient.getHYCapture().isCapturing()) {
                                // 本身就已经是在推送状态，只需要上麦即可
                                startSpeak();
                            } else {
                                startCaptureChannel();
                            }
                        }
                    }

                    // getRightSuccess is called after the capture or speak step has been started,
                    // not after it finishes; the ability stays alive for those steps.
                    if (mCallback != null) {
                        mCallback.getRightSuccess(rsp);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.getRightError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                break;
            case 31:
                // A timeout goes to the inherited onError, not to getRightError.
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                destruct();
                break;
            default:
                break;
        }
    }


    /**
     * 开启仅音频的采集，成功后开始发言
     */
    private void startCaptureChannel() {
        // The capture is audio only, with amplitude taken from the params and a trunk message
        // attached.
        HYClient.getHYCapture().startCapture(Capture.Params.get()
                .setTrunkMessage("start trunkchannel")
                .setAudioOn(true).setAudioAmplitude(mParam.isEnableAudioAmplitude())
                .setVideoOn(false), new Capture.Callback() {
            @Override
            public void onCaptureStatusChanged(SdpMessageBase mMessage) {
                Logger.log("ApiTalk Module JoinMeet -> StartCapture -> CaptureStatusChanged");
            }

            @Override
            public void onRepeatCapture() {

                Logger.log("ApiTalk Module startTrunkChannelSpeak -> StartCapture -> RepeatCapture");

                // A repeated capture counts as capture already running, so speaking starts just as
                // after a new capture.
                startSpeak();
            }

            @Override
            public void onSuccess(CStartMobileCaptureRsp rsp) {

                Logger.log("ApiTalk Module startTrunkChannelSpeak -> StartCapture -> NewCapture");

                startSpeak();
            }

            @Override
            public void onError(SdkCallback.ErrorInfo errorInfo) {
                Logger.log("ApiTalk Module startTrunkChannelSpeak -> StartCapture -> Error " + errorInfo.toString());
                // A capture failure goes to onError and ends the ability; startSpeak is never
                // reached.
                if (mCallback != null) {
                    mCallback.onError(errorInfo);
                }
                destruct();
            }
        });
    }

    /**
     * Starts trunk channel speech using the channel ID and domain code from mParam, after checking
     * that the flow is still active.
     */
    private void startSpeak() {

        // For a cancelled flow, capture is stopped when mParam is gone or needStopCapture is true.
        // For example, after destruct mParam is null, so capture is stopped whatever the params
        // said.
        if (HYClient.getSdkOptions().Trunk().getStatus() != SDKTrunkFormat.START) {
            if (mParam == null) {
                HYClient.getHYCapture().stopCapture(null);
            } else if (mParam.needStopCapture()) {
                HYClient.getHYCapture().stopCapture(null);
            }
            destruct();
            return;
        }

        // When the status is still START but mParam has been cleared, capture is stopped and
        // destruct is not called again.
        if (mParam == null) {
            HYClient.getHYCapture().stopCapture(null);
            return;
        }

        ApiTalk talk = HYClient.getModule(ApiTalk.class);
        talk.startTrunkChannelSpeak(SdkParamsCenter.Talk.StartTrunkChannelSpeak()
                        .setnTrunkChannelID(mParam.getnTrunkChannelID())
                        .setStrTrunkChannelDomainCode(mParam.getStrTrunkChannelDomainCode())
                , new SdkCallback<CStartTrunkChannelSpeakRsp>() {
                    @Override
                    public void onSuccess(CStartTrunkChannelSpeakRsp rsp) {

                        // A delivered reply can still carry a failure: 0 reports
                        // startTrunkChannelSpeakSuccess; any other code undoes capture as the
                        // cancelled path does and reports startTrunkChannelSpeakError.
                        if (rsp.nResultCode == 0) {
                            if (mCallback != null) {
                                mCallback.startTrunkChannelSpeakSuccess(rsp);
                            }
                        } else {
                            if (mParam == null) {
                                HYClient.getHYCapture().stopCapture(null);
                            } else if (mParam.needStopCapture()) {
                                HYClient.getHYCapture().stopCapture(null);
                            }
                            if (mCallback != null) {
                                mCallback.startTrunkChannelSpeakError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                            }
                        }
                        // Every speak reply ends the ability, which clears mParam and mCallback.
                        destruct();
                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo errorInfo) {
                        if (mParam == null) {
                            HYClient.getHYCapture().stopCapture(null);
                        } else if (mParam.needStopCapture()) {
                            HYClient.getHYCapture().stopCapture(null);
                        }
                        if (mCallback != null) {
                            // An error from the speak call is reported through startCaptureError,
                            // after the same capture rollback.
                            mCallback.startCaptureError(errorInfo);
                        }
                        destruct();
                    }
                });
    }

    @Override
    public void destruct() {
        // With both fields cleared, late capture or speak callbacks stop capture and report
        // nothing.
        super.destruct();
        mParam = null;
        mCallback = null;
    }
}
