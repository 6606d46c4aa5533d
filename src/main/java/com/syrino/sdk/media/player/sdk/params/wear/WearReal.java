/*
 * Chainable parameter contract for live playback of a wearable stream, where each setter returns
 * the same interface.
 */
package com.syrino.sdk.media.player.sdk.params.wear;

import android.view.TextureView;

import com.syrino.sdk.media.player.sdk.VideoStartCallback;
import com.syrino.sdk.media.player.sdk.VideoStatusCallback;
import com.syrino.sdk.media.player.sdk.mix.VideoCallbackWrapper;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public interface WearReal extends VideoParams {

    /**
     * The preview view the implementation stores and later returns from getPreview.
     */
    WearReal setPreview(TextureView previewView);

    WearReal setMixCallback(VideoCallbackWrapper callbackWrapper);

    WearReal setPlayerVideoScaleType(SdkBaseParams.VideoScaleType videoScaleType);

    WearReal setStartCallback(VideoStartCallback startCallback);

    WearReal setStatusCallback(VideoStatusCallback statusCallback);

}
