/*
 * Asks for a meeting keynote speaker to be set, using a message built from
 * ParamsSetMeetingKeynoteSpeaker, then waits for a dispatched reply. invoke checks the parameters
 * and sends the message. onDispatchSdpMessage logs the reply, turns a timeout or a typed response
 * into one callback call, and destructs.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsSetMeetingKeynoteSpeaker;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CSetMeetingKeynoteSpeakerRsp;

import java.util.Map;

public class AbilitySetMeetingKeynoteSpeaker extends SdkBaseAbility {

    /**
     * Holds the caller's callback between invoke and the reply; it is null before sending, after a
     * failed validation and after destruct.
     */
    SdkCallback<CSetMeetingKeynoteSpeakerRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module AbilitySetMeetingKeynoteSpeaker");

        ParamsSetMeetingKeynoteSpeaker innerParams = (ParamsSetMeetingKeynoteSpeaker) params.get("param");
        if (!innerParams.assertValidate(callback)) {
            destruct();
            return this;
        }

        // The message is sent before mCallback is assigned, and the same ability instance is
        // returned on both paths.
        sendMessage(innerParams.build());
        mCallback = callback;
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int value) {
        Logger.log("ApiMeet Module AbilitySetMeetingKeynoteSpeaker resp");
        switch (message.GetMessageType()) {
            // message type 31 signals that the request timed out
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            // Only this message type is cast to CSetMeetingKeynoteSpeakerRsp; a result code of 0
            // goes to onSuccess with the whole response, and anything else goes to onError.
            case 55236:
                CSetMeetingKeynoteSpeakerRsp msg1 = (CSetMeetingKeynoteSpeakerRsp) message;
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
