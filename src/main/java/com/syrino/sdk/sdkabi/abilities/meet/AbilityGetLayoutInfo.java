/*
 * Requests the meeting layout info and forwards the 55207 reply to the callback. The timeout
 * branch calls onError with TIME_OUT but does not return. It continues into the switch, matches
 * default and ends at the shared destruct. Any dispatched message, whatever its type, is thus
 * followed by teardown after at most one callback.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsGetLayoutInfo;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingLayoutInfoRsp;

import java.util.Map;

public class AbilityGetLayoutInfo extends SdkBaseAbility {
    SdkCallback<CGetMeetingLayoutInfoRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> aInVokeParams, SdkCallback aCallback) {
        Logger.log("ApiMeet Module AbilityGetLayoutInfo");
        ParamsGetLayoutInfo params = (ParamsGetLayoutInfo) aInVokeParams.get("param");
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
        // A timeout reaches this switch too. No case matches 31, so it takes default and falls to
        // destruct.
        switch (msgType) {
            case 55207: // meeting layout info response
                CGetMeetingLayoutInfoRsp rsp = (CGetMeetingLayoutInfoRsp) msg;
                // Result code 0 delivers the whole response to onSuccess. Other codes become an
                // ErrorInfo from the code, description and message type.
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
        // One teardown for all paths, the timeout included.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        // Nulling the callback stops any later dispatch from calling it.
        mCallback = null;
    }
}
