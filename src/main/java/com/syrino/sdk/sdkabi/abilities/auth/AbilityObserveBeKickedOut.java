/*
 * An ability that ends itself at once and, given a callback, returns whatever
 * ApiSubscriber.observe returns for it. It takes no SDP messages of its own.
 */
package com.syrino.sdk.sdkabi.abilities.auth;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._api.ApiSubscriber;

import java.util.Map;

/**
 * Hands the callback to ApiSubscriber.observe, which delivers each kick-out notification.
 */
public class AbilityObserveBeKickedOut extends SdkBaseAbility {
    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiAuth Module AbilityObserveBeKickedOut");
        // The ability is destructed before observing, so it is not itself kept alive; delivery
        // rests on the subscriber alone.
        destruct();
        if (callback == null) {
            return this;
        }
        // The callback must implement SdkNotifyCallback, or this cast throws ClassCastException;
        // with no callback the ability returns itself and observes nothing.
        return HYClient.getModule(ApiSubscriber.class).observe((SdkNotifyCallback) callback);
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int requestCode) {
    }
}
