/*
 * Requests talkback details by validating the generic params, sending the built request, and
 * waiting for either a timeout or the info response. The outcome goes to the stored callback.
 * onDispatchSdpMessage always ends with destruct, so one invocation serves one request.
 */
package com.syrino.sdk.sdkabi.abilities.talk;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CGetTalkbackInfoRsp;

import java.util.Map;

/**
 *    请求对讲详情能力
 */
public class AbilityRequestTalkDetail extends SdkBaseAbility {

    SdkCallback<CGetTalkbackInfoRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> kv, SdkCallback callback) {
        Logger.log("ApiTalk Module RequestTalkDetail");
        SdkBaseParams param = (SdkBaseParams) kv.get("param");
        if (!param.assertValidate(callback)) {
            destruct();
            return this;
        }
        // The callback is stored only after validation passes, so an invalid request never keeps a
        // reference to it.
        mCallback = callback;
        sendMessage(param.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase msg, int completeId) {
        switch (msg.GetMessageType()) {
            // request timed out
            case 31:
                if (null != mCallback)
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                break;
            // talkback info response
            case 54331: {
                CGetTalkbackInfoRsp rsp = (CGetTalkbackInfoRsp) msg;
                // A nonzero result code becomes an ErrorInfo built from the code, the description
                // text and the response message type.
                if (rsp.nResultCode == 0) {
                    if (null != mCallback)
                        mCallback.onSuccess(rsp);
                } else {
                    if (null != mCallback)
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                }
                break;
            }
        }
        destruct();
    }

}
