/*
 * Declares the settings and callback hooks that a playable video source exposes to the player,
 * with setters returning a VideoParams so calls can be chained.
 */
package com.syrino.sdk.media.player.sdk.params.base;

import android.view.TextureView;

import com.syrino.sdk.media.player.HYPlayer;
import com.syrino.sdk.media.player.sdk.VideoStartCallback;
import com.syrino.sdk.media.player.sdk.VideoStatusCallback;
import com.syrino.sdk.media.player.sdk.mix.VideoCallbackWrapper;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public interface VideoParams {


    HYPlayer.Config getHYPlayerConfig();

    VideoParams setResourcePath(String resourcePath);

    String getResourcePath();

    VideoParams setStartCallback(VideoStartCallback callback);

    VideoParams setStatusCallback(VideoStatusCallback callback);

    /**
     * One wrapper object can stand in for several callback kinds through this setter.
     */
    VideoParams setMixCallback(VideoCallbackWrapper callback);

    VideoParams setPreview(TextureView textureView);

    TextureView getPreview();

    VideoParams setPlayerVideoScaleType(SdkBaseParams.VideoScaleType videoScaleType);

    HYPlayer.Callback getHYPlayerCallback();

    /**
     * In VideoParamsImpl this is read from the player config, creating that config on first use.
     */
    int getSessionID();

    boolean isRealPlay();

    void setStartPlayStatus(boolean isPlaySend);

    boolean startPlayEnd();

    boolean assertValidate();

    void setAudioOn(boolean isOn);
}
