/*
 * Subscribes a caller to GPS-status notifications and forwards each one to its callback until the
 * ability is destructed. invoke registers for the notification type and keeps the callback.
 * onDispatchSdpMessage passes every notification on without ending the subscription, while a
 * time-out reports an error and destructs.
 */
package com.syrino.sdk.sdkabi.abilities.auth;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.auth.CNotifyGPSStatus;

import java.util.Map;

/**
 * 账号模块，获取GSP状态
 */
public class AbilityGSPStatus extends SdkBaseAbility {
    SdkCallback<CNotifyGPSStatus> mCallback;

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int nResultCode) {
        switch (message.GetMessageType()) {
            case 54225:
                // Notify
                CNotifyGPSStatus msg = (CNotifyGPSStatus) message;
                // The subscription stays open here, so later notifications reach the same
                // callback.
                if (null != mCallback) {
                    mCallback.onSuccess(msg);
                }
                break;
            case 31:
                if (null != mCallback) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());// Time out
                }
                destruct();
                break;
        }
    }

    @Override
    public Object invoke(Map<String, Object> param, SdkCallback callback) {
        Logger.log("ApiAuth Module AbilityGSPStatus");
        // With no callback there is nobody to notify, so nothing is registered and the ability is
        // torn down at once.
        if (null == callback) {
            destruct();
            return this;
        }
        registerNotify(54225);
        mCallback = callback;
        return this;
    }




    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
    }
}
