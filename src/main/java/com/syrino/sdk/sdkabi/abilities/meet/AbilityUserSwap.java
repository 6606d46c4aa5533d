/*
 * Sends a user swap request built from ParamsUserSwap and reports the reply to the caller. For one
 * request, invoke and onDispatchSdpMessage run in that order and share only mCallback, and the
 * first dispatched message triggers destruct.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsUserSwap;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CMeetingUserSwapRsp;

import java.util.Map;

public class AbilityUserSwap extends SdkBaseAbility {

    SdkCallback<CMeetingUserSwapRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module AbilityUserSwap");

        // Parameters come under the "param" key and are checked before anything is built or sent.
        ParamsUserSwap innerParams = (ParamsUserSwap) params.get("param");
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
        // Two message types are handled; any other type falls through untouched except for the
        // destruct below.
        switch (message.GetMessageType()) {
            // message type 31 signals that the request timed out
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            case 54491:
                CMeetingUserSwapRsp msg1 = (CMeetingUserSwapRsp) message;
                // Result code 0 gives onSuccess with the response; a code such as 9 gives
                // ErrorInfo(9, strResultDescribe, 54491).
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

        destruct();
    }

    @Override
    public void destruct() {
        // Clears the callback after the base cleanup, ending the link between this ability and the
        // caller.
        super.destruct();
        mCallback = null;
    }
}
