/*
 * Base for SDK abilities that talk to the SDP layer. Each instance owns an SdpUITask that forwards
 * incoming messages to onDispatchSdpMessage, while subclasses send messages, register notify types
 * and implement invoke. After destruct or cancel the task is null, so sendMessage does nothing and
 * incoming messages are dropped.
 */
package com.syrino.sdk.core;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpUITask;

import java.util.Map;

public abstract class SdkBaseAbility implements SdpUITask.SdpUIListener, SdkCaller {
    private SdpUITask mSdpUITask;

    public SdkBaseAbility() {
        mSdpUITask = new SdpUITask();
        mSdpUITask.setSdpMessageListener(this);
    }

    protected void sendMessage(SdpMessageBase msg) {
        if (mSdpUITask != null) {
            mSdpUITask.sendSdpMessage(msg);
        }
    }

    @Override
    public void cancel() {
        destruct();
    }

    /**
     * Called by AbilityProxy: params maps AbilityParam names to argument values, and callback may
     * be null when no parameter is marked with AbilityCallback.
     */
    abstract public Object invoke(Map<String, Object> params, SdkCallback callback);

    protected void registerNotify(int msgType) {
        mSdpUITask.registerSdpNotify(msgType);
    }

    public void destruct() {
        if (mSdpUITask != null) {
            mSdpUITask.exit();
            mSdpUITask = null;
        }
    }

    @Override
    public final void onSdpMessage(final SdpMessageBase sdpMessage, final int id) {
        if (null == mSdpUITask) return;
        onDispatchSdpMessage(sdpMessage, id);
    }

    public abstract void onDispatchSdpMessage(SdpMessageBase sdpMessage, int id);


}
