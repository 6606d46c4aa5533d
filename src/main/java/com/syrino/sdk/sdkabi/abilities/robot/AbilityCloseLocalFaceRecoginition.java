/*
 * Turns off local face processing by sending an enable-face-processor request with bEnable false,
 * but only while the capture returned by HYClient.getHYCapture() is running. invoke stores the
 * callback, registers for response type 45058 and sends the request. onDispatchSdpMessage then
 * turns that response, or a type-31 timeout, into onSuccess or onError and destructs. When capture
 * is not running, invoke reports error -1 "Not Capturing" and destructs at once without sending
 * anything.
 */
package com.syrino.sdk.sdkabi.abilities.robot;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMsgEnableFaceProcessorReq;
import com.syrino.cmf.sdp.SdpMsgEnableFaceProcessorRsp;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.ArrayList;
import java.util.Map;

public class AbilityCloseLocalFaceRecoginition extends SdkBaseAbility {

    /**
     * Set in invoke before any branch, so both the immediate failure path and onDispatchSdpMessage
     * use the same callback; a null callback only suppresses notification.
     */
    SdkCallback<SdpMsgEnableFaceProcessorRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiFace Module CloseLocalFaceRecoginition");
        mCallback = callback;
        if (HYClient.getHYCapture().isCapturing()) {
            Logger.log("ApiFace Module CloseLocalFaceRecoginition -> Capturing -> Open");
            // Every field shown is given a value: empty strings, an empty blacklist and a 500
            // extract interval. None of them is left null, even though the request only disables
            // the processor.
            SdpMsgEnableFaceProcessorReq req = new SdpMsgEnableFaceProcessorReq();
            req.frBlackListInfo = new ArrayList<>();
            req.strThumbDir = "";
            req.nFaceExtractInterval = 500;
            req.strAppId = "";
            req.strAppFDKey = "";
            req.strAppFRKey = "";
            req.strAppFTKey = "";
            req.bEnable = false;
            // enable-face-processor response
            registerNotify(45058);
            sendMessage(req);
        } else {
            Logger.log("ApiFace Module CloseLocalFaceRecoginition -> NotCapture -> Fail");
            if (mCallback != null) {
                mCallback.onError(new SdkCallback.ErrorInfo(-1, "Not Capturing", -1));
            }
            destruct();
        }
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int msgType) {
        // A message type other than 31 or 45058 matches no case and gets no callback, but still
        // falls through to destruct, so the first dispatched message ends this ability.
        switch (message.GetMessageType()) {
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            case 45058:
                SdpMsgEnableFaceProcessorRsp rsp = (SdpMsgEnableFaceProcessorRsp) message;
                // Result code 0 means success and the whole response is passed on. Any other code
                // goes to onError with the result text and the response's message type.
                if (rsp.m_nReusultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(rsp);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.m_nReusultCode, rsp.m_strResult, rsp.GetMessageType()));
                    }
                }
                break;
        }
        destruct();
    }
}
