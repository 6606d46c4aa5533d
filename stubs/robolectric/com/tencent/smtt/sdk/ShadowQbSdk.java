package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for loading the X5 core (see ShadowTbsReaderView) in the TBS SDK's start-up: the SDK's
 * own start-up runs, and its pre-init reports the core loaded, on the main thread, as on a device
 * that has the core.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    @Implementation
    protected static void preInit(Context context, boolean force, QbSdk.PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(true);
        });
    }
}
