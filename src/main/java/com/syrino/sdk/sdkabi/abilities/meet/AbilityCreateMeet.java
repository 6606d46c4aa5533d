/*
 * Sends a start-meeting request built from the parameters and forwards the 54403 reply to the
 * callback as success or error. The timeout branch reports TIME_OUT without returning. It falls
 * through the switch's default to the shared destruct at the end. Every dispatched message
 * therefore ends the ability after exactly one callback.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsCreateMeet;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingRsp;

import java.util.Map;

public class AbilityCreateMeet extends SdkBaseAbility {
    SdkCallback<CStartMeetingRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> aInVokeParams, SdkCallback aCallback) {
        Logger.log("ApiMeet Module CreateMeet");
        ParamsCreateMeet params = (ParamsCreateMeet) aInVokeParams.get("param");
        if (!params.assertValidate(aCallback)) {
            destruct();
            return this;
        }
        sendMessage(params.build());
        mCallback = aCallback;
        return this;
    }

    public void onDispatchSdpMessage(SdpMessageBase msg, int aSessionID) {
        int msgType = msg.GetMessageType();
        /**
         * 超时
         */
        if (msgType == 31) {
            if (mCallback != null) {
                mCallback.onError(SDKInnerMessageCode.TIME_OUT());
            }
        }
        // A timeout (31) matches no case here, so it falls to default and reaches the closing
        // destruct like any other type.
        switch (msgType) {
            case 54403: // start meeting response
                CStartMeetingRsp rsp = (CStartMeetingRsp) msg;
                // Only result code 0 counts as success. Otherwise an ErrorInfo carries the code,
                // the server's description and the message type.
                if (rsp.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(rsp);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                break;
            default:
                break;
        }
        // The single teardown point for every path, including the timeout.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        // Clearing the callback after the base teardown makes any late dispatch skip it through
        // the null checks.
        mCallback = null;
    }
}
