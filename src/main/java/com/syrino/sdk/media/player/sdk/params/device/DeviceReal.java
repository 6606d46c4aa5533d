/*
 * Builder-style parameters for a device's live stream. Each setter returns the same object so
 * calls chain, and the codes set here become the server request that yields the play address.
 */
package com.syrino.sdk.media.player.sdk.params.device;

import android.view.TextureView;

import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

/**
 * Live video of a device stream, named by its domain, device, channel and stream codes.
 */
public interface DeviceReal extends VideoParams {

    /**
     * Whether the server transcodes the stream before it is played.
     */
    DeviceReal setOpenTransCode(boolean isOpenTransCode);

    DeviceReal setPreview(TextureView textureView);

    DeviceReal setDomainCode(String strDomainCode);

    DeviceReal setDeviceCode(String strDeviceCode);

    DeviceReal setChannelCode(String strChannelCode);

    DeviceReal setStreamCode(String strStreamCode);
}
