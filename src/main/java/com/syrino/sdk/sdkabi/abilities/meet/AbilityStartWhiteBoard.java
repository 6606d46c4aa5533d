/*
 * Starts a whiteboard share. invoke validates ParamsStartWhiteBoard, sends the built message and
 * keeps the callback; onDispatchSdpMessage later converts the reply into onSuccess or onError
 * before destructing. A timeout message and the response of type 55103 are the two cases that
 * reach the callback.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsStartWhiteBoard;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.whiteboard.CStartWhiteboardShareRsp;

import java.util.Map;

public class AbilityStartWhiteBoard extends SdkBaseAbility {

    /**
     * Typed to CStartWhiteboardShareRsp, the payload that onSuccess receives; it stays null until
     * a request has actually been sent.
     */
    SdkCallback<CStartWhiteboardShareRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module AbilityStartWhiteBoard");

        ParamsStartWhiteBoard innerParams = (ParamsStartWhiteBoard) params.get("param");
        // Returning here skips sendMessage, so for invalid parameters nothing is sent and no reply
        // is awaited.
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
            case 55103:
                CStartWhiteboardShareRsp msg1 = (CStartWhiteboardShareRsp) message;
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

        // Reached after the timeout, the response or any unmatched type; afterwards mCallback is
        // null, and later dispatches reach no callback.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
    }
}
