/*
 * Keeps the preview view and play-end flag for playing a file on this device. The file is named
 * only by the resource path inherited from VideoParamsImpl.
 */
package com.syrino.sdk.media.player.sdk.params.video;

import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.sdk.media.player.sdk.params.base.VideoParamsImpl;

/**
 * Play back of a video file on this device; the resource path is the file.
 */
public class VideoRecordOfflineImpl extends VideoParamsImpl {

    TextureView viewTexture;
    boolean isPlayEnd = false;

    @Override
    public VideoRecordOfflineImpl setPreview(TextureView textureView) {
        this.viewTexture = textureView;
        return this;
    }

    @Override
    public TextureView getPreview() {
        return viewTexture;
    }

    @Override
    public boolean assertValidate() {
        // Only checks that the path is non-empty; whether the file exists is not tested here.
        return !TextUtils.isEmpty(getResourcePath());
    }

    @Override
    public boolean startPlayEnd() {
        return isPlayEnd;
    }

    @Override
    public void setStartPlayStatus(boolean playStatus) {
        isPlayEnd = playStatus;
    }
}
