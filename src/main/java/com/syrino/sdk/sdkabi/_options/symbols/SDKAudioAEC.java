/*
 * Maps each switch state to a fixed int, OPEN to 1 and CLOSE to 0, for the native side.
 */
package com.syrino.sdk.sdkabi._options.symbols;

/**
 * Audio AEC switch of the capture; value() is the flag handed to the native capture.
 */
public enum SDKAudioAEC {
    OPEN(1), CLOSE(0);

    private final int value;

    SDKAudioAEC(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
