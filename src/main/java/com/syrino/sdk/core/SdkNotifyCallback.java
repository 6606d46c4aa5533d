/*
 * Turns the one-shot callback into a listener: every delivered message goes to onEvent.
 */
package com.syrino.sdk.core;

/**
 * Callback for server notifications. Subclass it with a concrete message type
 * (new SdkNotifyCallback&lt;CNotifyXxx&gt;() {...}): the subscriber reads that type argument to
 * find the message id to listen for. Each notification arrives in onEvent.
 */
public abstract class SdkNotifyCallback<T> implements SdkCallback<T> {

    public abstract void onEvent(T msg);

    @Override
    public void onSuccess(T rsp) {
        // Each delivered message is treated as an event.
        onEvent(rsp);
    }

    @Override
    public void onError(ErrorInfo error) {
    }
}
