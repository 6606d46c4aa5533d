/*
 * Two choices; OptionsPlayerImpl starts with Hardware and resets to it.
 */
package com.syrino.sdk.sdkabi._options.symbols;

/**
 * Whether video is coded by the hardware codec or in software.
 */
public enum SDKAccelerateMethod {
    Hardware, Software
}
