/*
 * Two states; OptionsTrunkImpl starts at STOP, and setStatus switches between them.
 */
package com.syrino.sdk.sdkabi._options.symbols;

/**
 * Speaking state in a trunk channel.
 */
public enum SDKTrunkFormat {
    START, STOP
}
