/*
 * Locks or unlocks the local user's speaking turn in a talkback room, choosing by
 * isLockSpeakerSetted on the params. A lock saves the current capture state in static fields and
 * sends its request. A successful lock reply sends a prepare request, first starting audio-only
 * capture when nothing was capturing, and the prepare reply reports success or rolls capture back.
 * An unlock sends its request, and destruct restores the saved capture state. The static fields
 * are shared by all instances, so an unlock restores what the most recent lock saved.
 */
package com.syrino.sdk.sdkabi.abilities.talk.room;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.capture.Capture;
import com.syrino.sdk.sdkabi._params.talk.room.ParamsRoomSpeakerControl;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.room.CLockTalkbackSpeakRsp;
import com.syrino.sdk.sdpmsgs.talk.room.CPrepareTalkbackSpeakReq;
import com.syrino.sdk.sdpmsgs.talk.room.CPrepareTalkbackSpeakRsp;
import com.syrino.sdk.sdpmsgs.talk.room.CUnlockTalkbackSpeakRsp;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;

import java.util.Map;

public class AbilityRoomSpeakerControl extends SdkBaseAbility {


    SdkCallback<String> mCallback;

    //之前抓拍状态
    static boolean isCapturing;
    static boolean isVideoOn;
    static boolean isAudioOn;

    /**
     * Kept until destruct, which reads it to tell a lock from an unlock and then nulls it, so a
     * second destruct does nothing more.
     */
    ParamsRoomSpeakerControl mParams;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        mParams = (ParamsRoomSpeakerControl) params.get("param");
        mCallback = callback;

        // Clearing mParams first makes destruct return early, so capture is left as it is when
        // nothing was sent.
        if (!mParams.assertValidate(callback)) {
            mParams = null;
            destruct();
            return this;
        }

        // The snapshot is taken only for a lock, before this flow may start capture; an unlock
        // saves nothing and relies on the values the last lock stored.
        if (mParams.isLockSpeakerSetted()) {
            isCapturing = HYClient.getHYCapture().isCapturing();
            isVideoOn = HYClient.getHYCapture().isCaptureVideoOn();
            // isAudioOn is read from isCaptureAudioOn, so it restores the audio flag's own value.
            isAudioOn = HYClient.getHYCapture().isCaptureAudioOn();
        }

        sendMessage(mParams.build());

        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int sessionID) {
        switch (message.GetMessageType()) {

            case 54369://抢麦
                CPrepareTalkbackSpeakRsp rsp = (CPrepareTalkbackSpeakRsp) message;
                if (rsp.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess("Lock Speaker Success");
                    }
                    destruct();
                } else {

                    //恢复之前状态
                    if (isCapturing) {
                        // If capture ran before the lock, only its video and audio flags are put
                        // back; otherwise the capture this flow started is stopped. destruct does
                        // not repeat this, because the params mark a lock.
                        HYClient.getHYCapture().setCaptureVideoOn(isVideoOn).setCaptureAudioOn(isAudioOn);
                    } else {
                        HYClient.getHYCapture().stopCapture(null);
                    }
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                    destruct();
                }
                break;
            case 54361:
                CLockTalkbackSpeakRsp rsp2 = (CLockTalkbackSpeakRsp) message;
                if (rsp2.nResultCode == 0) {
                    // With capture already running, the prepare request goes out at once;
                    // otherwise an audio-only capture is started and the same request is sent from
                    // its onSuccess.
                    if (isCapturing) {
                        CPrepareTalkbackSpeakReq req = new CPrepareTalkbackSpeakReq();
                        req.strDomainCode = mParams.getTalkDomainCode();
                        req.nTalkbackID = mParams.getTalkID();
                        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
                        sendMessage(req);
                    } else {
                        // onCaptureStatusChanged and onRepeatCapture are empty, so a repeated
                        // capture sends no prepare request and the flow waits for a timeout
                        // message or another reply.
                        HYClient.getHYCapture().startCapture(Capture.Params.get().setAudioOn(true).setVideoOn(false).setAudioAmplitude(mParams.isEnableAudioAmplitude()), new Capture.Callback() {
                            @Override
                            public void onCaptureStatusChanged(SdpMessageBase msg) {

                            }

                            @Override
                            public void onSuccess(CStartMobileCaptureRsp msg) {
                                CPrepareTalkbackSpeakReq req = new CPrepareTalkbackSpeakReq();
                                req.strDomainCode = mParams.getTalkDomainCode();
                                req.nTalkbackID = mParams.getTalkID();
                                req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                                req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
                                sendMessage(req);
                            }

                            @Override
                            public void onError(SdkCallback.ErrorInfo msg) {
                                // A capture failure ends the flow; destruct sees a lock and leaves
                                // capture untouched.
                                if (mCallback != null) {
                                    mCallback.onError(msg);
                                }
                                destruct();
                            }

                            @Override
                            public void onRepeatCapture() {

                            }
                        });
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp2.nResultCode, rsp2.strResultDescribe, rsp2.GetMessageType()));
                    }
                    destruct();
                }
                break;
            case 54365:

                CUnlockTalkbackSpeakRsp rsp3 = (CUnlockTalkbackSpeakRsp) message;
                // For an unlock, destruct runs on both outcomes, so the saved capture state is
                // restored whether the server accepted or refused.
                if (rsp3.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess("Unlock Speaker Success");
                    }
                    destruct();
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp3.nResultCode, rsp3.strResultDescribe, rsp3.GetMessageType()));
                    }
                    destruct();
                }
                break;

            // A timeout ends either flow; for an unlock, destruct still restores capture.
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                destruct();
                break;
            default:
                break;
        }
    }

    @Override
    public void destruct() {
        super.destruct();

        // Null here means validation failed or destruct already ran, so capture is not touched.
        if (mParams == null) return;
        // Only the unlock path restores here. Example: isCapturing was false when the lock ran, so
        // this flow started audio capture, and the unlock stops it.
        if (!mParams.isLockSpeakerSetted()) {
            if (isCapturing) {
                HYClient.getHYCapture().setCaptureVideoOn(isVideoOn).setCaptureAudioOn(isAudioOn);
            } else {
                HYClient.getHYCapture().stopCapture(null);
            }
        }

        mParams = null;
    }
}
