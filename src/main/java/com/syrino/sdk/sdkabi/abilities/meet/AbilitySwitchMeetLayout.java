/*
 * Changes the meeting layout by sending a message built from ParamsSwitchMeetLayout and passing
 * the reply to the caller's callback. invoke sends only requests that pass validation.
 * onDispatchSdpMessage reports a timeout or the type 55226 response and then destructs.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsSwitchMeetLayout;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CMeetingChangeLayoutTypeRsp;

import java.util.Map;

public class AbilitySwitchMeetLayout extends SdkBaseAbility {

    /**
     * Written only in invoke after a send, cleared only in destruct, and read only inside
     * onDispatchSdpMessage.
     */
    SdkCallback<CMeetingChangeLayoutTypeRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module AbilitySwitchMeetLayout");

        ParamsSwitchMeetLayout innerParams = (ParamsSwitchMeetLayout) params.get("param");
        if (!innerParams.assertValidate(callback)) {
            destruct();
            return this;
        }

        // The value returned is the ability itself, not the response, which arrives later by
        // dispatch.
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
            case 55226:
                CMeetingChangeLayoutTypeRsp msg1 = (CMeetingChangeLayoutTypeRsp) message;
                // Success is decided only by nResultCode; strResultDescribe is forwarded only on
                // failure, as part of the ErrorInfo.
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
        super.destruct();
        mCallback = null;
    }
}
