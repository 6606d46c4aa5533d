/*
 * Stops a whiteboard share by sending a message built from ParamsStopWhiteBoard and reporting the
 * matching reply. Control runs invoke, then one dispatched message, then destruct, with mCallback
 * carrying the caller's callback between those steps.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsStopWhiteBoard;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.whiteboard.CStopWhiteboardShareRsp;

import java.util.Map;

public class AbilityStopWhiteBoard extends SdkBaseAbility {

    SdkCallback<CStopWhiteboardShareRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module AbilityStopWhiteBoard");

        // mCallback is not yet set here, so validation receives the raw callback argument
        // directly.
        ParamsStopWhiteBoard innerParams = (ParamsStopWhiteBoard) params.get("param");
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
            // A response of this type with nResultCode 0 reaches onSuccess; with, say, 12 it
            // reaches onError as ErrorInfo(12, strResultDescribe, 55107).
            case 55107:
                CStopWhiteboardShareRsp msg1 = (CStopWhiteboardShareRsp) message;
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
        // Clearing mCallback after the base cleanup makes every guarded callback call above a
        // no-op from then on.
        super.destruct();
        mCallback = null;
    }
}
