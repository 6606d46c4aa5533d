/*
 * Sets the user's alarm subscription from caller-supplied params. invoke validates the
 * SdkBaseParams found under "param" and sends what they build. onDispatchSdpMessage then reports
 * the reply or a timeout through mCallback before destructing. A validation failure destructs
 * right away, without sending anything.
 */
package com.syrino.sdk.sdkabi.abilities.robot;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.face.CSetAlarmSubscribeRsp;

import java.util.Map;

public class AbilitySetUserAlarmTypes extends SdkBaseAbility {

    SdkCallback<CSetAlarmSubscribeRsp> mCallback;

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callBack) {
        Logger.log("ApiFace Module SetUserAlarmTypes");
        SdkBaseParams args = (SdkBaseParams) params.get("param");
        mCallback = callBack;
        // assertValidate also receives the callback; a false result ends the ability here, so no
        // reply is ever awaited.
        if (!args.assertValidate(mCallback)) {
            destruct();
        } else {
            sendMessage(args.build());
        }
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int actionId) {
        switch (message.GetMessageType()) {
            case 54927:
                CSetAlarmSubscribeRsp rsp = (CSetAlarmSubscribeRsp) message;
                // Only result code 0 counts as success, and the reply object itself is handed to
                // onSuccess.
                if (rsp.nResultCode == 0) {
                    if (mCallback != null)
                        mCallback.onSuccess(rsp);
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode,
                                rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                break;
            case 31: // request timed out
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
        }
        // Also reached for unmatched message types, which end the ability without any callback.
        destruct();
    }

}
