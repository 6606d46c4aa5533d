/*
 * Leaves a talk session by validating the parameters, optionally stopping local capture, marking
 * the talk as stopped in the shared _RuntimeDataForTalk registry, and then sending the quit
 * request. Capture is stopped first only when the params ask for it and the registry does not
 * already list this talk as stopped; otherwise the request goes out at once. onDispatchSdpMessage
 * always calls destruct, which clears param and mCallback, so each instance handles one quit
 * request.
 */
package com.syrino.sdk.sdkabi.abilities.talk;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.talk.ParamsQuitTalk;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackQuitTalk;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CQuitTalkbackRsp;
import com.syrino.sdk.sdpmsgs.video.CStopMobileCaptureRsp;

import java.util.Map;

public class AbilityQuitTalk extends SdkBaseAbility {

    ParamsQuitTalk param;
    CallbackQuitTalk mCallback;

    @Override
    public Object invoke(Map<String, Object> kv, SdkCallback callback) {
        Logger.log("ApiTalk Module QuitTalk");
        param = (ParamsQuitTalk) kv.get("param");
        mCallback = (CallbackQuitTalk) callback;
        // assertValidate is given the callback. On failure nothing is sent, and the ability is
        // torn down and returned at once.
        if (!param.assertValidate(callback)) {
            destruct();
            return this;
        }
        if (param.isStopCapture() && !_RuntimeDataForTalk.INSTANCE.isTalkAbilityStopped(param.getTalkDomainCode(), param.getTalkId())) {
            Logger.log("ApiTalk Module QuitTalk -> stopCapture");
            HYClient.getHYCapture().stopCapture(new SdkCallback<CStopMobileCaptureRsp>() {
                @Override
                public void onSuccess(CStopMobileCaptureRsp stopMobileCaptureRsp) {
                    Logger.log("ApiTalk Module QuitTalk -> stopCapture -> success");
                    _RuntimeDataForTalk.INSTANCE.onTalkStopped(param.getTalkDomainCode(), param.getTalkId());
                    sendMessage(param.build());
                }

                @Override
                public void onError(ErrorInfo error) {
                    // With no callback the quit always continues. A callback that returns false
                    // aborts it, so the talk is not marked stopped and no quit request is sent.
                    boolean isContinueOnStopCaptureError = mCallback != null ? mCallback.isContinueOnStopCaptureError(error) : true;
                    Logger.log("ApiTalk Module QuitTalk -> stopCapture -> error " + error.toString() + " isContinueQuitTalk " + isContinueOnStopCaptureError);
                    if (isContinueOnStopCaptureError) {
                        _RuntimeDataForTalk.INSTANCE.onTalkStopped(param.getTalkDomainCode(), param.getTalkId());
                        sendMessage(param.build());
                    } else
                        destruct();
                }
            });
        } else {
            // The talk counts as stopped once the quit request is sent, even if the quit later fails.
            _RuntimeDataForTalk.INSTANCE.onTalkStopped(param.getTalkDomainCode(), param.getTalkId());
            sendMessage(param.build());
        }
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase msg, int completeId) {
        // Any dispatched message type, including ones not listed here, falls through to destruct
        // and ends this ability.
        switch (msg.GetMessageType()) {
            // request timed out
            case 31:
                if (null != mCallback)
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                break;
            // quit talkback response
            case 54319: {
                CQuitTalkbackRsp rsp = (CQuitTalkbackRsp) msg;
                // A result code of 0 is success. Any other code is forwarded as an ErrorInfo
                // carrying the code, its description and the response message type.
                if (rsp.nResultCode == 0) {
                    if (null != mCallback)
                        mCallback.onSuccess(rsp);
                } else {
                    if (null != mCallback)
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                }
                break;
            }
        }
        destruct();
    }

    /**
     * mCallback is nulled after the base teardown, so the null checks before each callback use
     * turn any later call into a no-op.
     */
    public void destruct() {
        super.destruct();
        param = null;
        mCallback = null;
    }
}
