/*
 * Starts a file conversion and reports the result in two stages. invoke checks the parameters,
 * subscribes to the status notification 55113 and sends the built request. onDispatchSdpMessage
 * passes the start response (55083) to startResult and the later status notification to
 * convertResult. The ability ends through destruct on a non-zero start result, on a timeout (31)
 * or on the first status notification. destruct also drops the callback, so later messages reach
 * no one.
 */
package com.syrino.sdk.sdkabi.abilities.io;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.io.ParamsStartFileConvert;
import com.syrino.sdk.sdkabi.abilities.io.callback.CallbackStartFileConvert;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.io.CStartFileConvertRsp;
import com.syrino.sdk.sdpmsgs.io.NotifyFileConvertStatus;

import java.util.Map;

public class AbilityStartFileConvert extends SdkBaseAbility {
    CallbackStartFileConvert mCallback;

    @Override
    public Object invoke(Map<String, Object> aInVokeParams, SdkCallback aCallback) {
        Logger.log("ApiIO Module AbilityStartFileConvert");
        ParamsStartFileConvert params = (ParamsStartFileConvert) aInVokeParams.get("param");
        // assertValidate receives the callback. A false result tears the ability down and returns
        // it without subscribing or sending anything.
        if (!params.assertValidate(aCallback)) {
            destruct();
            return this;
        }
        // file convert status notification
        registerNotify(55113);
        sendMessage(params.build());
        // The cast requires a CallbackStartFileConvert. Any other SdkCallback type throws
        // ClassCastException here, after the request has already been sent.
        mCallback = (CallbackStartFileConvert) aCallback;
        return this;
    }

    public void onDispatchSdpMessage(SdpMessageBase msg, int aSessionID) {
        switch (msg.GetMessageType()) {
            case 55083: // start file convert response
                CStartFileConvertRsp cStartFileConvertRsp = (CStartFileConvertRsp) msg;
                if (mCallback != null) {
                    mCallback.startResult(cStartFileConvertRsp);
                }
                // Only a failed start ends the ability here. With result code 0 it stays alive and
                // waits for the 55113 notification that carries the conversion outcome.
                if (0 != cStartFileConvertRsp.nResultCode) {
                    destruct();
                }
                break;
            case 31: // timeout
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                destruct();
                break;
            case 55113: // file convert status notification
                NotifyFileConvertStatus notifyFileConvertStatus = (NotifyFileConvertStatus) msg;
                if (mCallback != null) {
                    mCallback.convertResult(notifyFileConvertStatus);
                }
                // The first status notification is treated as final. After convertResult,
                // mCallback is cleared, so later notifications never reach the caller.
                destruct();
                break;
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
