/*
 * Listens for whiteboard update notifications without sending any request: invoke registers for
 * types 55099 and 55097 and keeps the callback. Each 55099 message is passed to onSuccess as a
 * CNotifyUpdateWhiteboard, and the listener stays active. A 55097 message ends the listener
 * without calling the callback, and a timeout reports an error before ending it.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.whiteboard.CNotifyUpdateWhiteboard;

import java.util.Map;

/**
 * 监听白板更新
 */
public class AbilityObserveWhiteboardUpdate extends SdkBaseAbility {

    SdkNotifyCallback mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module AbilityObserveWhiteboardUpdate");
        if (callback == null) {
            destruct();
            return this;
        }

        registerNotify(55099);
        registerNotify(55097);
        // The cast requires callers to pass a SdkNotifyCallback; any other SdkCallback type fails
        // here with a ClassCastException.
        mCallback = (SdkNotifyCallback) callback;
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
                destruct();
                break;
            case 55097:
                destruct();
                break;
            case 55099:
                CNotifyUpdateWhiteboard notifyUpdateWhiteboard = (CNotifyUpdateWhiteboard) message;
                if (mCallback != null) {
                    mCallback.onSuccess(notifyUpdateWhiteboard);
                }
                break;
            // Other types are ignored and do not end the listener.
            default:
                break;
        }
    }

    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
    }
}
