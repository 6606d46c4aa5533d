/*
 * Sends one request built from ParamsAppointmentSetMeet and reports its outcome through the
 * caller's callback. invoke validates the parameters and sends the message; the reply later
 * reaches onDispatchSdpMessage, which calls onSuccess or onError and then destruct. mCallback is
 * the only state the two methods share.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsAppointmentSetMeet;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CSetPredetermineMeetingRsp;

import java.util.Map;

public class AbilitySetAppointmentMeet extends SdkBaseAbility {

    SdkCallback<CSetPredetermineMeetingRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module AbilitySetAppointmentMeet");

        ParamsAppointmentSetMeet innerParams = (ParamsAppointmentSetMeet) params.get("param");
        // On failed validation the callback goes only to assertValidate and is never stored, so no
        // later dispatch reaches it.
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
            case 54487:
                CSetPredetermineMeetingRsp msg1 = (CSetPredetermineMeetingRsp) message;
                // A zero result code is success; any other value, say 7, becomes ErrorInfo(7,
                // strResultDescribe, 54487).
                if (msg1.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(msg1);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(msg1.nResultCode, msg1.strResultDescribe, msg1.GetMessageType()));
                    }
                }
                break;
        }

        // Runs for every dispatched message, matched by the switch or not, so destruct follows
        // whatever message type arrives.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
    }
}
