/*
 * Sends a single speaker-management request built by the parameters and reports its response to
 * the caller. A timeout becomes a timeout error. A CMeetingSpeakSetRsp with result code 0 becomes
 * a success, and any other code becomes an error built from the response's code, description and
 * type.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsMeetMgrUserSpeaker;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CMeetingSpeakSetRsp;

import java.util.Map;

public class AbilityMeetMgrUserSpeaker extends SdkBaseAbility {

    SdkCallback<CMeetingSpeakSetRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module ManageUserSpeaker");
        ParamsMeetMgrUserSpeaker param = (ParamsMeetMgrUserSpeaker) params.get("param");
        if (!param.assertValidate(callback)) {
            destruct();
            return this;
        }
        // Stored only after validation passes; a failed validation destructs without keeping the
        // callback.
        mCallback = callback;
        sendMessage(param.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int requestCode) {
        switch (message.GetMessageType()) {
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            case 54471:
                CMeetingSpeakSetRsp rsp = (CMeetingSpeakSetRsp) message;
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
        // Runs for every message type, including unrecognised ones, so the first dispatched
        // message always ends this one-shot ability.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        // Clearing the callback makes any later dispatch skip every null-checked call.
        mCallback = null;
    }
}
