/*
 * Holds per-video callbacks and display options and turns them into a HYPlayer configuration and a
 * HYPlayer callback. getHYPlayerConfig picks the config type once and copies the current blur,
 * resource path, audio and fit settings into it on every call. The callback from
 * getHYPlayerCallback forwards player events to the start, status and progress callbacks stored
 * here and, on an error or a stopped-play notice, calls onDestroy on the subscribed LifeCycle hook
 * and clears it. VideoParams methods not defined here, such as getPreview, fall to subclasses.
 */
package com.syrino.sdk.media.player.sdk.params.base;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.player.HYPlayer;
import com.syrino.sdk.media.player.msg.SdkMsgNotifyPlayStatus;
import com.syrino.sdk.media.player.msg.SdkMsgNotifyStreamStatus;
import com.syrino.sdk.media.player.sdk.VideoProgressCallback;
import com.syrino.sdk.media.player.sdk.VideoStartCallback;
import com.syrino.sdk.media.player.sdk.VideoStatusCallback;
import com.syrino.sdk.media.player.sdk.mix.VideoCallbackWrapper;
import com.syrino.sdk.media.player.sdk.params.video.VideoRecordOfflineImpl;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi.common.SDKUtils;

public abstract class VideoParamsImpl implements VideoParams {

    protected VideoStartCallback mStartCallback;
    protected VideoStatusCallback mStatusCallback;
    protected VideoProgressCallback mProgressCallback;
    protected HYPlayer.Config mHYPlayerConfig;
    /**
     * Default fit; getHYPlayerConfig also falls back to ASPECT_FIT if this is later set to null.
     */
    protected SdkBaseParams.VideoScaleType mVideoScaleType = SdkBaseParams.VideoScaleType.ASPECT_FIT;
    /**
     * Set by subscribeLifeCycle and cleared to null by the player callback right after onDestroy,
     * so each subscribed hook is told at most once.
     */
    protected LifeCycle mLifeCycleHook;
    protected String strResourcePath;
    protected boolean isBlur = false;
    protected boolean isAudioOn = true;

    @Override
    public VideoParams setPlayerVideoScaleType(SdkBaseParams.VideoScaleType videoScaleType) {
        this.mVideoScaleType = videoScaleType;
        return this;
    }

    @Override
    public VideoParams setResourcePath(String resourcePath) {
        this.strResourcePath = resourcePath;
        return this;
    }

    @Override
    public String getResourcePath() {
        return strResourcePath;
    }

    @Override
    public VideoParams setMixCallback(VideoCallbackWrapper callback) {
        // The same wrapper fills all three slots, replacing any start, status or progress
        // callbacks set before.
        this.mStartCallback = callback;
        this.mStatusCallback = callback;
        this.mProgressCallback = callback;
        return this;
    }

    @Override
    public VideoParams setStartCallback(VideoStartCallback callback) {
        // A wrapper passed here fills all three slots; any other callback replaces only the start
        // slot, and setStatusCallback makes no such check.
        if (callback instanceof VideoCallbackWrapper) {
            setMixCallback((VideoCallbackWrapper) callback);
        } else {
            this.mStartCallback = callback;
        }
        return this;
    }

    public VideoStartCallback getStartCallback() {
        return mStartCallback;
    }


    @Override
    public VideoParams setStatusCallback(VideoStatusCallback callback) {
        this.mStatusCallback = callback;
        return this;
    }

    public VideoStatusCallback getStatusCallback() {
        return mStatusCallback;
    }

    /**
     * Protected, so outside subclasses and this package the progress slot is filled only through
     * setMixCallback or setStartCallback with a wrapper.
     */
    protected VideoParams setProgressCallback(VideoProgressCallback callback) {
        this.mProgressCallback = callback;
        return this;
    }

    public VideoProgressCallback getProgressCallback() {
        return mProgressCallback;
    }

    @Override
    public HYPlayer.Config getHYPlayerConfig() {
        // The config type is fixed on the first call: real-time when isRealPlay is true, local
        // playback for VideoRecordOfflineImpl, network playback otherwise; later calls keep that
        // type.
        if (mHYPlayerConfig == null) {
            if (isRealPlay()) {
                mHYPlayerConfig = HYPlayer.Config.getRealPlayConfig();
            } else if (this instanceof VideoRecordOfflineImpl) {
                mHYPlayerConfig = HYPlayer.Config.getPlaybackLocalConfig();
            } else {
                mHYPlayerConfig = HYPlayer.Config.getPlaybackNetworkConfig();
            }
        }
        // These four values are copied on every call, so setters used after the first call take
        // effect the next time the config is read.
        mHYPlayerConfig.setBlur(isBlur());
        mHYPlayerConfig.setResourceUri(getResourcePath());
        mHYPlayerConfig.setAudioOn(isAudioOn);
        SdkBaseParams.VideoScaleType videoScaleType = mVideoScaleType == null ?
                SdkBaseParams.VideoScaleType.ASPECT_FIT : mVideoScaleType;
        mHYPlayerConfig.setVideoFitType(videoScaleType.value());
        return mHYPlayerConfig;
    }


