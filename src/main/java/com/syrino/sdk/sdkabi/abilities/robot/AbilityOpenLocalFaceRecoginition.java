/*
 * Turns on face processing for the local capture, which is allowed only while HYClient's capture
 * is running. invoke checks the capture state, validates the caller's params and sends the message
 * they build. The reply type is registered first and is later handled in onDispatchSdpMessage,
 * which reports through mCallback and destructs.
 */
package com.syrino.sdk.sdkabi.abilities.robot;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMsgEnableFaceProcessorRsp;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

public class AbilityOpenLocalFaceRecoginition extends SdkBaseAbility {
    SdkCallback<SdpMsgEnableFaceProcessorRsp> mCallback;

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callBack) {
        Logger.log("ApiFace Module OpenLocalFaceRecoginition");
        mCallback = callBack;
        // The params map must hold an SdkBaseParams under the key "param"; it is dereferenced only
        // on the capturing path.
        SdkBaseParams args = (SdkBaseParams) params.get("param");
        if (HYClient.getHYCapture().isCapturing()) {
            // assertValidate also receives the callback; when it returns false, the ability is
            // destructed and returns without sending.
            if (!args.assertValidate(mCallback)) {
                destruct();
                return this;
            }
            // Registers the same type that the dispatcher's first case handles as the reply,
            // before the request goes out.
            registerNotify(45058);
            sendMessage(args.build());
        } else {
            if (mCallback != null)
                mCallback.onError(new SdkCallback.ErrorInfo(-1, "Not Capturing", -1));
            destruct();
        }

        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int actionId) {
        switch (message.GetMessageType()) {
            case 45058:
                SdpMsgEnableFaceProcessorRsp rsp = (SdpMsgEnableFaceProcessorRsp) message;
                // Result code 0 is success; otherwise that code and m_strResult go to onError.
                if (rsp.m_nReusultCode == 0) {
                    if (mCallback != null)
                        mCallback.onSuccess(rsp);
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.m_nReusultCode,
                                rsp.m_strResult, rsp.GetMessageType()));
                    }
                }
                break;
            case 31: // request timed out
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
        }
        destruct();
    }
}
