/*
 * Reads the display metrics from the system resources, so no context is needed.
 */
package com.hs.tools.common.utils;

import android.content.res.Resources;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Screen width in px. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
