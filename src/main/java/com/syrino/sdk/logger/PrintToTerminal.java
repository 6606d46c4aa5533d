/*
 * Sends log lines to Logcat unchanged.
 */
package com.syrino.sdk.logger;

import android.util.Log;

/**
 * Writes log lines to the Android log.
 */
public class PrintToTerminal implements PrintIntf {
    @Override
    public void print(int priority, String tag, String msg) {
        // The priority sets the Logcat level.
        Log.println(priority, tag, msg);
    }
}
