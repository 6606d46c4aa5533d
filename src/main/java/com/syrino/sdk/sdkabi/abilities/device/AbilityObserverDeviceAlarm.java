/*
 * Subscribes to device alarms and, once the server accepts, keeps the caller's callback registered
 * with the subscriber module so that alarm notifications reach it. invoke builds a fresh
 * ParamsDeviceAlarm instead of reading the params map, sends the subscribe request and stores the
 * callback. On a successful subscribe reply the callback is handed to ApiSubscriber.observe and
 * the ability stays alive. A failed reply or a timeout reports an error and destructs. destruct
 * cancels the observe registration, so it must be called to stop alarm delivery.
 */
package com.syrino.sdk.sdkabi.abilities.device;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkCaller;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._api.ApiSubscriber;
import com.syrino.sdk.sdkabi._params.device.ParamsDeviceAlarm;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.face.CServerNotifyAlarmInfo;
import com.syrino.sdk.sdpmsgs.face.CSetAlarmSubscribeRsp;

import java.util.Map;

public class AbilityObserverDeviceAlarm extends SdkBaseAbility {

    SdkCallback<CServerNotifyAlarmInfo> mCallback;
    /**
     * Handle from ApiSubscriber.observe; non-null only between a successful subscribe and
     * destruct.
     */
    SdkCaller alarmCaller;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback sdkCallback) {
        Logger.log("ApiDevice Module AbilityObserverDeviceAlarm");

        ParamsDeviceAlarm p = new ParamsDeviceAlarm();
        if (!p.assertValidate(sdkCallback)) {
            destruct();
            return this;
        }

        sendMessage(p.build());
        mCallback = sdkCallback;
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase resp, int cmd) {
        switch (resp.GetMessageType()) {
            // alarm subscribe response
            case 54927:
                CSetAlarmSubscribeRsp subscribeRsp = (CSetAlarmSubscribeRsp) resp;
                Logger.log("ApiDevice Module AbilityObserverDeviceAlarm CSetAlarmSubscribeRsp " + subscribeRsp);
                if (subscribeRsp.nResultCode == 0) {
                    if (mCallback != null) {
                        // The stored callback is cast to SdkNotifyCallback, so the caller must
                        // pass one; onSuccess is not called here, and alarms reach the callback
                        // through the subscriber.
                        alarmCaller = HYClient.getModule(ApiSubscriber.class).observe((SdkNotifyCallback) mCallback);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(
                                subscribeRsp.nResultCode,
                                subscribeRsp.strResultDescribe,
                                subscribeRsp.GetMessageType()
                        ));
                    }
                    // Destruct runs only on failure here; a successful subscribe leaves the
                    // ability alive so the observer stays registered.
                    destruct();
                }

                break;
            // timeout
            case 31: {
                Logger.log("ApiDevice Module AbilityObserverDeviceAlarm CSetAlarmSubscribeRsp error");
                if (mCallback != null) mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                destruct();
            }
            break;
        }
    }

    @Override
    public void destruct() {
        super.destruct();

        Logger.log("ApiDevice Module AbilityObserverDeviceAlarm destruct ");

        // Cancels the observe registration made on a successful subscribe, then clears the handle
        // so a second destruct skips it.
        if (alarmCaller != null) {
            alarmCaller.cancel();
            alarmCaller = null;
        }
        mCallback = null;
    }
}
