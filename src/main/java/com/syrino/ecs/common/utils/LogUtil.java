/*
 * Writes debug text in 3000-character pieces: a 7000-character message logs as 3000, 3000 and 1000
 * characters, and null logs "null".
 */
package com.syrino.ecs.common.utils;

import android.util.Log;

/**
 * Debug log that splits long texts (server replies) into pieces logcat keeps whole.
 */
public class LogUtil {

    private static final int MAX = 3000;

    public static void d(String tag, String msg) {
        if (msg == null) {
            Log.d(tag, "null");
            return;
        }
        // Empty text logs nothing.
        for (int i = 0; i < msg.length(); i += MAX) {
            Log.d(tag, msg.substring(i, Math.min(msg.length(), i + MAX)));
        }
    }
}
