/*
 * Two codec choices; unlike the audio switches, this enum carries no int value.
 */
package com.syrino.sdk.sdkabi._options.symbols;

/**
 * Audio codec of the capture.
 */
public enum SDKAudioFormat {
    OPUS, G711A
}
