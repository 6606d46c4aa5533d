/*
 * Sends a single request built from the caller's parameters and waits for the type-55435 reply.
 * invoke checks the "param" entry with assertValidate, handing it the callback, and on success
 * saves the callback and sends the message. onDispatchSdpMessage reports the reply or a type-31
 * timeout at most once and then destructs. destruct nulls mCallback, so nothing later is
 * delivered.
 */
package com.syrino.sdk.sdkabi.abilities.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsJoinTrunkChannel;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CJoinTrunkChannelRsp;

import java.util.Map;

public class AbilityJoinTrunkChannel extends SdkBaseAbility {

    SdkCallback<CJoinTrunkChannelRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiTalk Module AbilityJoinTrunkChannel");
        ParamsJoinTrunkChannel param = (ParamsJoinTrunkChannel) params.get("param");
        // Failed validation destructs at once and returns the ability without sending a message.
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
            case 55435: // 加入集群频道响应
                CJoinTrunkChannelRsp msgRsp = (CJoinTrunkChannelRsp) msg;
                // A nonzero result code is forwarded as an error carrying the reply's description
                // and message type; zero calls onSuccess with the whole reply.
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
