/*
 * Chains encryption init, bind and register, and the caller's callback receives only the register
 * result or the first error. invoke validates the init params, registers for the init reply and
 * the init-timeout message, then sends the init request. An init result of 0 or 1 schedules the
 * bind through ApiEncrypt. A successful bind then starts the register with default params and the
 * same callback. Any other init result or a timeout goes to onError. This instance destructs right
 * after the init step, so bind and register run through the ApiEncrypt module.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import android.os.Handler;
import android.os.Looper;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmCtrlRsp;
import com.syrino.cmf.sdp.SdpMessageCmInitRsp;
import com.syrino.cmf.sdp.SdpMessageCmRegisterUserRsp;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._api.ApiEncrypt;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptInit;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

public class AbilityEncryptInitAndRegister extends SdkBaseAbility {
    ParamsEncryptInit mParams;
    /**
     * Typed for the register reply because that is what the caller finally receives; the same
     * object is passed to encryptRegister.
     */
    SdkCallback<SdpMessageCmRegisterUserRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback sdkCallback) {
        Logger.log("AbilityEncryptInitAndRegister Module start ");
        mParams = (ParamsEncryptInit) params.get("param");

        if (!mParams.assertValidate(sdkCallback)) {
            destruct();
            return this;
        }

        // init timeout and init response
        registerNotify(45446);
        // Both messages are registered before the send, so either the init reply or the
        // init-timeout can end this step.
        registerNotify(45427);
        mCallback = sdkCallback;
        sendMessage(mParams.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase resp, int cmd) {
        Logger.log("AbilityEncryptInitAndRegister Module  resp " + resp.toString());
        switch (resp.GetMessageType()) {
            case 45427: {
                final SdpMessageCmInitRsp re = (SdpMessageCmInitRsp) resp;
                // 1: already initialized
                if (re.m_nResultCode == 0 || re.m_nResultCode == 1) {
                    //作加解密绑定
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 1000 ms after the init reply on the main looper, by which time
                            // this instance has already destructed at the end of
                            // onDispatchSdpMessage.
                            HYClient.getModule(ApiEncrypt.class)
                                    .encryptBind(new SdkCallback<SdpMessageCmCtrlRsp>() {
                                        @Override
                                        public void onSuccess(SdpMessageCmCtrlRsp sdpMessageCmCtrlRsp) {
                                            // 做注册
                                            HYClient.getModule(ApiEncrypt.class)
                                                    .encryptRegister(SdkParamsCenter.Encrypt.EncryptRegister(), mCallback);
                                        }

                                        @Override
                                        public void onError(ErrorInfo errorInfo) {
                                            // Reports the bind error as received.
                                            mCallback.onError(errorInfo);
                                        }
                                    });
                        }
                    }, 1000);

                } else {
                    // Result codes other than 0 and 1 stop the chain here, so bind and register
                    // are never started.
                    mCallback.onError(new SdkCallback.ErrorInfo(
                            re.m_nResultCode,
                            re.m_strResultDescribe,
                            re.m_nMessageType));
                }
            }
            break;
            // init timeout
            case 45446: {
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
            }
            break;
            // timeout
            case 31: {
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
            }
            break;
        }
        // Ends this instance after the init step only; the delayed bind and register carry on
        // through ApiEncrypt.
        destruct();
    }


}
