/*
 * Start-outcome callback. Both methods name the video concerned, and a failure also carries the
 * SDK's ErrorInfo.
 */
package com.syrino.sdk.media.player.sdk;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

/**
 * Told whether a video started playing.
 */
public interface VideoStartCallback {

    void onSuccess(VideoParams params);

    void onError(VideoParams params, SdkCallback.ErrorInfo error);
}
