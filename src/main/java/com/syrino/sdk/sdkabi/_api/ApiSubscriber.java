package com.syrino.sdk.sdkabi._api;

import com.syrino.sdk.core.SdkCaller;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.core.reflect.AbilityCallback;
import com.syrino.sdk.core.reflect.AbilityProvider;
import com.syrino.sdk.sdkabi.abilities.subscribe.AbiSubscriberImpl;

/**
 * Server notifications. The message type is the type argument of the callback, e.g.
 * observe(new SdkNotifyCallback&lt;CNotifyMsgToUser&gt;() {...}).
 */
public interface ApiSubscriber {

    /**
     * Delivers every notification of the callback's message type until cancelled.
     */
    @AbilityProvider(value = AbiSubscriberImpl.class)
    <T> SdkCaller observe(@AbilityCallback SdkNotifyCallback<T> callback);
}
