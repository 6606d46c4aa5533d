/*
 * Sends one request from the caller's parameters and turns the type-55469 reply, or a type-31
 * timeout, into a single callback call. invoke must run first: it validates the "param" entry,
 * stores the callback and sends param.build(). onDispatchSdpMessage then reads mCallback, reports
 * success or failure, and destructs. Destructing clears mCallback, so any message after the first
 * outcome is ignored.
 */
package com.syrino.sdk.sdkabi.abilities.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsInviteUserTrunkChannel;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CInviteUserTrunkChannelRsp;

import java.util.Map;

public class AbilityInviteUserTrunkChannel extends SdkBaseAbility {

    SdkCallback<CInviteUserTrunkChannelRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiTalk Module AbilityInviteUserTrunkChannel");
        ParamsInviteUserTrunkChannel param = (ParamsInviteUserTrunkChannel) params.get("param");
        if (!param.assertValidate(callback)) {
            destruct();
            return this;
        }

        // The callback is stored only after validation succeeds, so a rejected call leaves nothing
        // for onDispatchSdpMessage to report to.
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
            case 55469: // 邀请用户加入集群频道响应
                CInviteUserTrunkChannelRsp msgRsp = (CInviteUserTrunkChannelRsp) msg;
                // Only result code zero is success; a nonzero code such as 7 becomes ErrorInfo(7,
                // strResultDescribe, 55469).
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
