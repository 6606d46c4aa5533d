/*
 * Static helpers for pixel sizes, screen width, app name and version, string resources and the
 * soft keyboard. The ones that need the application context get it by reflection on
 * ActivityThread.currentApplication on every call, and throw IllegalStateException if that lookup
 * fails.
 */
package com.syrino.ecs.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Small app-wide helpers. They take no Context: the running application is looked up the way
 * the SDK's audio channel does it (ActivityThread.currentApplication).
 */
public class Helper {

    private static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    public static int dp2px(int dp) {
        // Uses the system display metrics and adds 0.5 to round: at density 2.75, 10 dp is 27.5 +
        // 0.5, which gives 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static String packageName() {
        return app().getPackageName();
    }

    /** The app's versionName, "" if unknown. */
    public static String versionName() {
        try {
            return app().getPackageManager().getPackageInfo(packageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        Context context = app();
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static String getStringResource(int resId) {
        return app().getString(resId);
    }

    /**
     * Activity.findViewById gives null when no view has that id.
     */
    public static View findViewById(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static void closeKeyboard(EditText editText) {
        // The window token ties the hide request to the window that holds this EditText.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The manager lookup can give null, and in that case nothing happens.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
