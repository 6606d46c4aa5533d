/*
 * Sends one key-update request built from ParamsEncryptSecretKeyUpdate and waits for one reply of
 * type 45431. A zero result code goes to onSuccess and any other code to onError, while type 31
 * gives TIME_OUT. destruct follows every dispatch, so one instance serves one request.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmCtrlRsp;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptSecretKeyUpdate;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

//更新密钥
public class AbilityEncryptSecretKeyUpdate extends SdkBaseAbility {

    SdkCallback<SdpMessageCmCtrlRsp> mCallback;
    ParamsEncryptSecretKeyUpdate mParams;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("AbilityEncryptSecretKeyUpdate Module " + "start ");

        mParams = (ParamsEncryptSecretKeyUpdate) params.get("param");
        // The map must hold a ParamsEncryptSecretKeyUpdate under "param"; when the check fails,
        // nothing is registered or sent.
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
            // The reply's m_nCtrlId is not examined, so whichever 45431 reply arrives first is
            // taken as this request's answer.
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
                // A timeout reaches the caller only if a callback was stored.
                if (null != mCallback) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
        }
        // Also reached for unmatched types, which end the ability without any callback.
        destruct();
    }
}
