/*
 * Keeps the preview view and the play-end flag for a live trunk-channel play. The stream is named
 * only by the resource path from VideoParamsImpl, and isRealPlay always reports true.
 */
package com.syrino.sdk.media.player.sdk.params.talk.trunkchannel;

import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.sdk.media.player.sdk.params.base.VideoParamsImpl;

/**
 * Live play of a trunk channel's group stream, from a resource path already known.
 */
public class TrunkChannelRealImpl extends VideoParamsImpl {

    TextureView viewTexture;
    boolean isPlayEnd = false;

    @Override
    public TrunkChannelRealImpl setPreview(TextureView textureView) {
        this.viewTexture = textureView;
        return this;
    }

    @Override
    public TextureView getPreview() {
        return viewTexture;
    }

    @Override
    public boolean assertValidate() {
        // The resource path is the only thing checked, because no other field here names the
        // channel.
        return !TextUtils.isEmpty(getResourcePath());
    }

    @Override
    public boolean isRealPlay() {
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
}
