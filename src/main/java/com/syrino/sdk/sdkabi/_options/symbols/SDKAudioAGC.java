/*
 * Switch with a fixed int per state: OPEN gives 1 and CLOSE gives 0.
 */
package com.syrino.sdk.sdkabi._options.symbols;

/**
 * Audio AGC switch of the capture; value() is the flag handed to the native capture.
 */
public enum SDKAudioAGC {
    OPEN(1), CLOSE(0);

    private final int value;

    SDKAudioAGC(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
