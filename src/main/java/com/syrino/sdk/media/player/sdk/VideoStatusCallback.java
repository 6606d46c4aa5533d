/*
 * Status changes arrive as the bare SdpMessageBase, so a receiver must check the concrete type,
 * for example SdkMsgNotifyPlayStatus or SdkMsgNotifyStreamStatus, before reading fields.
 */
package com.syrino.sdk.media.player.sdk;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

/**
 * Told of every status change of a playing video (see MediaStatus for the kinds).
 */
public interface VideoStatusCallback {

    void onVideoStatusChanged(VideoParams params, SdpMessageBase status);
}
