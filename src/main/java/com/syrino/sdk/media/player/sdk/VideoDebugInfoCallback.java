/*
 * Single-method callback that receives the native media-info response together with the parameters
 * of the video it was asked for.
 */
package com.syrino.sdk.media.player.sdk;

import com.syrino.cmf.sdp.SdpMsgGetMediaInfoRsp;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

/**
 * Receives the media information of a playing video.
 */
public interface VideoDebugInfoCallback {

    void onGetMediaInfoSuccess(VideoParams params, SdpMsgGetMediaInfoRsp info);
}
