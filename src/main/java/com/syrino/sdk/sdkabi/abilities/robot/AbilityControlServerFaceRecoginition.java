/*
 * Asks the server to start or stop face recognition control for the signed-in user, chosen by the
 * Boolean stored under the key "param". invoke checks registration first and then capture. If a
 * check fails it reports NOT_LOGIN or PARAMS_INVALIDATE and destructs; otherwise it sends a start
 * or stop request carrying the user's domain code, ID and token. onDispatchSdpMessage turns a
 * timeout, start response or stop response into one callback carrying the server's result
 * description, then destructs.
 */
package com.syrino.sdk.sdkabi.abilities.robot;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageNetwork;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.face.CStartMobileFaceRecControlReq;
import com.syrino.sdk.sdpmsgs.face.CStartMobileFaceRecControlRsp;
import com.syrino.sdk.sdpmsgs.face.CStopMobileFaceRecControlReq;
import com.syrino.sdk.sdpmsgs.face.CStopMobileFaceRecControlRsp;

import java.util.Map;

public class AbilityControlServerFaceRecoginition extends SdkBaseAbility {

    /**
     * Typed to String because success delivers only the server's result description, not the
     * response object.
     */
    SdkCallback<String> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiFace Module ControlServerFaceRecoginition");
        mCallback = callback;
        // Unboxing happens before any check, so a missing or null "param" entry throws
        // NullPointerException and a non-Boolean value throws ClassCastException, in both cases
        // without calling the callback.
        boolean toggle = (Boolean) params.get("param");
        if (HYClient.getSdkOptions().User().isRegistered()) {
            // The capture check is nested inside the registration check, so an unregistered caller
            // gets NOT_LOGIN even when capture is also stopped.
            if (!HYClient.getHYCapture().isCapturing()) {
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Should Start Capture First"));
                }
                destruct();
                return this;
            }
            Logger.log("ApiFace Module ControlServerFaceRecoginition -> Logined toggle:" + toggle);
            // Declared as the common SdpMessageNetwork base so that one sendMessage call serves
            // both branches: true builds a start request, false builds a stop request.
            SdpMessageNetwork req;
            if (toggle) {
                CStartMobileFaceRecControlReq startReq = new CStartMobileFaceRecControlReq();
                startReq.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                startReq.strUserID = HYClient.getSdkOptions().User().getUserId();
                startReq.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
                req = startReq;
            } else {
                CStopMobileFaceRecControlReq stopReq = new CStopMobileFaceRecControlReq();
                stopReq.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                stopReq.strUserID = HYClient.getSdkOptions().User().getUserId();
                stopReq.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
                req = stopReq;
            }
            sendMessage(req);
        } else {
            Logger.log("ApiFace Module ControlServerFaceRecoginition -> NotLogin -> Ignore");
            if (mCallback != null) {
                mCallback.onError(SDKInnerMessageCode.NOT_LOGIN());
            }
            destruct();
        }
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int msgType) {
        // The switch does not check which request invoke sent. Either response type, or a timeout,
        // completes the ability with exactly one callback when the callback is non-null.
        switch (message.GetMessageType()) {
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            // start control response
            case 54901:
                // A result code of 0 delivers strResultDescribe through onSuccess. A nonzero code
                // becomes an ErrorInfo made of the code, the description and the message type.
                CStartMobileFaceRecControlRsp rspStart = (CStartMobileFaceRecControlRsp) message;
                if (rspStart.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(rspStart.strResultDescribe);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rspStart.nResultCode, rspStart.strResultDescribe, rspStart.GetMessageType()));
                    }
                }
                break;
            // stop control response
            case 54907:
                // Handled the same way as the start response, only with the stop response type.
                CStopMobileFaceRecControlRsp rspStop = (CStopMobileFaceRecControlRsp) message;
                if (rspStop.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(rspStop.strResultDescribe);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rspStop.nResultCode, rspStop.strResultDescribe, rspStop.GetMessageType()));
                    }
                }
                break;
        }
        // Runs for every dispatched message, including types that match no case, so the ability
        // never handles more than one message.
        destruct();
    }
}
