/*
 * A lookup keyed by the pair of USB vendor and product ids.
 */
package com.syrino.sdk.sdkabi._options.intf;

/**
 * USB devices (vendor id, product id) that are not used as cameras.
 */
public interface OptionsBlackDevice {
    boolean isBlack(int vendorId, int productId);
}
