/*
 * Subscribes to status notifications for one meeting and forwards each one to the caller until it
 * is destructed. invoke requires a non-null callback, validates the parameters and sends the
 * observe request they build. A CMeetingStateObserverRsp with result code 0 then registers for
 * type 54447, and each of those messages is passed to onSuccess. A non-zero result reports an
 * error and destructs. mParam also serves as a liveness flag: destruct clears it, and
 * notifications that arrive afterwards are only logged.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsMeetObserver;
import com.syrino.sdk.sdpmsgs.meet.CMeetingStateObserverRsp;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;

import java.util.Map;

public class AbilityObserveMeetStatusOnlyOne extends SdkBaseAbility {

    SdkCallback<CNotifyMeetingStatusInfo> mCallback;
    ParamsMeetObserver mParam;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("AbilityObserveMeetStatusOnlyOne Module ObserveMeetStatus");
        // With no callback, notifications would have nowhere to go, so the ability ends before
        // sending anything.
        if (callback == null) {
            destruct();
            return this;
        }
        mParam = (ParamsMeetObserver) params.get("param");
        mCallback = callback;
        if (!mParam.assertValidate(callback)) {
            destruct();
            return this;
        }
        sendMessage(mParam.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int requestCode) {
        switch (message.GetMessageType()) {
            // meeting status notify
            case 54447:
                // mParam is null only after destruct, so this drops notifications that arrive once
                // the observer has ended.
                if (mParam == null) {
                    Logger.log("AbilityObserveMeetStatusOnlyOne CNotifyMeetingStatusInfo  Has Destroyed ... Will Not Call Callback");
                } else {
                    Logger.log("AbilityObserveMeetStatusOnlyOne CNotifyMeetingStatusInfo...  Call Callback");
                    CNotifyMeetingStatusInfo rsp = (CNotifyMeetingStatusInfo) message;
                    mCallback.onSuccess(rsp);
                }
                break;

            case 54475:
                CMeetingStateObserverRsp rrsp = (CMeetingStateObserverRsp) message;
                if (rrsp.nResultCode == 0) {
                    Logger.log("AbilityObserveMeetStatusOnlyOne CMeetingStateObserverRsp Success");
                    // Registration waits for a confirmed observe request; on a failed response it
                    // never happens.
                    registerNotify(54447);
                } else {
                    Logger.log("AbilityObserveMeetStatusOnlyOne CMeetingStateObserverRsp Failure");
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rrsp.nResultCode, rrsp.strResultDescribe, rrsp.GetMessageType()));
                    }
                    destruct();
                }
                break;

            default:
                // Any other type, including a timeout, ends the observer without calling the
                // callback.
                destruct();
                break;
        }
    }

    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
        mParam = null;
    }
}
