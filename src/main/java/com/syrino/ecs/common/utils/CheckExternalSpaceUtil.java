/*
 * Reports whether external storage has room for a given size in kilobytes; Unit converts byte
 * counts to kilobytes, rounding up.
 */
package com.syrino.ecs.common.utils;

import android.os.Environment;

/**
 * Free space on the external storage (downloads go there).
 */
public class CheckExternalSpaceUtil {

    /** Size units; value converts a byte count into the unit. */
    public enum Unit {
        KB(1024);

        private final long bytes;

        Unit(long bytes) {
            this.bytes = bytes;
        }

        /** byteCount in this unit, rounded up. */
        public long value(int byteCount) {
            // Rounding up: 1025 bytes gives (1025 + 1023) / 1024 = 2, while 0 gives 0.
            return (byteCount + bytes - 1) / bytes;
        }
    }

    private static final CheckExternalSpaceUtil INSTANCE = new CheckExternalSpaceUtil();

    public static CheckExternalSpaceUtil getInstance() {
        return INSTANCE;
    }

    private CheckExternalSpaceUtil() {
    }

    /** Whether the external storage has room for sizeKB kilobytes. */
    public boolean isSDCardSpaceEnough(long sizeKB) {
        long freeKB = Environment.getExternalStorageDirectory().getUsableSpace() / Unit.KB.bytes;
        // Free space is floored to whole KB and the test is strict, so space exactly equal to the
        // request counts as not enough.
        return freeKB > sizeKB;
    }
}
