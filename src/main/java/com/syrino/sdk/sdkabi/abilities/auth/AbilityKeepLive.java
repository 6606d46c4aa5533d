/*
 * Sends one keep-alive request and reports its reply. invoke validates the parameters, sends the
 * built message and stores the callback. onDispatchSdpMessage turns the reply into a success, an
 * error carrying the server's code and description, or a time-out.
 */
package com.syrino.sdk.sdkabi.abilities.auth;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.auth.ParamsKeepLive;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.auth.CUserKeepAliveRsp;

import java.util.Map;

/**
 * 账号模块，心跳
 */
public class AbilityKeepLive extends SdkBaseAbility {
    SdkCallback<CUserKeepAliveRsp> mCallback;

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int nResultCode) {
        switch (message.GetMessageType()) {
            case 54263:
                CUserKeepAliveRsp msg = (CUserKeepAliveRsp) message;
                // A result code of 0 means success. Any other value goes to onError together with
                // the reply's description and message type.
                if (msg.nResultCode == 0) {
                    if (null != mCallback) {
                        mCallback.onSuccess(msg);
                    }
                } else {
                    if (null != mCallback) {
                        mCallback.onError(new SdkCallback.ErrorInfo(msg.nResultCode, msg.strResultDescribe, msg.GetMessageType()));
                    }
                }
                break;
            case 31:
                if (null != mCallback) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());// Time out
                }
                break;
        }
        // Runs after every dispatched message, whatever its type, so the ability handles a single
        // reply and then drops its callback.
        destruct();
    }

    @Override
    public Object invoke(Map<String, Object> param, SdkCallback callback) {
        Logger.log("ApiAuth Module AbilityKeepLive");
        // The map must hold a ParamsKeepLive under the key "param".
        ParamsKeepLive params = (ParamsKeepLive) param.get("param");
        if (!params.assertValidate(callback)) {
            destruct();
            return this;
        }
        sendMessage(params.build());
        mCallback = callback;
        return this;
    }

    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
    }

}
