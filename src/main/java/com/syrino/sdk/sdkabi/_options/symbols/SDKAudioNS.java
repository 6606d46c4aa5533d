/*
 * Same mapping as the other audio switches: OPEN is 1, CLOSE is 0.
 */
package com.syrino.sdk.sdkabi._options.symbols;

/**
 * Audio NS switch of the capture; value() is the flag handed to the native capture.
 */
public enum SDKAudioNS {
    OPEN(1), CLOSE(0);

    private final int value;

    SDKAudioNS(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
