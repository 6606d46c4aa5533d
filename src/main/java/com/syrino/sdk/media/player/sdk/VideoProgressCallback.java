/*
 * Callback pair for played-back video: one method gives the video's time range, the other reports
 * each progress change along with its HYPlayer.ProgressType kind.
 */
package com.syrino.sdk.media.player.sdk;

import com.syrino.sdk.media.player.HYPlayer;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

/**
 * Time range and progress of a played back video.
 */
public interface VideoProgressCallback {

    void onGetVideoRange(VideoParams params, int start, int end);

    void onVideoProgressChanged(VideoParams params, HYPlayer.ProgressType progressType, int current, int durationOnHalfSecond);
}
