/*
 * Sends one request built from the caller's parameters and waits for the type-55431 reply. invoke
 * validates the "param" entry, keeps the callback only once validation passes, and sends
 * param.build(). The reply or a type-31 message later reaches onDispatchSdpMessage, which calls
 * onSuccess or onError and then destructs. mCallback is the only state shared between these calls,
 * and destruct nulls it, so messages after the first outcome reach no one.
 */
package com.syrino.sdk.sdkabi.abilities.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsGetTrunkChannelInfo;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CGetTrunkChannelInfoRsp;

import java.util.Map;

public class AbilityGetTrunkChannelInfo extends SdkBaseAbility {
    SdkCallback<CGetTrunkChannelInfoRsp> mCallback;
    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiTalk Module AbilityGetTrunkChannelInfo");
        ParamsGetTrunkChannelInfo param = (ParamsGetTrunkChannelInfo) params.get("param");
        // A rejected parameter set is released before anything is sent, and mCallback stays null.
        if (!param.assertValidate(callback)) {
            destruct();
            return this;
        }

        mCallback = callback;

        sendMessage(param.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase msg, int cookie) {
        switch (msg.GetMessageType()) {
            case 31: // 超时
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                destruct();
                break;
            case 55431: // 获取集群频道信息响应
                CGetTrunkChannelInfoRsp msgRsp = (CGetTrunkChannelInfoRsp) msg;
                // Zero means success. Any other code goes to onError with the reply's own
                // description and type, so a code of 5 arrives as ErrorInfo(5, description,
                // 55431).
                if (msgRsp.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(msgRsp);
                    }
                } else {
                    if (null != mCallback) {
                        mCallback.onError(new SdkCallback.ErrorInfo(msgRsp.nResultCode,msgRsp.strResultDescribe,msgRsp.GetMessageType()));
                    }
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
