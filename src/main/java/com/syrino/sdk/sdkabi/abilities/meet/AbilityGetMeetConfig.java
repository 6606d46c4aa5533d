/*
 * Fetches the MBE configuration parameters and forwards the 55218 reply to the callback. A timeout
 * reports TIME_OUT and then, because that branch does not return, passes through the switch's
 * default to the shared destruct. Every dispatched message ends the ability, so the callback sees
 * at most one result.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsGetMeetConfig;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CGetMbeConfigParaRsp;

import java.util.Map;

public class AbilityGetMeetConfig extends SdkBaseAbility {
    SdkCallback<CGetMbeConfigParaRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> aInVokeParams, SdkCallback aCallback) {
        Logger.log("ApiMeet Module AbilityGetMeetConfig");
        ParamsGetMeetConfig params = (ParamsGetMeetConfig) aInVokeParams.get("param");
        if (!params.assertValidate(aCallback)) {
            destruct();
            return this;
        }
        sendMessage(params.build());
        mCallback = aCallback;
        return this;
    }

    public void onDispatchSdpMessage(SdpMessageBase msg, int aSessionID) {
        int msgType = msg.GetMessageType();
        /**
         * 超时
         */
        if (msgType == 31) {
            if (mCallback != null) {
                mCallback.onError(SDKInnerMessageCode.TIME_OUT());
            }
        }
        // Besides 55218, a timeout (31) and any unexpected type come through here and leave via
        // default.
        switch (msgType) {
            case 55218: // MBE config parameter response
                CGetMbeConfigParaRsp rsp = (CGetMbeConfigParaRsp) msg;
                // Success requires result code 0. Anything else is reported as an ErrorInfo built
                // from the response's code, description and message type.
                if (rsp.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(rsp);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                break;
            default:
                break;
        }
        // Final teardown shared by every path, so the ability never handles a second message.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        // Once cleared, the callback can no longer be reached by messages dispatched after
        // teardown.
        mCallback = null;
    }
}
