/*
 * Parameters for LAN play, set through a single chaining setter that takes the device's IP.
 */
package com.syrino.sdk.media.player.sdk.params.p2p;

import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

/**
 * Live video of a capturing device in the same LAN, played straight from its IP address.
 */
public interface P2PReal extends VideoParams {

    P2PReal setDeviceIP(String strDeviceIP);
}
