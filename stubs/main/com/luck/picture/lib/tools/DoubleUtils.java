// Stand-in for the PictureSelector 2.1.x API (not served by Maven Central): guards against double taps.
package com.luck.picture.lib.tools;

import android.os.SystemClock;

public final class DoubleUtils {
    private static final long WINDOW_MS = 800;
    private static long lastClick = -WINDOW_MS;

    private DoubleUtils() {
    }

    /** True when the previous call came less than 800 ms ago. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < WINDOW_MS;
        lastClick = now;
        return fast;
    }
}
