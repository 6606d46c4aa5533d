/*
 * Sends a face alarm message built from a ParamsSendFaceAlarmMessage and reports the server's
 * reply. The params are validated, then built and sent. They are kept in mParam because the reply
 * handler needs them again after a success. Every path through onDispatchSdpMessage ends with
 * destruct.
 */
package com.syrino.sdk.sdkabi.abilities.robot;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.face.ParamsSendFaceAlarmMessage;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.face.CMobileNotifyAlarmRsp;

import java.util.Map;

public class AbilitySendFaceAlarmMessage extends SdkBaseAbility {

    SdkCallback<CMobileNotifyAlarmRsp> mCallback;
    /**
     * Held past invoke so the success branch can call clearExternalThumbImg once the server has
     * accepted the alarm.
     */
    ParamsSendFaceAlarmMessage mParam;

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callBack) {
        Logger.log("ApiFace Module SendFaceAlarmMessage");
        mParam = (ParamsSendFaceAlarmMessage) params.get("param");
        mCallback = callBack;
        // A false result from validation destructs at once, so no reply is awaited and mParam is
        // never used again.
        if (!mParam.assertValidate(mCallback)) {
            destruct();
        } else {
            sendMessage(mParam.build());
        }
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int actionId) {
        switch (message.GetMessageType()) {
            case 54915:
                CMobileNotifyAlarmRsp rsp = (CMobileNotifyAlarmRsp) message;
                if (rsp.nResultCode == 0) {
                    // Cleared only on success; after an error reply or a timeout the thumbnail
                    // stays on mParam.
                    mParam.clearExternalThumbImg();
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
        destruct();
    }
}
