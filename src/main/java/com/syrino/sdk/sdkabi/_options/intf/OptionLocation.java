package com.syrino.sdk.sdkabi._options.intf;

/**
 * Location handed to the options through SDKOptions.setAddress.
 */
public class OptionLocation {
}
