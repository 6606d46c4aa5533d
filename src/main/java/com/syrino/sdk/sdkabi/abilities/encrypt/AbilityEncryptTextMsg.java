/*
 * Sends one encrypted text message request built from ParamsEncryptTextMsg. It reports the 45456
 * reply through the stored callback: result code 0 gives onSuccess and any other code gives
 * onError. Type 31 gives TIME_OUT. destruct follows every dispatch, so one instance serves one
 * message.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmProcessIMRsp;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptTextMsg;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

//发送加密文字消息
public class AbilityEncryptTextMsg extends SdkBaseAbility {

    SdkCallback<SdpMessageCmProcessIMRsp> mCallback;
    ParamsEncryptTextMsg mParams;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("AbilityEncryptSecretKeyUpdate Module " + "start : text");

        mParams = (ParamsEncryptTextMsg) params.get("param");
        // The map must hold a ParamsEncryptTextMsg under "param"; when the check fails, the
        // ability is released before registering or sending.
        if (!mParams.assertValidate(callback)) {
            destruct();
            return this;
        }

        registerNotify(45456);
        mCallback = callback;
        sendMessage(mParams.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase response, int type) {
        Logger.log("AbilityEncryptSecretKeyUpdate Module " + " resp " + response.toString());
        switch (response.GetMessageType()) {
            case 45456:
                SdpMessageCmProcessIMRsp rsp = (SdpMessageCmProcessIMRsp) response;
                // Success is decided by the result code alone; the response object is passed to
                // the caller unchanged.
                if (rsp.m_nResultCode == 0) {
                    mCallback.onSuccess(rsp);
                } else {
                    mCallback.onError(new SdkCallback.ErrorInfo(rsp.m_nResultCode, rsp.m_strResultDescribe, rsp.m_nMessageType));
                }
                break;
            //超时
            case 31:
                // A timeout reaches the caller only when a callback was stored in invoke.
                if (null != mCallback) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
        }
        // Unmatched types also end the ability, without any callback.
        destruct();
    }
}
