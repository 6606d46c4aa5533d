/*
 * Polls external storage every 10 seconds from a daemon Timer and calls the callback once when
 * usable space drops under 200 MB. Call onCreate with the callback, then start; onDestroy stops
 * the polling. All three are synchronized on the one shared instance.
 */
package com.syrino.ecs.common.utils;

import android.os.Environment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Watches the external storage while video is cached locally and reports once when free space
 * falls below 200 MB.
 */
public class CollectSpaceChecker {

    public interface Callback {
        /** Called on a worker thread. */
        void onSpaceNotEnough();
    }

    /**
     * 200 × 1024 × 1024 = 209,715,200 bytes.
     */
    private static final long MIN_FREE_BYTES = 200L * 1024 * 1024;
    private static final long PERIOD_MS = 10 * 1000L;
    private static final CollectSpaceChecker INSTANCE = new CollectSpaceChecker();

    public static CollectSpaceChecker get() {
        return INSTANCE;
    }

    private Callback mCallback;
    private Timer mTimer;

    private CollectSpaceChecker() {
    }

    /** Sets who is told; start() begins watching. */
    public synchronized CollectSpaceChecker onCreate(Callback callback) {
        mCallback = callback;
        return this;
    }

    public synchronized void start() {
        stopTimer();
        // The callback is captured now, so one set by onCreate after start reaches only the next
        // start.
        final Callback callback = mCallback;
        final Timer timer = new Timer("CollectSpaceChecker", true);
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (Environment.getExternalStorageDirectory().getUsableSpace() < MIN_FREE_BYTES) {
                    // The timer cancels itself on the first low reading, so the callback fires
                    // once per start; the first check runs with no delay.
                    timer.cancel();
                    if (callback != null) {
                        callback.onSpaceNotEnough();
                    }
                }
            }
        }, 0, PERIOD_MS);
    }

    /** Stops watching and forgets the callback. */
    public synchronized void onDestroy() {
        stopTimer();
        mCallback = null;
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
