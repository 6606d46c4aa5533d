/*
 * Updates a whiteboard by sending a message built from ParamsUpdateWhiteBoard, then relays the
 * reply to the callback given to invoke. The reply is either a timeout or a response of type
 * 55089. mCallback links the sending step and the reply step, and destruct ends both.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsUpdateWhiteBoard;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.whiteboard.CUpdateWhiteboardRsp;

import java.util.Map;

public class AbilityUpdateWhiteBoard extends SdkBaseAbility {

    SdkCallback<CUpdateWhiteboardRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module AbilityUpdateWhiteBoard");

        // Cast from the untyped params map; the other abilities shown here read the same key
        // "param".
        ParamsUpdateWhiteBoard innerParams = (ParamsUpdateWhiteBoard) params.get("param");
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
            case 55089:
                CUpdateWhiteboardRsp msg1 = (CUpdateWhiteboardRsp) message;
                // For nResultCode 0 the caller gets onSuccess(msg1); for -1 it gets onError with
                // ErrorInfo(-1, strResultDescribe, 55089).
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
        // Base cleanup runs first, then the callback reference is dropped, so the caller's
        // callback is no longer reachable from this ability.
        super.destruct();
        mCallback = null;
    }
}
