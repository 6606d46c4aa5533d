/*
 * Lets the caller stop a call it has started.
 */
package com.syrino.sdk.core;

/**
 * Handle of a running SDK call, returned by every API method.
 */
public interface SdkCaller {
    void cancel();
}
