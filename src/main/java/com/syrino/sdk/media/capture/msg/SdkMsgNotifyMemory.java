/*
 * Storage report for recording: free, total and limit sizes in bytes, plus whether recording still
 * fits.
 */
package com.syrino.sdk.media.capture.msg;

import com.syrino.cmf.sdp.SdpMessageBase;

/**
 * Result of a storage check for recording, made by the memory checker.
 */
public class SdkMsgNotifyMemory extends SdpMessageBase {

    public static final int SelfMessageId = -300;

    /**
     * Bytes per megabyte as a float, so the getters return fractions.
     */
    private static final float MB = 1024f * 1024f;

    /**
     * Whether the free space meets the recording limit.
     */
    public boolean isEnoughForRecord;
    public long nFreeBytes;
    public long nTotalBytes;
    public long nLimitBytes;

    public SdkMsgNotifyMemory() {
        super(SelfMessageId);
    }

    public float getFreeSizeMB() {
        // For example, 524288000 free bytes gives 500.0.
        return nFreeBytes / MB;
    }

    public float getTotalSizeMB() {
        return nTotalBytes / MB;
    }

    public float getLimitSizeMB() {
        return nLimitBytes / MB;
    }
}
