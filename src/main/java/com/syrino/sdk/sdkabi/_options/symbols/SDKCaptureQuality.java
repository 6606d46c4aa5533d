/*
 * Four named templates plus Custom; getCaptureConfigTemplate maps one to a config.
 */
package com.syrino.sdk.sdkabi._options.symbols;

/**
 * Capture quality templates; Custom is a config set by hand.
 */
public enum SDKCaptureQuality {
    VGA, HDVGA, HD720P, HD1080P, Custom
}
