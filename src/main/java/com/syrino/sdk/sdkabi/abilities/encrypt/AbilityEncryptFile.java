/*
 * Sends a file encryption request built from ParamsEncryptFile and reports the process-IM reply
 * once. invoke validates the params and registers for the reply type before storing the callback
 * and sending. onDispatchSdpMessage passes result code 0 to onSuccess with the full response. A
 * non-zero code becomes an ErrorInfo with the response's code, description and type. A timeout
 * becomes the SDK's timeout error, and destruct follows in every case.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmProcessIMRsp;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptFile;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

public class AbilityEncryptFile extends SdkBaseAbility {
    ParamsEncryptFile mParams;
    SdkCallback<SdpMessageCmProcessIMRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback sdkCallback) {
        Logger.log("AbilityEncryptSecretKeyUpdate Module start : file");
        mParams = (ParamsEncryptFile) params.get("param");

        if (!mParams.assertValidate(sdkCallback)) {
            destruct();
            return this;
        }

        // process IM response
        registerNotify(45456);
        mCallback = sdkCallback;
        sendMessage(mParams.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase resp, int cmd) {
        Logger.log("AbilityEncryptSecretKeyUpdate Module  resp " + resp.toString());
        switch (resp.GetMessageType()) {
            case 45456: {
                SdpMessageCmProcessIMRsp re = ((SdpMessageCmProcessIMRsp) resp);
                // The response is handed over whole, so the caller reads any output fields from
                // it.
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
        // One message ends this request whatever its type.
        destruct();
    }
}
