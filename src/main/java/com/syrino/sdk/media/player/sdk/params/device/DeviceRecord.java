/*
 * Builder-style parameters for a device recording, with chaining setters; transcoding is chosen
 * the same way as for live device play.
 */
package com.syrino.sdk.media.player.sdk.params.device;

import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

/**
 * A device recording, named by its domain code and record id.
 */
public interface DeviceRecord extends VideoParams {

    DeviceRecord setOpenTransCode(boolean isOpenTransCode);

    DeviceRecord setDomainCode(String strDomainCode);

    DeviceRecord setRecordID(int recordID);
}
