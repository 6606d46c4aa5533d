/*
 * Starts meeting recording by sending a request built from ParamsStartMeetRecord and relaying the
 * reply to the caller. The two entry points share mCallback: invoke fills it after a valid send,
 * onDispatchSdpMessage reads it once, and destruct then clears it.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsStartMeetRecord;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CBeginMeetingRecordRsp;

import java.util.Map;

public class AbilityStartMeetRecord extends SdkBaseAbility {

    SdkCallback<CBeginMeetingRecordRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module AbilityStartMeetRecord");

        // The map must hold a ParamsStartMeetRecord under "param"; a value of a different type
        // fails the cast with ClassCastException.
        ParamsStartMeetRecord innerParams = (ParamsStartMeetRecord) params.get("param");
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
            case 55214:
                CBeginMeetingRecordRsp msg1 = (CBeginMeetingRecordRsp) message;
                if (msg1.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(msg1);
                    }
                } else {
                    if (mCallback != null) {
                        // For a result code of 3 the caller gets ErrorInfo(3, strResultDescribe,
                        // 55214); the response object itself is not passed on.
                        mCallback.onError(new SdkCallback.ErrorInfo(msg1.nResultCode, msg1.strResultDescribe, msg1.GetMessageType()));
                    }
                }
                break;
        }

        destruct();
    }

    @Override
    public void destruct() {
        // Also called from invoke on failed validation, when mCallback is still null, so clearing
        // it there changes nothing.
        super.destruct();
        mCallback = null;
    }
}