    @Override
    public int getSessionID() {
        // Calls getHYPlayerConfig, so reading the ID also creates the config and refreshes its
        // settings.
        return getHYPlayerConfig().getSessionId();
    }


    public void subscribeLifeCycle(LifeCycle lifeCycleHook) {
        this.mLifeCycleHook = lifeCycleHook;
    }


    public LifeCycle getLifeCycleHook() {
        return mLifeCycleHook;
    }

    public VideoParams setBlur(boolean blur) {
        isBlur = blur;
        return this;
    }

    public boolean isBlur() {
        return isBlur;
    }


    public boolean isAudioOn() {
        return isAudioOn;
    }

    @Override
    public void setAudioOn(boolean audioOn) {
        this.isAudioOn = audioOn;
    }

    @Override
    public HYPlayer.Callback getHYPlayerCallback() {
        // A callback already held by the config wins; otherwise a new anonymous callback is built
        // on each call and not stored here.
        if (null != mHYPlayerConfig && mHYPlayerConfig.getCallback() != null) {
            return mHYPlayerConfig.getCallback();
        }
        return new HYPlayer.Callback() {
            @Override
            public void onSuccess(int sessionId) {
                if (mStartCallback != null) {
                    mStartCallback.onSuccess(VideoParamsImpl.this);
                }
            }

            @Override
            public void onError(int sessionId, SdkCallback.ErrorInfo errorInfo) {

                // The start callback hears the error before the hook is destroyed and cleared.
                if (mStartCallback != null) {
                    mStartCallback.onError(VideoParamsImpl.this, errorInfo);
                }
                if (mLifeCycleHook != null) {
                    mLifeCycleHook.onDestroy();
                }
                mLifeCycleHook = null;
            }

            @Override
            public void onVideoStatusChanged(SdpMessageBase status) {
                switch (status.GetMessageType()) {
                    case -401: { // play status notification
                        SdkMsgNotifyPlayStatus notifyPlayStatus = (SdkMsgNotifyPlayStatus) status;
                        // A stopped notice stops play for these params through the shared
                        // HYPlayer, passing null as the first argument, then ends the lifecycle
                        // hook.
                        if (notifyPlayStatus.isStopped()) {
                            HYClient.getHYPlayer().stopPlay(null, VideoParamsImpl.this);
                            if (mLifeCycleHook != null) {
                                mLifeCycleHook.onDestroy();
                            }
                            mLifeCycleHook = null;
                        }
                    }
                    break;
                    case -402: { // stream frame status notification
                        SdkMsgNotifyStreamStatus notifyPlayStatus = (SdkMsgNotifyStreamStatus) status;
                        // Frame status is applied to the TextureView returned by getPreview.
                        SDKUtils.updateFrameStatus(getPreview(), notifyPlayStatus);
                    }
                    break;
                    default:
                        break;
                }
                // Runs after the switch for every message type, including the two handled above.
                if (mStatusCallback != null) {
                    mStatusCallback.onVideoStatusChanged(VideoParamsImpl.this, status);
                }
            }

            @Override
            public void onGetVideoRange(int sessionId, int start, int end) {
                if (mProgressCallback != null) {
                    mProgressCallback.onGetVideoRange(VideoParamsImpl.this, start, end);
                }
            }

            @Override
            public void onVideoProgressChanged(int sessionId, HYPlayer.ProgressType progressType, int current, int durationOnHalfSecond) {
                if (mProgressCallback != null) {
                    mProgressCallback.onVideoProgressChanged(VideoParamsImpl.this, progressType, current, durationOnHalfSecond);
                }
            }
        };
    }

    public SdpMessageBase getSdpBusinessMessage() {
        return null;
    }

    @Override
    public boolean isRealPlay() {
        // The base class reports non-live playback, which steers getHYPlayerConfig away from the
        // real-time config.
        return false;
    }


    /**
     * Hook whose onDestroy the player callback calls when play fails or reports a stop.
     */
    public interface LifeCycle {
        void onDestroy();
    }
}
