/*
 * Updates microphone status: ParamsUpdateMicStatus is validated and built into a message, which is
 * sent. The dispatched reply decides whether the caller gets onSuccess or onError, and the ability
 * destructs after any dispatched message.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsUpdateMicStatus;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CUpdateMicStatusRsp;

import java.util.Map;

public class AbilityUpdateMicStatus extends SdkBaseAbility {

    /**
     * While set, it receives exactly one of onSuccess or onError for a dispatched timeout or
     * matching response.
     */
    SdkCallback<CUpdateMicStatusRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module AbilityUpdateMicStatus");

        ParamsUpdateMicStatus innerParams = (ParamsUpdateMicStatus) params.get("param");
        // A false result ends the ability at once through destruct, and no message is sent.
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
            case 55240:
                CUpdateMicStatusRsp msg1 = (CUpdateMicStatusRsp) message;
                if (msg1.nResultCode == 0) {
                    if (mCallback != null) {
                        // The whole CUpdateMicStatusRsp object is handed to the caller on success,
                        // so any fields beyond the result code travel with it.
                        mCallback.onSuccess(msg1);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(msg1.nResultCode, msg1.strResultDescribe, msg1.GetMessageType()));
                    }
                }
                break;
        }

        // Once mCallback is cleared here, a later duplicate response would be read but reported to
        // no one.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
    }
}
