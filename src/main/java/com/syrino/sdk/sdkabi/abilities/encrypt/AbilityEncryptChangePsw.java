/*
 * Changes the encryption password with params from the map under "param" and reports the reply
 * once. invoke validates the params, registers for the change-password reply type, stores the
 * callback and sends the request. onDispatchSdpMessage maps result code 0 to onSuccess. Any other
 * code goes to onError with the response's code, description and type, and a timeout gives the
 * SDK's timeout error. The ability destructs after any message.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptChangePsw;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.encrypt.CCmChangePwdRsp;

import java.util.Map;

public class AbilityEncryptChangePsw extends SdkBaseAbility {
    ParamsEncryptChangePsw mParams;
    SdkCallback<CCmChangePwdRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback sdkCallback) {
        Logger.log("AbilityEncryptChangePsw Module start ");
        mParams = (ParamsEncryptChangePsw) params.get("param");

        // Validation fails before any registration or send, so a rejected call leaves nothing
        // registered.
        if (!mParams.assertValidate(sdkCallback)) {
            destruct();
            return this;
        }

        // change password response
        registerNotify(45449);
        mCallback = sdkCallback;

        sendMessage(mParams.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase resp, int cmd) {
        Logger.log("AbilityEncryptChangePsw Module  resp ");
        switch (resp.GetMessageType()) {
            case 45449: {
                CCmChangePwdRsp re = (CCmChangePwdRsp) resp;
                Logger.log("AbilityEncryptChangePsw Module  resp " + re.toString());
                if (re.m_nResultCode == 0) {
                    mCallback.onSuccess(re);
                } else {
                    mCallback.onError(new SdkCallback.ErrorInfo(
                            re.m_nResultCode,
                            re.m_strResultDescribe,
                            re.m_nMessageType));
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
        // Ends the ability after the reply, the timeout or any other dispatched type.
        destruct();
    }
}
