/*
 * Sends one key-destroy request built from ParamsEncryptSecretKeyDestroy and maps the reply of
 * type 45431 to onSuccess or onError. Type 31 is reported as TIME_OUT. Dispatch always ends with
 * destruct, so an instance handles a single request.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmCtrlRsp;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptSecretKeyDestroy;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

//销毁密钥
public class AbilityEncryptSecretKeyDestroy extends SdkBaseAbility {

    SdkCallback<SdpMessageCmCtrlRsp> mCallback;
    ParamsEncryptSecretKeyDestroy mParams;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("AbilityEncryptSecretKeyUpdate Module " + "start ");

        mParams = (ParamsEncryptSecretKeyDestroy) params.get("param");
        // A failed check releases the ability before type 45431 is registered or any message is
        // sent.
        if (!mParams.assertValidate(callback)) {
            destruct();
            return this;
        }

        registerNotify(45431);
        mCallback = callback;
        sendMessage(mParams.build());
        return this;
    }


    @Override
    public void onDispatchSdpMessage(SdpMessageBase response, int type) {
        Logger.log("AbilityEncryptSecretKeyUpdate Module " + " resp " + response.toString());
        switch (response.GetMessageType()) {
            // Any 45431 reply is accepted without checking m_nCtrlId, so the first such reply
            // delivered decides the outcome.
            case 45431:
                SdpMessageCmCtrlRsp rsp = (SdpMessageCmCtrlRsp) response;
                if (rsp.m_nResultCode == 0) {
                    mCallback.onSuccess(rsp);
                } else {
                    mCallback.onError(new SdkCallback.ErrorInfo(rsp.m_nResultCode, rsp.m_strResultDescribe, rsp.m_nMessageType));
                }
                break;
            //超时
            case 31:
                // The timeout error is reported only when a callback was stored in invoke.
                if (null != mCallback) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
        }
        // Any dispatched type, matched or not, ends this instance.
        destruct();
    }
}
