/*
 * Reads the app's versionName through PackageManager and rethrows a lookup failure for its own
 * package as an unchecked exception.
 */
package com.hs.tools.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class SystemTool {

    private SystemTool() {
    }

    /** The app's versionName from its manifest. */
    public static String getAppVersion(Context context) {
        try {
            // versionName can be null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
