/*
 * Sends an exit-whiteboard request and hands its single reply to the callback. Every dispatched
 * message ends the ability. A timeout (31) reports TIME_OUT and returns early. A 55097 response
 * goes to onSuccess or onError depending on its result code. Any other type is ignored but still
 * reaches the final destruct.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsCloseWhiteBoard;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.whiteboard.CExitWhiteboardRsp;

import java.util.Map;

public class AbilityCloseWhiteBoard extends SdkBaseAbility {
    SdkCallback<CExitWhiteboardRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> aInVokeParams, SdkCallback aCallback) {
        Logger.log("ApiMeet Module AbilityCloseWhiteBoard");
        ParamsCloseWhiteBoard params = (ParamsCloseWhiteBoard) aInVokeParams.get("param");
        if (!params.assertValidate(aCallback)) {
            destruct();
            return this;
        }
        sendMessage(params.build());
        // The raw SdkCallback is stored as SdkCallback<CExitWhiteboardRsp> without a check, so the
        // caller must supply one that expects this response type.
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
            case 55097: // exit whiteboard response
                CExitWhiteboardRsp rsp = (CExitWhiteboardRsp) msg;
                // Result code 0 means success. Any other code is wrapped into an ErrorInfo
                // together with the server's description and the response's message type.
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
        // Reached for every message except a timeout, so the ability handles exactly one reply and
        // then releases itself.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        // With the callback cleared, nothing dispatched after teardown can reach the caller.
        mCallback = null;
    }
}
