/*
 * A started, unbound service whose one repeating task runs on the main thread. The first
 * onStartCommand posts it; the task sends a keep-alive only while the user is registered and
 * always reposts itself, so it keeps checking after a logout and resumes without a restart.
 * onDestroy removes the pending run.
 */
package com.syrino.sdk.sdkabi.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._api.ApiAuth;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;

/**
 * Keeps the login alive while it runs: a keep-alive (ApiAuth.keepLive) goes to the server at once
 * and then every KEEP_ALIVE_MILLIS while a user is logged in.
 */
public class PushService extends Service {

    /**
     * 30 * 1000 = 30000 ms between runs.
     */
    static final long KEEP_ALIVE_MILLIS = 30 * 1000;

    /**
     * Bound to the main looper, so every keep-alive is sent from the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only on the main thread, where service callbacks and the handler both run.
     */
    private boolean isKeepingAlive = false;

    public static void actionStart(Context context) {
        context.startService(new Intent(context, PushService.class));
    }

    public static void actionStop(Context context) {
        context.stopService(new Intent(context, PushService.class));
    }

    private final Runnable mKeepAlive = new Runnable() {
        @Override
        public void run() {
            if (HYClient.getSdkOptions().User().isRegistered()) {
                Logger.log("PushService keepLive");
                HYClient.getModule(ApiAuth.class).keepLive(SdkParamsCenter.Auth.KeepLive(), null);
            }
            // Reposted whether or not a user is logged in, so the check repeats every 30 s until
            // onDestroy removes it.
            mHandler.postDelayed(this, KEEP_ALIVE_MILLIS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each actionStart leads to another onStartCommand; without this guard each would add one
        // more chain, and two starts would send twice every 30 s.
        if (!isKeepingAlive) {
            isKeepingAlive = true;
            mHandler.post(mKeepAlive);
        }
        // START_STICKY asks the system to recreate the service after it is killed, which starts
        // the task again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removes the pending run, so no keep-alive fires after the service is gone.
        mHandler.removeCallbacks(mKeepAlive);
        isKeepingAlive = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started and stopped.
        return null;
    }
}
