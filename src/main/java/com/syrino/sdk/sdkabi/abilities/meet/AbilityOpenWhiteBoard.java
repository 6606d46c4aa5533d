/*
 * Sends one whiteboard-enter request built by the parameters and reports the CEnterWhiteboardRsp
 * outcome. Result code 0 becomes a success, any other code becomes an error, and a timeout becomes
 * a timeout error. The ability destructs after the first dispatched message of any type.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsOpenWhiteBoard;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.whiteboard.CEnterWhiteboardRsp;

import java.util.Map;

/**
 * 打开白板
 */
public class AbilityOpenWhiteBoard extends SdkBaseAbility {

    SdkCallback<CEnterWhiteboardRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module AbilityOpenWhiteBoard");
        ParamsOpenWhiteBoard param = (ParamsOpenWhiteBoard)params.get("param");
        // A failed validation destructs before anything is sent or stored.
        if (!param.assertValidate(callback)) {
            destruct();
            return this;
        }
        sendMessage(param.build());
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
            case 55093:
                CEnterWhiteboardRsp rsp = (CEnterWhiteboardRsp) message;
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
        // Unrecognised types also reach this line, so the ability never outlives its first
        // message.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        // Nulling the callback makes later dispatches skip every null-checked call.
        mCallback = null;
    }

}
