/*
 * Runs a single request and reply: invoke validates the parameters stored under "param", sends the
 * built request and keeps the callback, and onDispatchSdpMessage turns the first message it is
 * given into a timeout, an error or a success for that callback. The ability destructs itself
 * after that message, whatever its type.
 */
package com.syrino.sdk.sdkabi.abilities.sie;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.sie.ParamsGetSieUrl;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.video.CGetSIEDynamicUrlSTCRsp;

import java.util.Map;

public class AbilityGetSieUrl extends SdkBaseAbility {
    SdkCallback<CGetSIEDynamicUrlSTCRsp> mCallback;
    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module CreateMeet");
        ParamsGetSieUrl paramsGetSieUrl=
                (ParamsGetSieUrl) params.get("param");
        // If validation fails, nothing is sent and the ability is torn down at once. The callback
        // goes only to assertValidate and is never stored.
        if(!paramsGetSieUrl.assertValidate(callback)){
            destruct();
            return this;
        }
        sendMessage(paramsGetSieUrl.build());
        mCallback = callback;
        return this;
    }
    @Override
    public void onDispatchSdpMessage(SdpMessageBase receive, int nSeqNo) {
        // Type 31 is reported as TIME_OUT, and 5011 is the reply. Any other type takes the default
        // branch and still reaches destruct below.
        switch (receive.GetMessageType()){
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            case 5011:
                CGetSIEDynamicUrlSTCRsp rsp=(CGetSIEDynamicUrlSTCRsp)receive;
                // Result code 0 hands over the whole response. Any other code becomes an ErrorInfo
                // with that code, the server's description and the message type, for example (7,
                // text, 5011).
                if(rsp.nResultCode == 0){
                    if(mCallback != null){
                        mCallback.onSuccess(rsp);
                    }
                }else{
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode,rsp.strResultDescribe,receive.GetMessageType()));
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
        // Clearing the callback after the base teardown means that no later message can reach the
        // caller.
        mCallback = null;
    }
}
