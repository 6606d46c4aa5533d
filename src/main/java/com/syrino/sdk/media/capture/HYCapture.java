/*
 * Defines the contract for the lower-level capture engine and the Config value object that
 * describes one capture session. Config covers resolution, frame rate, bitrate, preset options,
 * publish and NAT addresses, audio, video and torch switches, camera choice, orientation, scale
 * type and screen projection. Quality presets are kept as private static templates and handed out
 * only as copies, so callers can edit what they receive without touching the shared templates.
 * Config also remembers the previous camera, so setCameraIndex and backtrackCamera can undo a
 * switch, though USB is left out of that history. A session starts from a Config, a preview
 * TextureView and a Callback, and status listeners are registered by tag.
 */
package com.syrino.sdk.media.capture;

import android.media.projection.MediaProjection;
import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._options.symbols.SDKCaptureQuality;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public interface HYCapture {

    HYCapture startCapture(Config config, TextureView tvLocal, Callback callback);

    HYCapture stopCapture();

    boolean isCapturing();

    HYCapture snapShotCapture(String savePath);

    HYCapture setCameraIndex(Camera index);

    Camera getCurrentCameraIndex();

    HYCapture toggleInnerCamera();

    HYCapture setTorchOn(boolean turnOn);

    boolean isTorchOn();

    boolean toggleTorchOn();

    boolean isCaptureVideoOn();

    HYCapture setCaptureVideoOn(boolean capture);

    boolean toggleCaptureVideo();

    boolean isCaptureAudioOn();

    HYCapture setCaptureAudioOn(boolean capture);

    boolean toggleCaptureAudio();

    HYCapture setPreviewWindow(TextureView tv);

    HYCapture setCaptureOrientation(CaptureOrientation orientation);

    CaptureOrientation getCaptureOrientation();

    HYCapture switchCaptureConfig(Config config);

    SdkBaseParams.VideoScaleType getCaptureVideoScaleType();

    HYCapture setCaptureVideoScaleType(SdkBaseParams.VideoScaleType layoutType);

    TextureView getPreviewWindow();

    HYCapture requestUsbCamera();

    /**
     * Listeners are registered under a tag string, and removeStatusNotifyCallback takes that same
     * tag.
     */
    HYCapture addStatusNotifyCallback(String tag, StatusCallback callback);

    HYCapture removeStatusNotifyCallback(String tag);

    HYCapture reset();


    HYCapture setPublishAddress(String ip, int port);

    class Config {
        protected String mPublishIP;
        protected int mPublishPort;
        /**
         * Both preset options start at -1 and take other values only from the quality presets or
         * from setmPublishPresetoption and setmRecordPresetoption.
         */
        protected int mPublishPresetoption = -1;
        protected int mRecordPresetoption = -1;

        /**
         * 采集分辨率宽
         */
        protected int width;
        /**
         * 采集分辨率高
         */
        protected int height;
        /**
         * 采集帧率
         */
        protected int framerate;
        /**
         * 采集码流
         */
        protected int bitrate;
        protected String mCaptureSessionId;
        /**
         * Public, and also reachable through setCaller and isCaller; copy carries it across.
         */
        public boolean isCaller;
        /**
         * Public peer address with no accessor here; copy does not carry it over.
         */
        public String m_strPeerAddr;
        protected int enableAudioAmplitude;
        protected String strNatIP;
        protected int nNatPort;

        protected boolean isCaptureVideoOn = true;
        protected boolean isCaptureAudioOn = true;
        protected boolean isTorchOn = false;
        protected boolean isWaitRecordId = false;
        protected String mVideoRecordPath;
        protected CaptureOrientation mCaptureOrientation = CaptureOrientation.SCREEN_ORIENTATION_AUTO;

        /**
         * Current camera, Foreground by default. setCameraIndex ignores null and backtrackCamera
         * replaces Unknown, so it stays non-null.
         */
        private Camera mCameraIndex = Camera.Foreground;
        /**
         * Camera that was in use before the last setCameraIndex call, and Unknown until the first
         * call. A USB camera is never recorded here, so backtracking away from USB returns to the
         * last built-in camera.
         */
        private Camera mCachedLatestCamera = Camera.Unknown;

        /**
         * Defaults to FULL_SCREEN, but setCaptureVideoScaleType(null) stores ASPECT_FIT instead,
         * so a null reset does not restore this default.
         */
        protected SdkBaseParams.VideoScaleType mScaleType = SdkBaseParams.VideoScaleType.FULL_SCREEN;

        protected boolean isEnableProjection = false;
        protected MediaProjection mMediaProjection;
        protected SDKCaptureQuality mQualityLevel = SDKCaptureQuality.Custom;

        /**
         * Private, so outside code gets a Config only from createEmpty, the preset getters or
         * copy. The preset templates below can still call it because they are anonymous subclasses
         * declared inside Config.
         */
        private Config() {}

        public Config setCaptureAudioOn(boolean captureAudioOn) {
            isCaptureAudioOn = captureAudioOn;
            return this;
        }

        public String getStrNatIP() {
            return strNatIP;
        }

        public int getnNatPort() {
            return nNatPort;
        }

        public boolean isCaptureAudioOn() {
            return isCaptureAudioOn;
        }

        public Config setCaptureVideoOn(boolean captureVideoOn) {
            isCaptureVideoOn = captureVideoOn;
            return this;
        }

        public boolean isCaptureVideoOn() {
            return isCaptureVideoOn;
        }

        public void setEnableAudioAmplitude(int enableAudioAmplitude) {
            this.enableAudioAmplitude = enableAudioAmplitude;
        }

        public int getEnableAudioAmplitude() {
            return enableAudioAmplitude;
        }

        public Config setCaptuerSessionId(String captureSessionId) {
            this.mCaptureSessionId = captureSessionId;
            return this;
        }

        public Config setCaptureVideoScaleType(SdkBaseParams.VideoScaleType type) {
            mScaleType = type != null ? type : SdkBaseParams.VideoScaleType.ASPECT_FIT;
            return this;
        }

        public SdkBaseParams.VideoScaleType getScaleVideoScaleType() {
            return mScaleType;
        }

        public String getCaptureSessionId() {
            return mCaptureSessionId;
        }

        public Config setWidth(int width) {
            this.width = width;
            return this;
        }

        public int getWidth() {
            return width;
        }

        public Config setHeight(int height) {
            this.height = height;
            return this;
        }

        public int getHeight() {
            return height;
        }

        public Config setFramerate(int framerate) {
            this.framerate = framerate;
            return this;
        }

        public int getFramerate() {
            return framerate;
        }


        public CaptureOrientation getCaptureOrientation() {
            return mCaptureOrientation;
        }

        /**
         * Stores null as given; Capture.Params substitutes SCREEN_ORIENTATION_AUTO before calling.
         */
        public Config setCaptureOrientation(CaptureOrientation mCaptureOrientation) {
            this.mCaptureOrientation = mCaptureOrientation;
            return this;
        }

        public Config setmQualityLevel(SDKCaptureQuality qualityLevel) {
            mQualityLevel = qualityLevel;
            return this;
        }

        public Config setmRecordPresetoption(int option) {
            mRecordPresetoption = option;
            return this;
        }

        public Config setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public int getBitrate() {
            return bitrate;
        }


        public Config setPublishAddress(String ip, int port) {
            mPublishIP = ip;
            mPublishPort = port;
            return this;
        }

        public Config setMediaNatAddress(String strIPAddress, int nPort) {
            strNatIP = strIPAddress;
            nNatPort = nPort;
            return this;
        }

        public String getPublishIP() {
            return mPublishIP;
        }

        public int getPublishPort() {
            return mPublishPort;
        }

        /**
         * Example: with the camera on Background, a call with USB caches Background and selects
         * USB. A following call with Foreground skips the cache because the current camera is USB,
         * selects Foreground and clears the torch flag. backtrackCamera then yields Background.
         * Passing null caches the current camera while leaving it selected.
         */
        public Config setCameraIndex(Camera index) {
            if (mCameraIndex != Camera.USB) {
                mCachedLatestCamera = mCameraIndex;
            }
            if (null != index) {
                mCameraIndex = index;
            }
            if (mCameraIndex == Camera.Foreground) {
                isTorchOn = false;
            }
            return this;
        }

        /**
         * Restores the camera saved by the last setCameraIndex. With no history (cache Unknown, as
         * on a new Config or a copy) it falls back to Background, so a fresh Config moves from
         * Foreground to Background. The cache is left unchanged, so calling it twice returns the
         * same camera.
         */
        public Camera backtrackCamera() {
            mCameraIndex = mCachedLatestCamera;
            if (mCameraIndex == Camera.Unknown) {
                mCameraIndex = Camera.Background;
            }
            return mCameraIndex;
        }

        /**
         * Becomes true once setCameraIndex has run while the current camera was not USB. A copy
         * starts without history and reports false until it is set again.
         */
        protected boolean isCameraSetted() {
            return mCachedLatestCamera != Camera.Unknown;
        }

        public Camera getCameraIndex() {
            return mCameraIndex;
        }

        public Config setVideoRecordPath(String mVideoRecordPath) {
            this.mVideoRecordPath = mVideoRecordPath;
            return this;
        }

        public int getPublicPresetOption() {
            return mPublishPresetoption;
        }

        public Config setmPublishPresetoption(int publishPresetoption) {
            mPublishPresetoption = publishPresetoption;
            return this;
        }

        public void setWaitRecordId(boolean waitRecordId) {
            isWaitRecordId = waitRecordId;
        }

        public boolean getWaitRecordId() {
            return isWaitRecordId;
        }

        public int getRecordPresetOption() {
            return mRecordPresetoption;
        }

        public void setCaller(boolean caller) {
            isCaller = caller;
        }

        public boolean isCaller() {
            return isCaller;
        }

        public SDKCaptureQuality getQualityLevel() {
            return mQualityLevel;
        }

        public String getVideoRecordPath() {
            return mVideoRecordPath;
        }

        public boolean isEnableProjection() {
            return isEnableProjection;
        }

        public void setEnableProjection(boolean enableProjection) {
            isEnableProjection = enableProjection;
        }

        public MediaProjection getMediaProjection() {
            return mMediaProjection;
        }

        public void setMediaProjection(MediaProjection mediaProjection) {
            mMediaProjection = mediaProjection;
        }


        /**
         * Builds a plain Config rather than the template's anonymous subclass. The NAT address,
         * peer address, audio amplitude, wait-record flag, orientation, camera history, projection
         * flag and MediaProjection are not copied and come back at their defaults. For example,
         * orientation returns to SCREEN_ORIENTATION_AUTO, and backtrackCamera on the copy falls
         * back to Background.
         */
        public Config copy() {
            Config config = new Config();
            config.mQualityLevel = mQualityLevel;
            config.mCaptureSessionId = mCaptureSessionId;
            config.width = width;
            config.height = height;
            config.framerate = framerate;
            config.bitrate = bitrate;
            config.mPublishPresetoption = mPublishPresetoption;
            config.mRecordPresetoption = mRecordPresetoption;
            config.isCaptureAudioOn = isCaptureAudioOn;
            config.isCaptureVideoOn = isCaptureVideoOn;
            config.isTorchOn = isTorchOn;
            config.mPublishIP = mPublishIP;
            config.mPublishPort = mPublishPort;
            config.mCameraIndex = mCameraIndex;
            config.mVideoRecordPath = mVideoRecordPath;
            config.mScaleType = mScaleType;
            config.isCaller = isCaller;
            return config;
        }

        /**
         * These templates are read only through the copying getters below. Each one sets width and
         * height, but bitrate and framerate stay 0 in every preset except HD1080P.
         */
        private static Config VGA = new Config() {{
            mQualityLevel = SDKCaptureQuality.VGA;
            width = 640;
            height = 480;
            mRecordPresetoption = 2;
            mPublishPresetoption = 1;
        }};

        private static Config HDVGA = new Config() {{
            mQualityLevel = SDKCaptureQuality.HDVGA;
            width = 1280;
            height = 720;
            mRecordPresetoption = 1;
            mPublishPresetoption = 1;
        }};

        /**
         * Same 1280x720 size as HDVGA; the two presets differ only in quality level and both
         * preset options.
         */
        private static Config HD720P = new Config() {{
            mQualityLevel = SDKCaptureQuality.HD720P;
            width = 1280;
            height = 720;
            mRecordPresetoption = 2;
            mPublishPresetoption = 2;
        }};

        private static Config HD1080P = new Config() {{
            mQualityLevel = SDKCaptureQuality.HD1080P;
            width = 1920;
            height = 1080;
            bitrate = 3000000;
            framerate = 30;
            mRecordPresetoption = 3;
            mPublishPresetoption = 3;
        }};

        public static Config getVGA() {
            return VGA.copy();
        }

        public static Config getHDVGA() {
            return HDVGA.copy();
        }

        public static Config getHD720P() {
            return HD720P.copy();
        }

        public static Config getHD1080P() {
            return HD1080P.copy();
        }

        /**
         * Unlike the presets, width, height, framerate and bitrate are all 0 and the quality level
         * stays Custom, leaving them for the caller to set.
         */
        public static Config createEmpty() {
            return new Config();
        }

    }

    interface StatusCallback {
        void onCaptureStatusChanged(SdpMessageBase sdpMessageBase);
    }

    /**
     * Adds start success and failure reporting on top of status notifications, so one
     * implementation serves as the startCapture callback.
     */
    interface Callback extends StatusCallback {
        void onStartCaptureSuccess();

        void onStartCaptureFailure(SdkCallback.ErrorInfo error);
    }

    enum Camera {
        /**
         * Unknown and Foreground share value 1, and Background and USB share 0, so value() cannot
         * tell those pairs apart; compare the constants themselves when the exact camera matters.
         */
        Unknown(1), Foreground(1), Background(0), USB(0);
        int index;

        Camera(int index) {
            this.index = index;
        }

        public int value() {
            return this.index;
        }
    }

    enum CameraConferenceMode {
        LANDSCAPE(1), PORTRAIT(0);
        int index;

        CameraConferenceMode(int index) {
            this.index = index;
        }

        public int value() {
            return this.index;
        }
    }

    /**
     * Two-state switch taken by Capture.setCaptureOrientationFollowScreen and returned by
     * getCaptureOrientationFollowScreenMode.
     */
    enum CheckMode {
        NotCheck, Check
    }

    /**
     * value() returns the number given here rather than the declaration order: LANDSCAPELEFT is 3,
     * PORTRAITUPSIDEDOWN is 2 and AUTO is -1, so ordinal() does not match it.
     */
    enum CaptureOrientation {

        SCREEN_ORIENTATION_PORTRAIT(1),
        SCREEN_ORIENTATION_LANDSCAPELEFT(3),
        SCREEN_ORIENTATION_PORTRAITUPSIDEDOWN(2),
        SCREEN_ORIENTATION_LANDSCAPERIGHT(4),
        SCREEN_ORIENTATION_AUTO(-1);

        int value;

        CaptureOrientation(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

}
