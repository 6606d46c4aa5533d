/*
 * Contract for a periodic free-space watcher on external storage. start() begins the checks, and
 * the callback reports low space or enough space through a SdkMsgNotifyMemory. The limit is set
 * either as a percentage or as a byte count.
 */
package com.syrino.sdk.media.memory;

import android.os.Environment;
import android.os.StatFs;

import com.syrino.sdk.media.capture.msg.SdkMsgNotifyMemory;

/**
 * Watches whether the external storage has room left for recording.
 */
public interface MemoryChecker {

    void start(Callback callback);

    void stop();

    boolean checkEnough();

    /**
     * Checks against the given byte limit instead of the configured one.
     */
    boolean checkEnough(long memoryLimite);

    /**
     * Sets the interval between checks in milliseconds; the setters return the checker so they can
     * be chained.
     */
    MemoryChecker setPeriodMillions(int millions);

    MemoryChecker setLimitPercent(float percent);

    MemoryChecker setLimitBytes(long memoryByte);

    long getLimiteBytes();

    /**
     * Each report says whether space is low or enough, with the sizes attached.
     */
    interface Callback {
        void onLowMemory(SdkMsgNotifyMemory message);

        void onMemoryEnough(SdkMsgNotifyMemory message);
    }

    /**
     * Size and free space of the external storage, where recordings go.
     */
    class MemorySpaceUtil {

        public long getSDCardTotalBytes() {
            // A new StatFs is made on every call, so each call reads the current values.
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return statFs.getTotalBytes();
        }

        public long getSDCardAvailableBytes() {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Returns the bytes an app can use, which may be less than the total free space.
            return statFs.getAvailableBytes();
        }
    }
}
