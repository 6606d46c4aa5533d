package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the TBS SDK's start-up as far as the X5 core (see ShadowTbsReaderView) goes: it
 * reports the core loaded, on the main thread, as on a device that has the core. The SDK's own
 * start-up would ask its maker's server whether to download the core, which no run here reaches.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    /**
     * The context is ignored here, while the SDK's own start-up uses it to load the core.
     */
    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(true);
        });
    }
}
