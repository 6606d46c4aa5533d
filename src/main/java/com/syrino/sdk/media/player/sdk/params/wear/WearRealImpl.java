/*
 * Parameters for live playback of a wearable device's stream. The setters narrow their return
 * types for chaining, the preview view is held in this class, and validation only requires a
 * resource path. Each player config it produces is flagged as wear.
 */
package com.syrino.sdk.media.player.sdk.params.wear;

import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.sdk.media.player.HYPlayer;
import com.syrino.sdk.media.player.sdk.VideoStartCallback;
import com.syrino.sdk.media.player.sdk.VideoStatusCallback;
import com.syrino.sdk.media.player.sdk.mix.VideoCallbackWrapper;
import com.syrino.sdk.media.player.sdk.params.base.VideoParamsImpl;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class WearRealImpl extends VideoParamsImpl implements WearReal {

    /**
     * Stored only here. getPreview returns this field rather than any preview held by the parent.
     */
    TextureView viewTexture;

    /**
     * Starts false and changes only through setStartPlayStatus.
     */
    boolean isPlayEnd = false;

    @Override
    public WearReal setPlayerVideoScaleType(SdkBaseParams.VideoScaleType videoScaleType) {
        // The cast holds only when the parent setter returns this same object; any other return
        // would throw ClassCastException here.
        return (WearReal) super.setPlayerVideoScaleType(videoScaleType);
    }

    @Override
    public WearReal setPreview(TextureView previewView) {
        this.viewTexture = previewView;
        return this;
    }

    @Override
    public WearReal setMixCallback(VideoCallbackWrapper callbackWrapper) {
        return (WearReal) super.setMixCallback(callbackWrapper);
    }

    @Override
    public WearReal setStartCallback(VideoStartCallback startCallback) {
        return (WearReal) super.setStartCallback(startCallback);
    }

    @Override
    public WearReal setStatusCallback(VideoStatusCallback statusCallback) {
        return (WearReal) super.setStatusCallback(statusCallback);
    }

    @Override
    public TextureView getPreview() {
        return viewTexture;
    }

    @Override
    public boolean assertValidate() {
        // Valid only with a non-empty resource path, so a null or empty path fails.
        return !TextUtils.isEmpty(getResourcePath());
    }

    @Override
    public boolean isRealPlay() {
        // Always reports live playback, whatever the other parameters are.
        return true;
    }

    @Override
    public boolean startPlayEnd() {
        return isPlayEnd;
    }

    @Override
    public void setStartPlayStatus(boolean playStatus) {
        isPlayEnd = playStatus;
    }

    @Override
    public HYPlayer.Config getHYPlayerConfig() {
        // The parent's config is marked as wear before it is returned, so callers always receive
        // it with that flag set.
        HYPlayer.Config config = super.getHYPlayerConfig();
        config.setWear(true);
        return config;
    }
}
