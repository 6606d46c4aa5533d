/*
 * Uninitialises encryption by sending a request built from ParamsEncryptUnInit and handling the
 * 45429 reply. Only a zero result clears the SDK-wide encrypt-init flag before onSuccess. Any
 * other result, or a type-31 timeout, goes to onError and leaves the flag as it was. Dispatch
 * always ends with destruct.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmExitRsp;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptUnInit;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

//去初始化
public class AbilityEncryptUnInit extends SdkBaseAbility {

    SdkCallback<SdpMessageCmExitRsp> mCallback;
    ParamsEncryptUnInit mParams;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("AbilityEncryptUnInit Module " + "start ");

        mParams = (ParamsEncryptUnInit) params.get("param");
        // The callback is stored before validation here, unlike the other encrypt abilities, so it
        // is already set if the check fails.
        mCallback = callback;
        if (!mParams.assertValidate(callback)) {
            destruct();
            return this;
        }

        // Registration and sending happen only after a successful check.
        registerNotify(45429);
        sendMessage(mParams.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase response, int type) {
        Logger.log("AbilityEncryptUnInit Module " + " resp " + response.toString());
        switch (response.GetMessageType()) {
            case 45429:
                SdpMessageCmExitRsp rsp = (SdpMessageCmExitRsp) response;
                if (rsp.m_nResultCode == 0) {
                    // The flag is cleared before onSuccess, so code running in the callback
                    // already sees encryption as uninitialised.
                    HYClient.getSdkOptions().encrypt().setEncryptInit(false);
                    mCallback.onSuccess(rsp);
                } else {
                    // On failure the init flag is left untouched.
                    mCallback.onError(new SdkCallback.ErrorInfo(rsp.m_nResultCode, rsp.m_strResultDescribe, rsp.m_nMessageType));
                }
                break;
            //超时
            case 31:
                // The timeout is reported only when a callback was stored.
                if (null != mCallback) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
        }
        // Every dispatched message ends this ability, whether or not a case matched it.
        destruct();
    }
}
