/*
 * Builds no server request. The IP given to setDeviceIP is stored as the resource path, which
 * assertValidate then requires to be non-empty.
 */
package com.syrino.sdk.media.player.sdk.params.p2p;

import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.sdk.media.player.sdk.params.base.VideoParamsImpl;

/**
 * LAN live play; the device's IP address is the resource path.
 */
public class P2PRealImpl extends VideoParamsImpl implements P2PReal {

    TextureView viewTexture;
    boolean isPlayEnd = false;

    @Override
    public P2PReal setDeviceIP(String strDeviceIP) {
        // Overwrites any resource path set before; the last call wins.
        setResourcePath(strDeviceIP);
        return this;
    }

    @Override
    public P2PReal setPreview(TextureView textureView) {
        this.viewTexture = textureView;
        return this;
    }

    @Override
    public TextureView getPreview() {
        return viewTexture;
    }

    @Override
    public boolean assertValidate() {
        // A null or empty IP fails validation.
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
