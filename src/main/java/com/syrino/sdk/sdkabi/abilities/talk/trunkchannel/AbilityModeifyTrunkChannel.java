/*
 * Sends one request made from the caller's parameters and delivers the outcome of its type-55419
 * reply. invoke validates the "param" entry, records the callback and sends param.build().
 * onDispatchSdpMessage later maps the reply's result code, or a type-31 timeout, to onSuccess or
 * onError and destructs. Any other message type leaves the ability waiting.
 */
package com.syrino.sdk.sdkabi.abilities.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsModifyTrunkChannel;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CModifyTrunkChannelRsp;

import java.util.Map;

public class AbilityModeifyTrunkChannel extends SdkBaseAbility {

    SdkCallback<CModifyTrunkChannelRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiTalk Module AbilityModeifyTrunkChannel");
        ParamsModifyTrunkChannel param = (ParamsModifyTrunkChannel) params.get("param");
        // A failed check releases the ability before mCallback is set, so later dispatches have no
        // one to call.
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
            case 55419: // 修改集群频道响应
                CModifyTrunkChannelRsp msgRsp = (CModifyTrunkChannelRsp) msg;
                // Only code zero succeeds; code 2, for instance, becomes ErrorInfo(2,
                // strResultDescribe, 55419).
                if (msgRsp.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(msgRsp);
                    }
                } else {
                    if (null != mCallback) {
                        mCallback.onError(new SdkCallback.ErrorInfo(msgRsp.nResultCode,msgRsp.strResultDescribe,msgRsp.GetMessageType()));
                    }
                }
                // Releasing on both success and failure means each request yields at most one
                // callback.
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
