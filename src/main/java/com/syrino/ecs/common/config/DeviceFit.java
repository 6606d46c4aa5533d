/*
 * Switches the SDK capture orientation to portrait or to landscape-left, but only on devices where
 * the ECSApp flag is set; elsewhere both calls do nothing.
 */
package com.syrino.ecs.common.config;

import com.syrino.ecs.common.ECSApp;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.capture.HYCapture;

/**
 * 设备适配: on the devices whose camera is mounted landscape (ECSApp.hisenseStatus) the capture
 * orientation has to follow the camera the caller switches to. Other devices keep the
 * orientation their capture was started with.
 */
public class DeviceFit {

    /** model: the caller's Build.MODEL. */
    public static void setOrientationPortrait(String model) {
        fit(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setOrientationLandScapeLeft(String model) {
        fit(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPELEFT);
    }

    private static void fit(HYCapture.CaptureOrientation orientation) {
        // The flag is read on every call, so it has to be set before the first switch for that
        // switch to take effect.
        if (ECSApp.hisenseStatus) {
            HYClient.getHYCapture().setCaptureOrientation(orientation);
        }
    }
}
