/*
 * Starts an encryption session by sending a request built from ParamsEncryptStartSession and
 * reporting the 45433 reply, or a type-31 timeout, through the stored callback. invoke validates,
 * registers, stores the callback and sends, in that order. onDispatchSdpMessage always finishes
 * with destruct, so each instance handles a single session request.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmStartSessionRsp;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptStartSession;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

//启动会话
public class AbilityEncryptStartSession extends SdkBaseAbility {

    SdkCallback<SdpMessageCmStartSessionRsp> mCallback;
    ParamsEncryptStartSession mParams;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("AbilityEncryptStartSession Module " + "start ");

        mParams = (ParamsEncryptStartSession) params.get("param");
        // The map must hold a ParamsEncryptStartSession under "param"; a failed check releases the
        // ability without sending anything.
        if (!mParams.assertValidate(callback)) {
            destruct();
            return this;
        }

        registerNotify(45433);
        mCallback = callback;
        sendMessage(mParams.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase response, int type) {
        Logger.log("AbilityEncryptStartSession Module " + " resp " + response.toString());
        switch (response.GetMessageType()) {
            case 45433:
                SdpMessageCmStartSessionRsp rsp = (SdpMessageCmStartSessionRsp) response;
                // Result code 0 gives onSuccess with the whole response; any other value becomes
                // an ErrorInfo built from that code, the description and the message type.
                if (rsp.m_nResultCode == 0) {
                    mCallback.onSuccess(rsp);
                } else {
                    mCallback.onError(new SdkCallback.ErrorInfo(rsp.m_nResultCode, rsp.m_strResultDescribe, rsp.m_nMessageType));
                }
                break;
            //超时
            case 31:
                // The TIME_OUT error is delivered only when a callback was stored.
                if (null != mCallback) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
        }
        // Every dispatched message, even one no case matches, ends this ability.
        destruct();
    }
}
