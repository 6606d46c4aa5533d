/*
 * Sends one request built from the caller's parameters and reports the type-55439 reply or a
 * type-31 timeout. The caller's callback lives in mCallback between two calls: invoke sets it
 * after validation and then sends, and onDispatchSdpMessage uses it once and destructs. destruct
 * runs the base teardown and then nulls mCallback, so a late message finds no receiver.
 */
package com.syrino.sdk.sdkabi.abilities.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsLeaveTrunkChannel;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CLeaveTrunkChannelRsp;

import java.util.Map;

public class AbilityLeaveTrunkChannel extends SdkBaseAbility {

    SdkCallback<CLeaveTrunkChannelRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiTalk Module AbilityLeaveTrunkChannel");
        ParamsLeaveTrunkChannel param = (ParamsLeaveTrunkChannel) params.get("param");
        // assertValidate receives the callback as well; on failure the ability destructs without
        // sending.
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
            case 55439: // 离开集群频道响应
                CLeaveTrunkChannelRsp msgRsp = (CLeaveTrunkChannelRsp) msg;
                // Zero means success; any other result code is reported with the reply's
                // description and its own type, 55439.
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
