/*
 * Sends a message to one user and reports the outcome of that single exchange. invoke checks the
 * parameters under "param", stores the callback and sends the built request. onDispatchSdpMessage
 * turns a timeout, an error code or a success into one callback call, then destructs after
 * whichever message arrives.
 */
package com.syrino.sdk.sdkabi.abilities.social;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.social.ParamsSendMessage;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToUserRsp;

import java.util.Map;

public class AbilitySendMessage extends SdkBaseAbility {
    SdkCallback<CSendMsgToUserRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiSocial Module SendMessage");
        ParamsSendMessage paramsSendMessage =
                (ParamsSendMessage) params.get("param");
        // Invalid parameters stop the call before sending, and the callback is never stored.
        if (!paramsSendMessage.assertValidate(callback)) {
            destruct();
            return this;
        }
        // The callback is kept before the request is sent, so a reply dispatched at any later
        // point finds it.
        mCallback = callback;
        sendMessage(paramsSendMessage.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase receive, int nSeqNo) {
        // Type 31 signals a timeout, and 54504 is the send reply. Unrecognised types are ignored,
        // but destruct still runs.
        switch (receive.GetMessageType()) {
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            case 54504:
                CSendMsgToUserRsp rsp = (CSendMsgToUserRsp) receive;
                // Zero means the send succeeded and the response is passed on. Any other code is
                // wrapped in an ErrorInfo with its description and message type.
                if (rsp.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(rsp);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, receive.GetMessageType()));
                    }
                }
                break;
            default:
                break;
        }
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        // Dropping the callback keeps a destructed ability from calling back again.
        mCallback = null;

    }
}
