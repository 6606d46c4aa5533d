/*
 * Sends one request to set a user relation and reports its single reply. invoke validates the
 * "param" entry, keeps the callback and sends the built request. onDispatchSdpMessage maps a
 * timeout, a failure code or success onto that callback, and then destructs for any dispatched
 * message.
 */
package com.syrino.sdk.sdkabi.abilities.social;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.social.ParamsPayAttention;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.social.CSetUserFriendRsp;

import java.util.Map;

public class AbilityPayAttention extends SdkBaseAbility {
    SdkCallback<CSetUserFriendRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiSocial Module PayAttention");
        ParamsPayAttention paramsPayAttention =
                (ParamsPayAttention) params.get("param");
        // Failed validation sends nothing, leaves the callback unset and destructs straight away.
        if (!paramsPayAttention.assertValidate(callback)) {
            destruct();
            return this;
        }
        // Storing the callback before sendMessage means it is set before any reply can be handled.
        mCallback = callback;
        sendMessage(paramsPayAttention.build());
        return this;
    }


    @Override
    public void onDispatchSdpMessage(SdpMessageBase receive, int nSeqNo) {
        // 31 is treated as a timeout, and 54029 carries the reply. Any other type falls to default
        // and the ability is still destructed.
        switch (receive.GetMessageType()) {
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            case 54029:
                CSetUserFriendRsp rsp = (CSetUserFriendRsp) receive;
                // A zero result passes the full response to onSuccess. A non-zero one becomes an
                // ErrorInfo carrying the code, the description and the message type.
                if (rsp.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(rsp);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, receive.GetMessageType()));
                    }
                }
                break;
            default:
                break;
        }
        destruct();
    }


    @Override
    public void destruct() {
        super.destruct();
        // After this the null checks above make any later dispatch silent.
        mCallback = null;

    }
}
