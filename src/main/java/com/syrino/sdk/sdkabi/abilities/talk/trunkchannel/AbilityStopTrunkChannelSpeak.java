/*
 * Stops speaking on a trunk channel. invoke first stops capture through HYClient, then validates
 * the parameters, marks the shared trunk status as SDKTrunkFormat.STOP and sends the built
 * message. onDispatchSdpMessage reports the reply only while that status is still STOP. The trunk
 * status is shared through HYClient.getSdkOptions(), so a change made elsewhere between the send
 * and the reply decides whether the callback hears anything.
 */
package com.syrino.sdk.sdkabi.abilities.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._options.symbols.SDKTrunkFormat;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsStopTrunkChannelSpeak;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CStopTrunkChannelSpeakRsp;

import java.util.Map;

/**
 * 停止对讲通道发言
 */
public class AbilityStopTrunkChannelSpeak extends SdkBaseAbility {
    SdkCallback<CStopTrunkChannelSpeakRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> options, SdkCallback callback) {
        Logger.log("ApiTalk Module AbilityStopTrunkChannelSpeak");
        ParamsStopTrunkChannelSpeak mParamsInner = (ParamsStopTrunkChannelSpeak) options.get("param");

        // Capture is stopped before validation, so it stops even when assertValidate fails and no
        // message is sent; needStopDelay picks stopCaptureDelay over stopCapture, and both are
        // called with null.
        if (mParamsInner.needStopCapture) {
            if (mParamsInner.needStopDelay) {
                HYClient.getHYCapture().stopCaptureDelay(null);
            } else {
                HYClient.getHYCapture().stopCapture(null);
            }
        }

        if (!mParamsInner.assertValidate(callback)) {
            destruct();
            return this;
        }
        // The status is set only after validation passes, so a rejected request leaves the trunk
        // status as it was.
        HYClient.getSdkOptions().Trunk().setStatus(SDKTrunkFormat.STOP);
        this.mCallback = callback;
        sendMessage(mParamsInner.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase baseRsp, int nSDPMessageID) {
        // If the status is no longer STOP, every message, the timeout included, ends the ability
        // without calling the callback; for example, a status set elsewhere after invoke makes
        // this reply drop silently.
        if (HYClient.getSdkOptions().Trunk().getStatus() != SDKTrunkFormat.STOP) {
            destruct();
            return;
        }
        switch (baseRsp.GetMessageType()) {
            case 55451:
                final CStopTrunkChannelSpeakRsp rsp = (CStopTrunkChannelSpeakRsp) baseRsp;
                if (rsp.nResultCode == 0) {
                    if (null != mCallback) {
                        mCallback.onSuccess(rsp);
                    }
                } else {
                    if (null != mCallback) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                // A response releases the ability, as the timeout branch does.
                destruct();
                break;
            // 超时
            case 31:
                if (null != mCallback) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                destruct();
                break;
        }
    }

    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
    }
}
