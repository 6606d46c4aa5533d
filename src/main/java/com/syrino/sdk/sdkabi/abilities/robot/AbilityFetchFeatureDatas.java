/*
 * Downloads face-recognition feature data described by a ParamsDownloadFeatureDatas, then has the
 * face options write it to a file. invoke stops and destructs when assertValidate fails; otherwise
 * it registers for response type 45055 and sends the request built by the params.
 * onDispatchSdpMessage acts only on a response whose session ID matches the params. On result 0 it
 * reports success and then dumps the group's feature data to the save path.
 */
package com.syrino.sdk.sdkabi.abilities.robot;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMsgGetFRBlackListRsp;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._options.OptionsFaceImpl;
import com.syrino.sdk.sdkabi._params.face.ParamsDownloadFeatureDatas;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

public class AbilityFetchFeatureDatas extends SdkBaseAbility {

    SdkCallback<SdpMsgGetFRBlackListRsp> mCallback;
    /**
     * Kept after invoke because onDispatchSdpMessage needs its session ID to match responses, and
     * its group code and save path for the dump.
     */
    ParamsDownloadFeatureDatas mParams;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiFace Module FetchFeatureDatas");
        // A missing "param" entry leaves mParams null, and the assertValidate call below then
        // throws NullPointerException.
        mParams = (ParamsDownloadFeatureDatas) params.get("param");
        mCallback = callback;
        // The callback is passed in, so validation is where any complaint about the parameters
        // reaches the caller.
        if (!mParams.assertValidate(mCallback)) {
            destruct();
            return this;
        }
        // blacklist response
        registerNotify(45055);
        sendMessage(mParams.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int msgType) {
        switch (message.GetMessageType()) {
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            case 45055:
                SdpMsgGetFRBlackListRsp rsp = (SdpMsgGetFRBlackListRsp) message;
                // A response for another session is ignored with no callback, and this ability
                // keeps waiting for its own.
                if (rsp.m_nSessionId == mParams.getSessionId()) {
                    // onSuccess runs before dumpFeatureData, so the caller is notified before the
                    // file is written. A nonzero result skips the dump entirely.
                    if (rsp.m_nResultCode == 0) {
                        if (mCallback != null) {
                            mCallback.onSuccess(rsp);
                        }
                        ((OptionsFaceImpl) HYClient.getSdkOptions().Face()).dumpFeatureData(mParams.getGroupCode(), mParams.getSaveFilePath());
                    } else {
                        if (mCallback != null) {
                            mCallback.onError(new SdkCallback.ErrorInfo(rsp.m_nResultCode, rsp.m_strResultDescribe, rsp.GetMessageType()));
                        }
                    }
                } else {
                    return;
                }
                break;
        }
        // Reached for a timeout, a matched response and any unhandled message type. Only a 45055
        // response with a different session ID returns early and skips it.
        destruct();
    }
}
