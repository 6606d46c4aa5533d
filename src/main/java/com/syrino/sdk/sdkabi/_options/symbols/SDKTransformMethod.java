/*
 * Three choices; OptionsPlayerImpl starts with UDP and resets to it.
 */
package com.syrino.sdk.sdkabi._options.symbols;

/**
 * Transport of the media stream.
 */
public enum SDKTransformMethod {
    UDP, TCP, BBR
}
