/*
 * Sends a user raise request built from ParamsUserRaise and hands the outcome of the reply to the
 * caller's callback. Sending happens in invoke. The reply, a timeout or a response of type 54495,
 * comes through onDispatchSdpMessage, which reports it and destructs.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsUserRaise;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CMeetingUserRaiseRsp;

import java.util.Map;

public class AbilityUserRaise extends SdkBaseAbility {

    /**
     * Stays null if validation fails, so a message dispatched to this ability afterwards produces
     * no callback call.
     */
    SdkCallback<CMeetingUserRaiseRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module AbilityUserRaise");

        ParamsUserRaise innerParams = (ParamsUserRaise) params.get("param");
        // On failure the ability is destructed and returned anyway, so the caller gets the same
        // object on both paths.
        if (!innerParams.assertValidate(callback)) {
            destruct();
            return this;
        }

        sendMessage(innerParams.build());
        mCallback = callback;
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int value) {
        switch (message.GetMessageType()) {
            // message type 31 signals that the request timed out
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            case 54495:
                CMeetingUserRaiseRsp msg1 = (CMeetingUserRaiseRsp) message;
                if (msg1.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(msg1);
                    }
                } else {
                    if (mCallback != null) {
                        // The response type passed as the third argument is 54495 here, matching
                        // the case label.
                        mCallback.onError(new SdkCallback.ErrorInfo(msg1.nResultCode, msg1.strResultDescribe, msg1.GetMessageType()));
                    }
                }
                break;
        }

        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
    }
}
