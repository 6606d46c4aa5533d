/*
 * Leaves or ends a meeting, optionally stopping local capture first. invoke validates the
 * parameters. If they ask for capture to stop and the shared meet runtime data does not already
 * mark this meeting as stopped, it stops capture through the SDK capture module and sends the
 * request from that call's callback; otherwise it sends the request directly. Either way, the
 * meeting is marked stopped in the runtime data before invoke returns. CQuitMeetingRsp and
 * CStopMeetingRsp responses map result code 0 to success and any other code to an error, and every
 * dispatched message destructs the ability.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsQuitMeet;
import com.syrino.sdk.sdkabi.abilities.meet.callback.CallbackQuitMeet;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CQuitMeetingRsp;
import com.syrino.sdk.sdpmsgs.meet.CStopMeetingRsp;
import com.syrino.sdk.sdpmsgs.video.CStopMobileCaptureRsp;

import java.util.Map;

public class AbilityQuitMeet extends SdkBaseAbility {

    /**
     * Typed as CallbackQuitMeet so that isContinueOnStopCaptureError can decide what happens when
     * stopping capture fails; invoke casts the passed callback to this type.
     */
    CallbackQuitMeet mCallback;
    ParamsQuitMeet mParam;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module QuitMeet");
        mParam = (ParamsQuitMeet) params.get("param");
        if (!mParam.assertValidate(callback)) {
            destruct();
            return this;
        }
        mCallback = (CallbackQuitMeet) callback;

        // Both conditions must hold. With stopCapture true but the meeting already marked stopped,
        // capture is left running and the request goes out at once.
        if (mParam.isStopCapture() && !_RuntimeDataForMeet.INSTANCE.isMeetAbilityStopped(mParam.getMeetDomainCode(), mParam.getMeetId())) {
            Logger.log("ApiMeet Module QuitMeet -> stopCapture true");
            HYClient.getHYCapture().stopCapture(new SdkCallback<CStopMobileCaptureRsp>() {
                @Override
                public void onSuccess(CStopMobileCaptureRsp result) {
                    Logger.log("ApiMeet Module QuitMeet -> stopCapture -> success");
                    sendMessage(mParam.build());
                }

                @Override
                public void onError(ErrorInfo error) {
                    // With no callback the quit goes ahead; otherwise the callback decides, and a
                    // false answer destructs without sending a request or reporting anything.
                    boolean isContinueQuitMeet = mCallback == null || mCallback.isContinueOnStopCaptureError(error);
                    Logger.log("ApiMeet Module QuitMeet -> stopCapture -> error "+error.toString()+" isContinueQuitMeet "+isContinueQuitMeet);
                    if (isContinueQuitMeet) {
                        sendMessage(mParam.build());
                    } else {
                        destruct();
                    }
                }
            });
        } else {
            Logger.log("ApiMeet Module QuitMeet -> stopCapture false");
            sendMessage(mParam.build());
        }
        // Runs right after stopCapture is started, not after it completes, so the meeting is
        // marked stopped while the request is still pending, and also when the quit is later
        // abandoned.
        _RuntimeDataForMeet.INSTANCE.onMeetStop(mParam.getMeetDomainCode(), mParam.getMeetId());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int requestCode) {
        switch (message.GetMessageType()) {
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            case 54429:
                CQuitMeetingRsp quitMeetingRsp = (CQuitMeetingRsp) message;
                if (mCallback != null) {
                    if (quitMeetingRsp.nResultCode == 0) {
                        mCallback.onSuccess(quitMeetingRsp);
                    } else {
                        mCallback.onError(new SdkCallback.ErrorInfo(quitMeetingRsp.nResultCode, quitMeetingRsp.strResultDescribe, quitMeetingRsp.GetMessageType()));
                    }
                }
                break;
            case 54433:
                CStopMeetingRsp stopMeetingRsp = (CStopMeetingRsp) message;
                if (mCallback != null) {
                    if (stopMeetingRsp.nResultCode == 0) {
                        mCallback.onSuccess(stopMeetingRsp);
                    } else {
                        mCallback.onError(new SdkCallback.ErrorInfo(stopMeetingRsp.nResultCode, stopMeetingRsp.strResultDescribe, stopMeetingRsp.GetMessageType()));
                    }
                }
                break;
            default:
                break;
        }
        // Every message type, recognised or not, ends the ability after at most one callback.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        mParam = null;
        mCallback = null;
    }
}
