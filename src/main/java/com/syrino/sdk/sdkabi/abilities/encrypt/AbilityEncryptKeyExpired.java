/*
 * Subscribes a notification callback for message type 45458 instead of sending a request; invoke
 * returns whatever ApiSubscriber.observe returns, not this instance.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._api.ApiSubscriber;

import java.util.Map;

//密钥过期通知
public class AbilityEncryptKeyExpired extends SdkBaseAbility {

    @Override
    public Object invoke(Map<String, Object> params, final SdkCallback callback) {
        Logger.log("Api Module " + "EncryptKeyExpired");
        // With no callback there is nothing to observe, so the ability is released at once.
        if (callback == null) {
            destruct();
            return this;
        }
        registerNotify(45458);
        // The cast throws ClassCastException unless the callback implements SdkNotifyCallback.
        return HYClient.getModule(ApiSubscriber.class).observe((SdkNotifyCallback) callback);
    }


    /**
     * Left empty and calls no destruct, so no dispatched message releases this instance.
     */
    @Override
    public void onDispatchSdpMessage(SdpMessageBase response, int type) {
    }
}
