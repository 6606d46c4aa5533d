/*
 * Wraps the API-level check for Lollipop and newer, so callers need not compare SDK_INT
 * themselves.
 */
package com.syrino.cmf.util;

import android.os.Build;

public class CommonUtils {

    public static boolean runningOnLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
