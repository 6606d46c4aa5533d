/*
 * Sends a message to several users in one request and reports its single reply. invoke validates
 * the "param" entry, stores the callback, then sends the built request. onDispatchSdpMessage
 * converts a timeout, an error code or success into a callback call, and destructs after any
 * message it is given.
 */
package com.syrino.sdk.sdkabi.abilities.social;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.social.ParamsSendMuliteMessage;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToMuliteUserRsp;

import java.util.Map;

public class AbilitySendMuliteMessage extends SdkBaseAbility {
    SdkCallback<CSendMsgToMuliteUserRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiSocial Module SendMuliteMessage");
        ParamsSendMuliteMessage paramsSendMuliteMessage =
                (ParamsSendMuliteMessage) params.get("param");
        // If the parameters are rejected, the request is never sent and the ability is destructed
        // with no callback stored.
        if (!paramsSendMuliteMessage.assertValidate(callback)) {
            destruct();
            return this;
        }
        // The callback is assigned first, so it exists before the request leaves.
        mCallback = callback;
        sendMessage(paramsSendMuliteMessage.build());
        return this;
    }


    @Override
    public void onDispatchSdpMessage(SdpMessageBase receive, int nSeqNo) {
        // 31 maps to TIME_OUT, and 54521 is the multi-user send reply. Other types fall through to
        // default and still destruct.
        switch (receive.GetMessageType()) {
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            case 54521:
                CSendMsgToMuliteUserRsp rsp = (CSendMsgToMuliteUserRsp) receive;
                // Result code 0 yields the full response. Otherwise the code, description and
                // message type go into an ErrorInfo.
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
        // With the callback null, any stray message after teardown produces no call.
        mCallback = null;

    }
}
