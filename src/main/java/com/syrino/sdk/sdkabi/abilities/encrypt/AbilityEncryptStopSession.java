/*
 * Stops an encryption session, but only after checking the SDK-wide encrypt-init state. When
 * initialisation succeeded, invoke validates ParamsEncryptStopSession, registers type 45435,
 * stores the callback and sends the request. The reply goes to onSuccess or onError, and type 31
 * gives TIME_OUT. Dispatch always ends with destruct, so one instance serves one request.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmStopSessionRsp;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptStopSession;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

//停止会话
public class AbilityEncryptStopSession extends SdkBaseAbility {

    SdkCallback<SdpMessageCmStopSessionRsp> mCallback;
    ParamsEncryptStopSession mParams;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("AbilityEncryptStopSession Module " + "start ");

        // When encryption is not initialised, the caller is told through onError before
        // returning.
        if (!HYClient.getSdkOptions().encrypt().isEncryptInitSuccess()) {
            // The error uses code -1 and message type 45435, the same type as a real reply. With a
            // null callback the rejection is silent.
            if (null != callback) {
                callback.onError(new SdkCallback.ErrorInfo(-1, "encrypt not init", 45435));
            }
            destruct();
            return this;
        }

        // This runs only after the init check passes, so an uninitialised SDK is rejected even
        // when no parameters are supplied.
        mParams = (ParamsEncryptStopSession) params.get("param");
        if (!mParams.assertValidate(callback)) {
            destruct();
            return this;
        }

        // Registered only on the path that actually sends the request.
        registerNotify(45435);
        mCallback = callback;
        sendMessage(mParams.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase response, int type) {
        Logger.log("AbilityEncryptStopSession Module " + " resp " + response.toString());
        switch (response.GetMessageType()) {
            case 45435:
                SdpMessageCmStopSessionRsp rsp = (SdpMessageCmStopSessionRsp) response;
                // Any non-zero result, for example 3, becomes onError with code 3, the reply's
                // description and its message type.
                if (rsp.m_nResultCode == 0) {
                    mCallback.onSuccess(rsp);
                } else {
                    mCallback.onError(new SdkCallback.ErrorInfo(rsp.m_nResultCode, rsp.m_strResultDescribe, rsp.m_nMessageType));
                }
                break;
            //超时
            case 31:
                // The timeout reaches the caller only if a callback was stored.
                if (null != mCallback) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
        }
        // Any dispatched type, matched or not, releases this instance.
        destruct();
    }
}
