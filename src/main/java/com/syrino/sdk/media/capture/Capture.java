/*
 * Declares the capture controls the SDK exposes for a local camera or screen stream, along with
 * the Params builder for a start request and the callback types it reports through. Params starts
 * from the SDK's configured HYCapture.Config and stamps it with the current user token as the
 * capture session id. Most of its fluent setters write into that Config, which getHYCaptureConfig
 * then hands out. Capture methods that change settings are declared to return Capture so they can
 * be chained, and stop and snapshot results come back through SdkCallback instances.
 */
package com.syrino.sdk.media.capture;

import android.media.projection.MediaProjection;
import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMsgGetCaptureParameterRsp;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;
import com.syrino.sdk.sdpmsgs.video.CStopMobileCaptureRsp;

public interface Capture {

    void startCapture(Params params, Callback callback);

    void stopCapture(SdkCallback<CStopMobileCaptureRsp> callback);

    void stopCaptureDelay(SdkCallback<CStopMobileCaptureRsp> callback);

    void stopTimer();

    boolean isCapturing();

    Capture snapShotCapture(String savePath, SdkCallback<String> callback);

    Capture setCameraIndex(HYCapture.Camera index);

    HYCapture.Camera getCurrentCameraIndex();

    void onCaptureBackground();

    void onCaptureFront();

    Capture toggleInnerCamera();

    Capture setTorchOn(boolean turnOn);

    boolean isTorchOn();

    boolean toggleTorchOn();

    Capture setCaptureVideoScaleType(SdkBaseParams.VideoScaleType type);

    boolean isCaptureVideoOn();

    Capture setCaptureVideoOn(boolean capture);

    boolean toggleCaptureVideo();

    boolean isCaptureAudioOn();

    Capture setCaptureAudioOn(boolean capture);

    boolean toggleCaptureAudio();

    Capture setPreviewWindow(TextureView tv);

    Capture setCaptureOrientation(HYCapture.CaptureOrientation orientation);

    HYCapture.CaptureOrientation getCaptureOrientation();

    HYCapture.CheckMode getCaptureOrientationFollowScreenMode();

    Capture setCaptureOrientationFollowScreen(HYCapture.CheckMode mode, SdkCallback<String> callback);

    HYCapture.Config getCapturingConfig();

    void setCameraConferenceMode(HYCapture.CameraConferenceMode mode);

    Capture switchCaptureConfig(HYCapture.Config config);

    SdkBaseParams.VideoScaleType getCaptureVideoScaleType();

    TextureView getPreviewWindow();

    HYCapture x();

    Capture requestUsbCamera();


    void requestMediaInfo(MediaInfoCallback callback);

    interface MediaInfoCallback {
        void onGetMediaInfoSuccess(SdpMsgGetCaptureParameterRsp rsp);
    }

    /**
     * Merges the start-capture response callback with HYCapture.StatusCallback, so one object
     * receives the CStartMobileCaptureRsp result and later status messages; subclasses must also
     * implement onRepeatCapture.
     */
    abstract class Callback implements SdkCallback<CStartMobileCaptureRsp>, HYCapture.StatusCallback {
        public abstract void onRepeatCapture();
    }

    class Params {

        /**
         * Trunk message held by these params; it keeps this fixed label until setTrunkMessage
         * replaces it.
         */
        String strTrunk = "AndroidMBE Auto Fill";
        TextureView mPreview;
        /**
         * Held on Params itself rather than in mCaptureConfig, so it does not travel with the
         * Config returned by getHYCaptureConfig.
         */
        boolean mEnableServerRecord;
        HYCapture.Config mCaptureConfig;
        /**
         * The meeting flag and id default to false and 0 and live only on Params, separate from
         * the capture Config.
         */
        boolean isMeet = false;
        int meetId = 0;

