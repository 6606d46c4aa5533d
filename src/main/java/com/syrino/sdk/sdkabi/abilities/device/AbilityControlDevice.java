/*
 * Sends one PTZ control request and turns the one reply into one callback call. invoke checks the
 * params taken from the map under "param", sends the built request and stores the callback. The
 * base class then passes the reply or a timeout to onDispatchSdpMessage. That method reports
 * success on result code 0 and an error otherwise, then ends the ability.
 */
package com.syrino.sdk.sdkabi.abilities.device;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.device.ParamsControlDevice;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.device.CPTZControlRsp;

import java.util.Map;

public class AbilityControlDevice extends SdkBaseAbility {

    /**
     * Set only after the request has gone out and cleared by destruct, so every use below checks
     * it for null first.
     */
    SdkCallback<CPTZControlRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback sdkCallback) {
        Logger.log("ApiDevice Module AbilityControlDevice");
        ParamsControlDevice paramsapi = (ParamsControlDevice) params.get("param");
        // The callback goes to assertValidate along with the params; when they fail, nothing is
        // sent and the ability is released at once.
        if (!paramsapi.assertValidate(sdkCallback)) {
            destruct();
            return this;
        }
        sendMessage(paramsapi.build());

        mCallback = sdkCallback;
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase resp, int cmd) {
        switch (resp.GetMessageType()) {
            // PTZ control response
            case 358:
                CPTZControlRsp rsp = (CPTZControlRsp) resp;
                if (rsp.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(rsp);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(
                                rsp.nResultCode,
                                rsp.strResultDescribe,
                                rsp.GetMessageType()
                        ));
                    }
                }
                break;
            // timeout
            case 31: {
                if (mCallback != null)
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
            }
            break;
        }
        // Runs after every message type, matched or not, so the first message delivered always
        // ends this request.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
    }

}
