/*
 * Sends one request from the caller's parameters and relays the type-55463 reply, or a type-31
 * timeout, to the callback. invoke validates "param", keeps the callback and sends param.build().
 * onDispatchSdpMessage then chooses onSuccess or onError, and every handled type ends in destruct.
 * Because destruct nulls mCallback, the caller gets at most one outcome, and message types other
 * than 31 and 55463 are ignored.
 */
package com.syrino.sdk.sdkabi.abilities.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsKickoutTrunkChannel;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CKickoutTrunkChannelRsp;

import java.util.Map;

public class AbilityKitKoutTrunkChannel extends SdkBaseAbility {

    SdkCallback<CKickoutTrunkChannelRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiTalk Module AbilityKitKoutTrunkChannel");
        ParamsKickoutTrunkChannel param = (ParamsKickoutTrunkChannel) params.get("param");
        // On invalid parameters nothing is sent and the ability is released right away.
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
            case 55463: // 踢出集群频道响应
                CKickoutTrunkChannelRsp msgRsp = (CKickoutTrunkChannelRsp) msg;
                // Success needs result code zero; otherwise, for example with code 3, onError
                // receives ErrorInfo(3, strResultDescribe, 55463).
                if (msgRsp.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(msgRsp);
                    }
                } else {
                    if (null != mCallback) {
                        mCallback.onError(new SdkCallback.ErrorInfo(msgRsp.nResultCode,msgRsp.strResultDescribe,msgRsp.GetMessageType()));
                    }
                }
                // A response releases the ability, as the timeout branch does.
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
