/*
 * Polls free SD card space on a Timer and tells a callback, on the main thread, whether it exceeds
 * a byte limit. start() replaces any running timer, checks at once and then once per period. A
 * low-space result is reported once and stops polling, while enough-space results are reported
 * every period. The limit defaults to 10% of total SD card bytes and can be reset as a fraction or
 * as absolute bytes. checkEnough can also be called directly.
 */
package com.syrino.sdk.media.memory;

import android.os.Handler;
import android.os.Looper;

import com.syrino.sdk.media.capture.msg.SdkMsgNotifyMemory;

import java.util.Timer;
import java.util.TimerTask;

public class $$MemoryCheckerImpl implements MemoryChecker {

    /**
     * Null when not polling. A cancelled Timer cannot be scheduled again, so start() creates a new
     * one each time.
     */
    Timer mTimer;
    // 5s
    long mPeriodMillions = 5000;
    MemoryChecker.Callback mCallback;
    /**
     * Results are posted here so callbacks run on the main thread rather than the Timer thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    MemorySpaceUtil mMemorySpaceUtil = new MemorySpaceUtil();

    /**
     * Computed once at construction; e.g. 64,000,000,000 total bytes gives a limit of
     * 6,400,000,000.
     */
    long mLimitSize = (long) (mMemorySpaceUtil.getSDCardTotalBytes() * 0.1f);

    private $$MemoryCheckerImpl() {

    }

    public static MemoryChecker getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void start(Callback callback) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mCallback = callback;
        mTimer = new Timer();
        // A delay of 0 runs the first check immediately; the period is read now, so
        // setPeriodMillions affects only later starts.
        mTimer.schedule(new CheckTask(), 0, mPeriodMillions);
    }

    @Override
    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public boolean checkEnough() {
        return checkEnough(mLimitSize);
    }

    @Override
    public boolean checkEnough(long memoryLimite) {
        long freeSize = mMemorySpaceUtil.getSDCardAvailableBytes();
        // The comparison is strict, so free space equal to the limit counts as not enough.
        return freeSize > memoryLimite;
    }

    @Override
    public MemoryChecker setPeriodMillions(int millions) {
        mPeriodMillions = millions;
        return this;
    }

    @Override
    public MemoryChecker setLimitPercent(float percent) {
        // Values outside 0..1 are ignored and the old limit is kept; e.g. 0.2 on 64,000,000,000
        // total bytes sets 12,800,000,000.
        if (percent < 0 || percent > 1) {
            return this;
        }
        mLimitSize = (long) (mMemorySpaceUtil.getSDCardTotalBytes() * percent);
        return this;
    }

    @Override
    public MemoryChecker setLimitBytes(long memoryByte) {
        // No range check: zero or a negative value makes any non-negative free space count as
        // enough.
        mLimitSize = memoryByte;
        return this;
    }

    @Override
    public long getLimiteBytes() {
        return mLimitSize;
    }

    class CheckTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread; only the posted runnables touch the callback.
            if (!checkEnough()) {
                if (mCallback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SdkMsgNotifyMemory memInfo = new SdkMsgNotifyMemory();
                            memInfo.isEnoughForRecord = false;
                            // Free and total bytes are read again when the runnable runs, so they
                            // can differ from the values the check used.
                            memInfo.nFreeBytes = mMemorySpaceUtil.getSDCardAvailableBytes();
                            memInfo.nTotalBytes = mMemorySpaceUtil.getSDCardTotalBytes();
                            memInfo.nLimitBytes = getLimiteBytes();
                            mCallback.onLowMemory(memInfo);
                        }
                    });
                }
                // Low space ends polling after a single report; start() must be called again to
                // resume.
                stop();
            } else {
                if (mCallback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SdkMsgNotifyMemory memInfo = new SdkMsgNotifyMemory();
                            memInfo.isEnoughForRecord = true;
                            memInfo.nFreeBytes = mMemorySpaceUtil.getSDCardAvailableBytes();
                            memInfo.nTotalBytes = mMemorySpaceUtil.getSDCardTotalBytes();
                            memInfo.nLimitBytes = getLimiteBytes();
                            mCallback.onMemoryEnough(memInfo);
                        }
                    });
                }
            }
        }
    }

    static class Holder {
        static MemoryChecker INSTANCE = new $$MemoryCheckerImpl();
    }
}
