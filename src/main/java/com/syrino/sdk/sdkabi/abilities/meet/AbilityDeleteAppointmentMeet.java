/*
 * Sends a request to delete a scheduled meeting and reports its single reply. A timeout (31)
 * reports TIME_OUT and returns after its own destruct. A 55097-style reply, here 54459, goes to
 * onSuccess when its result code is 0 and to onError otherwise. Any other message type is ignored
 * but still ends the ability at the final destruct.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsAppointmentDeleteMeet;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CDelMeetingInfoRsp;

import java.util.Map;

public class AbilityDeleteAppointmentMeet extends SdkBaseAbility {
    SdkCallback<CDelMeetingInfoRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> aInVokeParams, SdkCallback aCallback) {
        Logger.log("ApiMeet Module AbilityDeleteAppointmentMeet");
        ParamsAppointmentDeleteMeet params = (ParamsAppointmentDeleteMeet) aInVokeParams.get("param");
        if (!params.assertValidate(aCallback)) {
            destruct();
            return this;
        }
        sendMessage(params.build());
        // The raw callback is stored unchecked as SdkCallback<CDelMeetingInfoRsp>, so it must
        // expect that response type.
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
            destruct();
            return;
        }
        switch (msgType) {
            case 54459: // delete meeting info response
                CDelMeetingInfoRsp rsp = (CDelMeetingInfoRsp) msg;
                // Zero is the only success code. Any other value becomes an ErrorInfo with the
                // description and message type from the response.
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
        // Runs for every non-timeout message, so one reply of any type ends the ability.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        // After this, dispatches find mCallback null and report nothing.
        mCallback = null;
    }
}