        /**
         * Protected, so callers get instances through get(). Both lookups go through
         * HYClient.getSdkOptions(), so SDK options must be available before any Params is built.
         * The session id is written straight into the Config that getSettedConfig returns.
         */
        protected Params() {
            mCaptureConfig = HYClient.getSdkOptions().Capture().getSettedConfig();
            mCaptureConfig.setCaptuerSessionId(HYClient.getSdkOptions().User().getUserTokenId());
        }

        public static Params get() {
            return new Params();
        }

        public Params setTrunkMessage(String strTrunk) {
            this.strTrunk = strTrunk;
            return this;
        }

        public Params setRecordPath(String path) {
            mCaptureConfig.setVideoRecordPath(path);
            return this;
        }

        public Params setAudioOn(boolean isAudioOn) {
            mCaptureConfig.setCaptureAudioOn(isAudioOn);
            return this;
        }

        /**
         * Config stores the amplitude switch as an int, so true becomes 1 and false becomes 0.
         */
        public Params setAudioAmplitude(boolean switc) {
            mCaptureConfig.setEnableAudioAmplitude(switc ? 1 : 0);
            return this;
        }

        public Params setWaitRecordId(boolean isWaitRecordId) {
            mCaptureConfig.setWaitRecordId(isWaitRecordId);
            return this;
        }

        public Params setVideoOn(boolean isVideoOn) {
            mCaptureConfig.setCaptureVideoOn(isVideoOn);
            return this;
        }

        public Params setEnableServerRecord(boolean enableServerRecord) {
            mEnableServerRecord = enableServerRecord;
            return this;
        }

        public Params setPreview(TextureView textureView) {
            mPreview = textureView;
            return this;
        }

        public Params setCaptureOrientation(HYCapture.CaptureOrientation orientation) {
            // A null orientation falls back to SCREEN_ORIENTATION_AUTO here, because
            // Config.setCaptureOrientation stores whatever it is given, null included.
            orientation = orientation != null ? orientation : HYCapture.CaptureOrientation.SCREEN_ORIENTATION_AUTO;
            mCaptureConfig.setCaptureOrientation(orientation);
            return this;
        }

        /**
         * Writes the publish IP and port into the Config; being protected, only same-package or
         * subclass code can set them.
         */
        protected Params setMediaAddress(String ip, int port) {
            mCaptureConfig.setPublishAddress(ip, port);
            return this;
        }

        protected boolean isMediaAddressReady() {
            return TextUtils.isEmpty(mCaptureConfig.mPublishIP);
        }

        public Params setCaptureVideoScaleType(SdkBaseParams.VideoScaleType type) {
            mCaptureConfig.setCaptureVideoScaleType(type);
            return this;
        }

        public HYCapture.Config getHYCaptureConfig() {
            return mCaptureConfig;
        }

        /**
         * Returns void, unlike the other setters, so it cannot sit inside a chained builder call.
         */
        public void setMediaNatAddress(String strIPAddress, int nPort) {
            mCaptureConfig.setMediaNatAddress(strIPAddress, nPort);
        }

        public Params setCameraIndex(HYCapture.Camera index) {
            // The guard keeps a null Config from throwing. A null index is ignored by
            // Config.setCameraIndex, but that call can still update its cached previous camera.
            if (null != mCaptureConfig) {
                mCaptureConfig.setCameraIndex(index);
            }
            return this;
        }
        public boolean isMeet() {
            return isMeet;
        }

        public Params setMeet(boolean meet) {
            isMeet = meet;
            return this;
        }

        public int getMeetId() {
            return meetId;
        }

        public Params setMeetId(int meetId) {
            this.meetId = meetId;
            return this;
        }

        public boolean isEnableProjection() {
            return mCaptureConfig.isEnableProjection();
        }

        /**
         * The projection flag and the MediaProjection below are stored in the Config, yet
         * Config.copy does not carry either of them across.
         */
        public Params setEnableProjection(boolean isEnableProjection) {
            mCaptureConfig.setEnableProjection(isEnableProjection);
            return this;
        }

        public Params setMediaProjection(MediaProjection mMediaProjection) {
            mCaptureConfig.setMediaProjection(mMediaProjection);
            return this;
        }
    }

}
