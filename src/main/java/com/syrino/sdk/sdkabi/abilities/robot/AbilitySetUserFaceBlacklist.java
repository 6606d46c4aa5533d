/*
 * Sends a caller-built update of the user's face-recognition control list and reports the outcome.
 * invoke validates the SdkBaseParams under "param" and sends what they build, or destructs at once
 * if validation fails. onDispatchSdpMessage maps the reply's result code or a timeout onto
 * mCallback and then destructs.
 */
package com.syrino.sdk.sdkabi.abilities.robot;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.face.CSetMobileFaceRecControlListRsp;

import java.util.Map;

public class AbilitySetUserFaceBlacklist extends SdkBaseAbility {
    SdkCallback<CSetMobileFaceRecControlListRsp> mCallback;

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callBack) {
        Logger.log("ApiFace Module SetUserFaceBlacklist");
        mCallback = callBack;
        // The cast assumes an SdkBaseParams under "param"; a missing entry yields null, and the
        // next line's call would then throw NullPointerException.
        SdkBaseParams param = (SdkBaseParams) params.get("param");
        if (!param.assertValidate(mCallback)) {
            destruct();
        } else {
            sendMessage(param.build());
        }
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int actionId) {
        switch (message.GetMessageType()) {
            case 54895:
                CSetMobileFaceRecControlListRsp rsp = (CSetMobileFaceRecControlListRsp) message;
                // Result code 0 means success; any other code is forwarded with strResultDescribe
                // and the reply's message type.
                if (rsp.nResultCode == 0) {
                    if (mCallback != null)
                        mCallback.onSuccess(rsp);
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode,
                                rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                break;
            case 31: // request timed out
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
        }
        // Every dispatched message ends the ability, including types that neither case matches.
        destruct();
    }
}
