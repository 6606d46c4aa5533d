/*
 * Sends one register-user request built from ParamsEncryptRegister and turns the single reply into
 * one callback call. invoke validates the parameters, registers the reply type and type 45446,
 * keeps the callback and sends the request. onDispatchSdpMessage reports success, error or timeout
 * and then calls destruct, so each instance serves one request.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmRegisterUserRsp;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptRegister;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

//加密注册接口
public class AbilityEncryptRegister extends SdkBaseAbility {

    SdkCallback<SdpMessageCmRegisterUserRsp> mCallback;
    ParamsEncryptRegister mParams;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("AbilityEncryptRegister Module " + "start ");

        mParams = (ParamsEncryptRegister) params.get("param");
        // The map must hold a ParamsEncryptRegister under "param"; a null entry throws
        // NullPointerException here. If the check fails, the ability is released before anything
        // is registered or sent.
        if (!mParams.assertValidate(callback)) {
            destruct();
            return this;
        }
        registerNotify(45444);
        // 45446 is registered besides the reply type so that it reaches the timeout branch below.
        registerNotify(45446);

        mCallback = callback;
        sendMessage(mParams.build());
        return this;
    }


    @Override
    public void onDispatchSdpMessage(SdpMessageBase response, int type) {
        Logger.log("AbilityEncryptRegister Module " + " resp " + response.toString());
        switch (response.GetMessageType()) {
            case 45444:
                SdpMessageCmRegisterUserRsp rsp = (SdpMessageCmRegisterUserRsp) response;
                // Only result code 0 counts as success; any other code, say 5, becomes an
                // ErrorInfo carrying 5, the result description and the message type.
                if (rsp.m_nResultCode == 0) {
                    mCallback.onSuccess(rsp);
                } else {
                    mCallback.onError(new SdkCallback.ErrorInfo(rsp.m_nResultCode, rsp.m_strResultDescribe, rsp.m_nMessageType));
                }
                break;
            //超时
            case 45446:
            case 31:
                if (null != mCallback) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
        }
        // Runs after every dispatched type, including types no case matches, so the first message
        // delivered ends this ability.
        destruct();
    }
}
