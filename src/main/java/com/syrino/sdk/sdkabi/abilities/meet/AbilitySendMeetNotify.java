/*
 * Sends one notification request built by ParamsSendMeetNotify and reports the
 * CSendNotifyPredetermineMeetingRsp outcome. Result code 0 becomes a success, any other code
 * becomes an error, and a timeout becomes a timeout error. The ability is one-shot and destructs
 * after the first dispatched message of any type.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsSendMeetNotify;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CSendNotifyPredetermineMeetingRsp;

import java.util.Map;

public class AbilitySendMeetNotify extends SdkBaseAbility {

    SdkCallback<CSendNotifyPredetermineMeetingRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        // This ability logs under the CreateMeet text, so searches of the log for it must use that
        // string.
        Logger.log("ApiMeet Module CreateMeet");
        ParamsSendMeetNotify param = (ParamsSendMeetNotify) params.get("param");
        if (!param.assertValidate(callback)) {
            destruct();
            return this;
        }
        sendMessage(param.build());

        // Stored only on the validated path; a failed validation destructs without keeping it.
        mCallback = callback;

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
            case 55203:
                CSendNotifyPredetermineMeetingRsp rsp = (CSendNotifyPredetermineMeetingRsp) message;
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
        // Unrecognised types also reach this line, so no message after the first is handled.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        // Clearing the callback makes any later dispatch skip every null-checked call.
        mCallback = null;
    }

}
