/*
 * Asks for the domain list with params from the map under "param" and reports the reply once.
 * invoke validates, sends and keeps the callback. onDispatchSdpMessage maps result code 0 to
 * onSuccess with the whole response. Any other code becomes onError with the response's own code,
 * description and message type. A timeout becomes the SDK's timeout error. Either way the ability
 * destructs afterwards.
 */
package com.syrino.sdk.sdkabi.abilities.device;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.device.ParamsGetDoMainList;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.device.CGetDomainListRsp;

import java.util.Map;

public class AbilityGetDoMainList extends SdkBaseAbility {

    /**
     * Null until the request is sent and again after destruct.
     */
    SdkCallback<CGetDomainListRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback sdkCallback) {
        Logger.log("ApiDevice Module AbilityGetDoMainList");
        ParamsGetDoMainList paramsapi = (ParamsGetDoMainList) params.get("param");
        // Invalid params end the ability before anything is sent; the callback was handed to
        // assertValidate with them.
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
            // domain list response
            case 265:
                CGetDomainListRsp rsp = (CGetDomainListRsp) resp;
                // Only code 0 counts as success; any non-zero code is passed on unchanged in the
                // ErrorInfo.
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
        // Destructs for every dispatched message, including types not handled above.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
    }

}
