/*
 * Starts speaking on a trunk channel. invoke validates the ParamsStartTrunkChannelSpeak from
 * options, stores the callback and sends the built message, and onDispatchSdpMessage then delivers
 * one outcome and destructs the ability. Unlike the stop-speak ability, this one changes no trunk
 * status and touches no capture.
 */
package com.syrino.sdk.sdkabi.abilities.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsStartTrunkChannelSpeak;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CStartTrunkChannelSpeakRsp;

import java.util.Map;

/**
 * 开始对讲通道发言
 */
public class AbilityStartTrunkChannelSpeak extends SdkBaseAbility {
    /**
     * Typed to CStartTrunkChannelSpeakRsp, the reply that onSuccess receives; it is null until
     * validation succeeds and again after destruct.
     */
    SdkCallback<CStartTrunkChannelSpeakRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> options, SdkCallback callback) {
        Logger.log("ApiTalk Module AbilityStartTrunkChannelSpeak");
        ParamsStartTrunkChannelSpeak mParamsInner = (ParamsStartTrunkChannelSpeak) options.get("param");
        if (!mParamsInner.assertValidate(callback)) {
            destruct();
            return this;
        }
        this.mCallback = callback;
        sendMessage(mParamsInner.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase baseRsp, int nSDPMessageID) {
        switch (baseRsp.GetMessageType()) {
            case 55447:
                // The cast relies on a message of this type being a CStartTrunkChannelSpeakRsp;
                // any other class would throw ClassCastException.
                final CStartTrunkChannelSpeakRsp rsp = (CStartTrunkChannelSpeakRsp) baseRsp;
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
                // When mCallback is null, as after destruct, the timeout still reaches destruct
                // but reports nothing.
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
