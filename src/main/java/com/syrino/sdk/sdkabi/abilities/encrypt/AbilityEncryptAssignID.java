/*
 * Requests a call id from the encryption side and reports the reply once. invoke validates the
 * params kept in mParams, stores the callback and registers for the get-call-id reply type before
 * sending. onDispatchSdpMessage passes result code 0 to onSuccess with the full response. Any
 * other code goes to onError with the response's own code and description, and a timeout gives the
 * SDK's timeout error. Every handled message ends in destruct.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmGetCallIdRsp;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptAssignID;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

public class AbilityEncryptAssignID extends SdkBaseAbility {
    ParamsEncryptAssignID mParams;
    SdkCallback<SdpMessageCmGetCallIdRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback sdkCallback) {
        Logger.log("AbilityEncryptAssignID Module start ");
        mParams = (ParamsEncryptAssignID) params.get("param");


        if (!mParams.assertValidate(sdkCallback)) {
            destruct();
            return this;
        }

        // Stored only after validation passes, so a rejected call never keeps a callback.
        mCallback = sdkCallback;

        // get call id response
        registerNotify(45442);
        // The reply type is registered before the request goes out, so the ability is listening
        // before any reply can arrive.
        sendMessage(mParams.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase resp, int cmd) {
        Logger.log("AbilityEncryptAssignID Module  resp " + resp.toString());
        switch (resp.GetMessageType()) {
            case 45442: {
                SdpMessageCmGetCallIdRsp re = ((SdpMessageCmGetCallIdRsp) resp);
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
        // One reply, error or timeout ends the request; no retry is attempted.
        destruct();
    }

}
