/*
 * Wraps a single shared capture core with the SDK-level capture API, choosing how a start reaches
 * it: straight to the core offline, after an encrypt session in encrypted P2P, directly in plain
 * P2P, or through a $$CaptureProxy-backed dynamic proxy when registered online. startCapture
 * stores the Params that later preview, video and foreground calls reuse, and stopCapture clears
 * them, which also cancels a start still waiting on encryption. An OrientationEventListener maps
 * sensor angles to capture orientations while follow-screen mode is on, and a one-shot Timer lets
 * stopCaptureDelay stop capture on the main thread five seconds later unless a new start cancels
 * it.
 */
package com.syrino.sdk.media.capture;

import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.TextureView;

import com.syrino.cmf.JniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmStartSessionRsp;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._api.ApiEncrypt;
import com.syrino.sdk.sdkabi._model.EncryptCaptureSession;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptStartSession;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.video.CStopMobileCaptureRsp;

import java.lang.reflect.Proxy;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音视频采集模块接口实现
 */
public class $$CaptureImpl implements Capture {

    /**
     * Every capture operation is forwarded to this core, and its isCapturing() is the gate for
     * nearly all the public setters and getters.
     */
    HYCapture mCaptureCore = $$HYCaptureImpl.get();

    /**
     * A value above -1 makes stopCapture tell the server through the proxy; -1 means no
     * server-side capture, and reset puts it back to -1.
     */
    static int nCaptureID = -1;
    static String strCaptureDomainCode = null;

    /**
     * Private so the only instance is the one Holder builds lazily on the first get().
     */
    private $$CaptureImpl(){

    }

    /**
     * The Params of the current start; null after stopCapture or reset, and the identity the
     * encrypt success callback compares against.
     */
    Params mParams;
    /**
     * Null or NotCheck means follow-screen is off; set only when the listener could be enabled.
     */
    HYCapture.CheckMode mOrientationCheckMode;

    /**
     * A cancelled Timer can't be rescheduled, so stopTimer drops both references and startTimer
     * builds fresh ones each time.
     */
    Timer mTimer;
    TimerTask mTimerTask;

    /**
     * Because stopTimer runs first and nulls both fields, each call creates a new Timer and
     * TimerTask, so at most one delayed stop is pending.
     */
    private void startTimer() {
        stopTimer();

        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own background thread, so the stop is posted
                    // to the main looper to run stopCapture on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            stopCapture(null);
                        }
                    });
                }
            };
        }

        if (mTimer != null) {
            // Fires once after 5000 ms; a startCapture before then calls stopTimer and the delayed
            // stop never happens.
            mTimer.schedule(mTimerTask, 5000);
        }

    }

    /**
     * Cancels a pending delayed stop; safe to call when nothing is scheduled because both fields
     * are null-checked.
     */
    @Override
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


    /**
     * Built during construction, so HYClient.getContext() must already return a context when
     * Holder first creates the instance.
     */
    OrientationEventListener mOrientationEventListener = new OrientationEventListener(HYClient.getContext(), SensorManager.SENSOR_DELAY_NORMAL) {
        @Override
        public void onOrientationChanged(int orientation) {
            // Turns the listener off when follow-screen is off; the reading below is still only
            // acted on while capturing.
            if (mOrientationCheckMode == null || mOrientationCheckMode == HYCapture.CheckMode.NotCheck) {
                mOrientationEventListener.disable();
                mOrientationCheckMode = null;
            }

            // Readings while not capturing are dropped, so setCaptureOrientation is never reached
            // without an active capture.
            if (!isCapturing()) {
                return;
            }

            // 方向检测不可信
            if (orientation == -1) {
                Logger.log("ApiMediaCapture ORIENTATION_UNKNOWN");
                return; //手机平放时，检测不到有效的角度
            }

            // Landscape conference mode uses its own mapping; a null mode, the default, uses the
            // portrait mapping.
            if (cameraConferenceMode != null && cameraConferenceMode == HYCapture.CameraConferenceMode.LANDSCAPE) {
                landCapture(orientation);
            } else {
                protCapture(orientation);
            }
        }
    };

    /**
     * Acts only inside 20-degree bands centred on 0, 90, 180 and 270, with exclusive bounds; e.g.
     * 355 gives PORTRAIT, 95 gives LANDSCAPERIGHT, while 45 or exactly 100 change nothing, so the
     * last orientation holds between bands.
     */
    private void protCapture(int orientation) {
        if (orientation > 350 || orientation < 10) { //0度
            Logger.log("ApiMediaCapture SCREEN_ORIENTATION_PORTRAIT ");
            setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation > 80 && orientation < 100) { //90度
            Logger.log("ApiMediaCapture SCREEN_ORIENTATION_LANDSCAPERIGHT ");
            setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPERIGHT);
        }else if(orientation > 170 && orientation < 190){
            Logger.log("ApiMediaCapture SCREEN_ORIENTATION_PORTRAITUPSIDEDOWN ");
            setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_PORTRAITUPSIDEDOWN);
        } else if (orientation > 260 && orientation < 280) {
            Logger.log("ApiMediaCapture SCREEN_ORIENTATION_LANDSCAPELEFT ");
            setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPELEFT);
        }
    }

    /**
     * Set by setCameraConferenceMode; only LANDSCAPE switches the listener to landCapture.
     */
    HYCapture.CameraConferenceMode cameraConferenceMode;
    /**
     * True after a 90° reading in landscape conference mode, false after a 270° one; the upright
     * and upside-down readings then keep that side.
     */
    boolean isRight;

    /**
     * Same bands as protCapture, but only 90 and 270 change isRight; 0 and 180 reuse it. With a
     * non-front camera, 0 and 180 both give LANDSCAPERIGHT if isRight, else LANDSCAPELEFT. With
     * the front camera, isRight gives LANDSCAPELEFT, otherwise 0 gives PORTRAIT and 180 gives
     * PORTRAITUPSIDEDOWN.
     */
    private void landCapture(int orientation) {
        if (orientation > 350 || orientation < 10) { //0度
            Logger.log("ApiMediaCapture SCREEN_ORIENTATION_PORTRAIT ");
            // isRight starts false, so an upright reading before any 90-degree reading gives
            // LANDSCAPELEFT here.
            if (HYClient.getHYCapture().getCurrentCameraIndex() != HYCapture.Camera.Foreground) {
                //竖屏且当前上次设定为横屏，下次开启为横屏，且根据手机上下方向，旋转摄像头
                if (isRight) {
                    setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPERIGHT);
                } else {
                    setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPELEFT);
                }
            } else {
                // TODO 如果当前为前置，因为没法直接控制其摄像头方向。
                if (isRight) {
                    setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPELEFT);
                } else {
                    setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        } else if (orientation > 80 && orientation < 100) { //90度
            Logger.log("ApiMediaCapture SCREEN_ORIENTATION_LANDSCAPERIGHT ");
            // A 90° reading sets LANDSCAPERIGHT and remembers it, so a later upright or
            // upside-down reading keeps the stream on that side.
            setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPERIGHT);
            isRight = true;

        } else if (orientation > 170 && orientation < 190) {
            Logger.log("ApiMediaCapture SCREEN_ORIENTATION_PORTRAITUPSIDEDOWN ");
            // Upside-down follows the same side-keeping rule as the upright branch above.
            if (HYClient.getHYCapture().getCurrentCameraIndex() != HYCapture.Camera.Foreground) {
                if (isRight) {
                    setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPERIGHT);
                } else {
                    setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPELEFT);
                }
            } else {
                // TODO 如果当前为前置，因为没法直接控制其摄像头方向。
                if (isRight) {
                    setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPELEFT);
                } else {
                    setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_PORTRAITUPSIDEDOWN);
                }
            }
        } else if (orientation > 260 && orientation < 280) {
            Logger.log("ApiMediaCapture SCREEN_ORIENTATION_LANDSCAPELEFT ");
            setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPELEFT);
            isRight = false;
        }
    }

    /**
     * The nested holder class is only initialised on the first get(), so the instance and its
     * orientation listener are built lazily.
     */
    static class Holder {
        static final Capture INSTANCE = new $$CaptureImpl();
    }

    public static Capture get() {
        return Holder.INSTANCE;
    }

    /**
     * The Params argument shadows the field of the same name, so inside the encrypt callback plain
     * mParams is the captured argument and $$CaptureImpl.this.mParams is the live field.
     */
    @Override
    public void startCapture(final Params mParams, final Callback callback) {

        Logger.log("ApiMediaCapture startCapture isCapturing " + isCapturing());
        stopTimer();

        // Stored before anything starts so an encrypt response can later check it is still the
        // current request.
        this.mParams = mParams;

        // Follow-screen is switched on only when the requested orientation is
        // SCREEN_ORIENTATION_AUTO, and is otherwise switched off, even on a repeat start.
        if (mParams.getHYCaptureConfig().getCaptureOrientation() ==
                HYCapture.CaptureOrientation.SCREEN_ORIENTATION_AUTO) {
            setCaptureOrientationFollowScreen(HYCapture.CheckMode.Check, null);
        } else {
            setCaptureOrientationFollowScreen(HYCapture.CheckMode.NotCheck, null);
        }

        // A second start while capturing doesn't restart the core; it reapplies preview, audio,
        // video, orientation and scale type from the new Params and reports onRepeatCapture.
        if (mCaptureCore.isCapturing()) {

            setPreviewWindow(mParams.mPreview);
            setCaptureVideoOn(mParams.getHYCaptureConfig().isCaptureVideoOn());
            setCaptureAudioOn(mParams.getHYCaptureConfig().isCaptureAudioOn());
            setCaptureOrientation(mParams.getHYCaptureConfig().getCaptureOrientation());
            setCaptureVideoScaleType(mParams.getHYCaptureConfig().getScaleVideoScaleType());
            if (null != callback) {
                callback.onRepeatCapture();
            }
            return;
        }
        // Offline mode skips every network and login check and starts the core directly.
        if (!HYClient.getSdkOptions().Capture().isCaptureOfflineMode()) {
            Logger.log("ApiMediaCapture startCapture online...");
            // P2P takes priority over the registration check, so a running P2P session can capture
            // without a login.
            if (HYClient.getSdkOptions().P2P().isSupportP2P() && HYClient.getSdkOptions().P2P().isP2PRunning()) {
                if (HYClient.getSdkOptions().encrypt().isEncryptBind()) {
                    // Records the session as a non-meeting one keyed by the P2P call id before the
                    // encrypt request, so the encrypt module can find the last capture session.
                    EncryptCaptureSession session = new EncryptCaptureSession();
                    session.type = EncryptCaptureSession.SessionType.NO_Meet;
                    session.CaptureCallID = HYClient.getSdkOptions().P2P().getP2pCallId();
                    HYClient.getSdkOptions().encrypt().setLastCaptureSession(session);

                    ParamsEncryptStartSession encryptParams = SdkParamsCenter.Encrypt.EncryptStartSession();
                    encryptParams.setNetworkMode(false);
                    encryptParams.setCallID(session.CaptureCallID);
                    encryptParams.setPeerAddr(mParams.getHYCaptureConfig().m_strPeerAddr);
                    encryptParams.setIsCaller(mParams.getHYCaptureConfig().isCaller);

                    ApiEncrypt api = HYClient.getModule(ApiEncrypt.class);
                    api.encryptStartSession(encryptParams, new SdkCallback<SdpMessageCmStartSessionRsp>() {
                        @Override
                        public void onSuccess(SdpMessageCmStartSessionRsp dsc) {
                            // A stopCapture (or a newer start) during the encrypt wait wins.
                            if ($$CaptureImpl.this.mParams != mParams) {
                                return;
                            }
                            // Capture starts only after the encrypt session succeeds; an encrypt
                            // error goes to the caller and the core is never started.
                            startCaptureDirect(mParams, callback);
                        }

                        @Override
                        public void onError(SdkCallback.ErrorInfo error) {
                            if (callback != null) {
                                callback.onError(error);
                            }
                        }
                    });
                } else {
                    startCaptureDirect(mParams, callback);
                }

            } else if (!HYClient.getSdkOptions().User().isRegistered()) {
                // Online without P2P requires registration; unregistered callers get NOT_LOGIN and
                // nothing starts.
                if (callback != null)
                    callback.onError(SDKInnerMessageCode.NOT_LOGIN());
            } else {
                // The registered online start goes through a dynamic proxy whose handler is a
                // $$CaptureProxy built around this instance.
                Capture api = (Capture) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class[]{Capture.class}, new $$CaptureProxy(this));
                api.startCapture(mParams, callback);
            }
        } else {
            Logger.log("ApiMediaCapture startCapture offline...");
            // The offline start is adapted to the SDK Callback the same way as startCaptureDirect.
            mCaptureCore.startCapture(mParams.getHYCaptureConfig(), mParams.mPreview, new HYCapture.Callback() {
                @Override
                public void onCaptureStatusChanged(SdpMessageBase message) {
                    if (callback != null) {
                        callback.onCaptureStatusChanged(message);
                    }
                }

                @Override
                public void onStartCaptureSuccess() {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onStartCaptureFailure(SdkCallback.ErrorInfo error) {
                    // On failure, stopCapture runs before the error is reported, which clears
                    // mParams and the orientation listener.
                    stopCapture(null);
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            });
        }

    }


    /**
     * Starts the core with the given Params and maps its three events onto the SDK Callback; a
     * core failure stops capture first, then reports the error.
     */
    private void startCaptureDirect(Params params, final Callback callback) {
        Logger.log("ApiMediaCapture startCapture online p2p mode...");

        mCaptureCore.startCapture(params.getHYCaptureConfig(), params.mPreview, new HYCapture.Callback() {
            @Override
            public void onCaptureStatusChanged(SdpMessageBase message) {
                if (callback != null) {
                    callback.onCaptureStatusChanged(message);
                }
            }

            @Override
            public void onStartCaptureSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onStartCaptureFailure(SdkCallback.ErrorInfo error) {
                stopCapture(null);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Ignores its callback; it only schedules a stopCapture(null) on the main thread after five
     * seconds.
     */
    @Override
    public void stopCaptureDelay(final SdkCallback<CStopMobileCaptureRsp> callback) {
        startTimer();
    }

    /**
     * Stops local capture first, then either tells the server through the proxy or finishes
     * locally.
     */
    @Override
    public void stopCapture(final SdkCallback<CStopMobileCaptureRsp> callback) {

        Logger.log("ApiMediaCapture stopCapture isCapturing " + isCapturing());

        // Clearing this first makes an encrypt success that arrives later fail its identity check,
        // so a stop during the encrypt wait cancels that start.
        mParams = null;
        //先停采集
        mCaptureCore.stopCapture();

        mOrientationCheckMode = null;
        mOrientationEventListener.disable();

        // Server notification only happens when a capture id above -1 is recorded; otherwise the
        // stop is finished here.
        if (nCaptureID > -1) {
            Logger.log("ApiMediaCapture stopCapture tell server...");
            //通知服务端停止采集
            Capture api = (Capture) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[]{Capture.class}, new $$CaptureProxy(this));
            api.stopCapture(callback);
        } else {
            Logger.log("ApiMediaCapture stopCapture operation...");
            if (callback != null) {
                // With a callback, a local success reply with result code 0 is built instead of
                // calling the native stop.
                CStopMobileCaptureRsp result = new CStopMobileCaptureRsp();
                result.nResultCode = 0;
                result.strResultDescribe = "stopCapture operation";
                callback.onSuccess(result);
            } else {
                // Without a callback, the native stop is called directly.
                JniIntf.StopCapture();
            }
        }
    }

    /**
     * Puts the preview from the stored Params back on the core when the app returns to the
     * foreground; skipped if video capture is off.
     */
    @Override
    public void onCaptureFront() {
        Logger.log("ApiMediaCapture onCaptureFront isCapturing " + isCapturing());
        if (!isCapturing()) {
            return;
        }
        if (mCaptureCore.isCaptureVideoOn()) {
            mCaptureCore.setPreviewWindow(mParams.mPreview);
        } else {
            Logger.log("Video Capture Not Opened ignore onCaptureFront");
        }
    }

    /**
     * Detaches the preview surface while in the background; capture itself keeps running.
     */
    @Override
    public void onCaptureBackground() {
        Logger.log("ApiMediaCapture onCaptureBackground isCapturing " + isCapturing());
        if (!isCapturing()) {
            return;
        }

        Logger.log("ApiMediaCapture onCaptureBackground...");
        mCaptureCore.setPreviewWindow(null);
    }

    /**
     * Forwarded through the proxy only while capturing; otherwise the callback is never invoked.
     */
    @Override
    public void requestMediaInfo(final MediaInfoCallback callback) {
        Logger.log("ApiMediaCapture requestMediaInfo isCapturing " + isCapturing());
        if (!isCapturing()) {
            return;
        }
        Capture api = (Capture) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{Capture.class}, new $$CaptureProxy(this));
        api.requestMediaInfo(callback);
    }

    /**
     * Saves the window into the current Params even when video is off, so a later
     * setCaptureVideoOn(true) or onCaptureFront attaches it.
     */
    @Override
    public Capture setPreviewWindow(TextureView window) {
        Logger.log("ApiMediaCapture setPreviewWindow isCapturing " + isCapturing());
        if (!isCapturing()) {
            return this;
        }

        mParams.setPreview(window);

        if (mCaptureCore.isCaptureVideoOn()) {
            mCaptureCore.setPreviewWindow(window);
        } else {
            Logger.log("Video Capture Not Opened ignore setPreviewWindow");
        }
        return this;
    }

    @Override
    public TextureView getPreviewWindow() {
        Logger.log("ApiMediaCapture getPreviewWindow isCapturing " + isCapturing());
        if (!isCapturing()) {
            return null;
        }
        return mCaptureCore.getPreviewWindow();
    }

    /**
     * Like the other setters here, this is silently ignored when not capturing; settings must come
     * through Params at start.
     */
    @Override
    public Capture setCaptureAudioOn(boolean on) {
        Logger.log("ApiMediaCapture setCaptureAudioOn " + on + " isCapturing " + isCapturing());
        if (!isCapturing()) {
            return this;
        }
        mCaptureCore.setCaptureAudioOn(on);
        return this;
    }

    @Override
    public boolean toggleCaptureAudio() {
        Logger.log("ApiMediaCapture toggleCaptureAudio isCapturing " + isCapturing());
        if (!isCapturing()) {
            return false;
        }
        return mCaptureCore.toggleCaptureAudio();
    }

    @Override
    public boolean isCaptureAudioOn() {
        Logger.log("ApiMediaCapture isCaptureAudioOn isCapturing " + isCapturing());
        if (!isCapturing()) {
            return false;
        }
        return mCaptureCore.isCaptureAudioOn();
    }

    /**
     * The order matters: the preview is detached before video turns off and reattached only after
     * it turns on.
     */
    @Override
    public Capture setCaptureVideoOn(boolean on) {
        Logger.log("ApiMediaCapture setCaptureVideoOn " + on + " isCapturing " + isCapturing());
        if (!isCapturing()) {
            return this;
        }
        if (!on) {
            Logger.log("ApiMediaCapture close video setPreviewWindow Null");
            mCaptureCore.setPreviewWindow(null);
        }

        mCaptureCore.setCaptureVideoOn(on);

        // Reattaches the window last stored in Params; a null preview leaves video on with no
        // surface.
        if (on && null != mParams.mPreview) {
            Logger.log("ApiMediaCapture open video setPreviewWindow >>> " + mParams.mPreview);
            mCaptureCore.setPreviewWindow(mParams.mPreview);
        }
        return this;
    }

    @Override
    public boolean toggleCaptureVideo() {
        Logger.log("ApiMediaCapture toggleCaptureVideo isCapturing " + isCapturing());
        if (!isCapturing()) {
            return false;
        }
        return mCaptureCore.toggleCaptureVideo();
    }

    @Override
    public boolean isCaptureVideoOn() {
        Logger.log("ApiMediaCapture isCaptureVideoOn isCapturing " + isCapturing());
        if (!isCapturing()) {
            return false;
        }
        return mCaptureCore.isCaptureVideoOn();
    }

    @Override
    public Capture setTorchOn(boolean on) {
        Logger.log("ApiMediaCapture setTorchOn " + on + " isCapturing " + isCapturing());
        if (!isCapturing()) {
            return this;
        }
        mCaptureCore.setTorchOn(on);
        return this;
    }

    @Override
    public boolean toggleTorchOn() {
        Logger.log("ApiMediaCapture toggleTorchOn isCapturing " + isCapturing());
        if (!isCapturing()) {
            return false;
        }
        return mCaptureCore.toggleTorchOn();
    }

    @Override
    public boolean isTorchOn() {
        Logger.log("ApiMediaCapture isTorchOn isCapturing " + isCapturing());
        if (!isCapturing()) {
            return false;
        }
        return mCaptureCore.isTorchOn();
    }

    /**
     * Ignored unless capturing, so orientation readings from the listener never reach an idle
     * core.
     */
    @Override
    public Capture setCaptureOrientation(HYCapture.CaptureOrientation orientation) {
        Logger.log("ApiMediaCapture setCaptureOrientation " + orientation + " isCapturing " + isCapturing());
        if (!isCapturing()) {
            return this;
        }
        mCaptureCore.setCaptureOrientation(orientation);
        return this;
    }

    /**
     * Reports SCREEN_ORIENTATION_AUTO when idle rather than the core's value.
     */
    @Override
    public HYCapture.CaptureOrientation getCaptureOrientation() {
        Logger.log("ApiMediaCapture getCaptureOrientation isCapturing " + isCapturing());
        if (!isCapturing()) {
            return HYCapture.CaptureOrientation.SCREEN_ORIENTATION_AUTO;
        }
        return mCaptureCore.getCaptureOrientation();
    }

    @Override
    public Capture toggleInnerCamera() {
        Logger.log("ApiMediaCapture toggleInnerCamera isCapturing " + isCapturing());
        if (!isCapturing()) {
            return this;
        }
        mCaptureCore.toggleInnerCamera();
        return this;
    }

    @Override
    public Capture setCameraIndex(HYCapture.Camera cameraIndex) {
        Logger.log("ApiMediaCapture setCameraIndex " + cameraIndex + " isCapturing " + isCapturing());
        if (!isCapturing()) {
            return this;
        }
        mCaptureCore.setCameraIndex(cameraIndex);
        return this;
    }

    @Override
    public Capture requestUsbCamera() {
        Logger.log("ApiMediaCapture requestUsbCamera isCapturing " + isCapturing());
        if (!isCapturing()) {
            return this;
        }
        mCaptureCore.requestUsbCamera();
        return this;
    }

    /**
     * Carries state from the running config into the new one so a switch doesn't reset the
     * session, recording path, audio/video switches, amplitude flag or, unless set explicitly, the
     * camera.
     */
    @Override
    public Capture switchCaptureConfig(HYCapture.Config config) {
        Logger.log("ApiMediaCapture switchCaptureConfig isCapturing " + isCapturing());
        if (!isCapturing()) {
            return this;
        }
        if (config != null) {

            // The cast reaches the core's mConfig field, which the HYCapture interface type
            // doesn't expose.
            $$HYCaptureImpl mCaptureCore = ($$HYCaptureImpl) this.mCaptureCore;
            HYCapture.Config mConfig = mCaptureCore.mConfig;

            // Only an unset camera is copied; a camera chosen in the new config wins.
            if (!config.isCameraSetted()) {
                HYCapture.Camera cameraID = mConfig.getCameraIndex();
                config.setCameraIndex(cameraID);
            }
            config.setVideoRecordPath(mConfig.getVideoRecordPath());
            config.setCaptuerSessionId(mConfig.mCaptureSessionId);
            config.setCaptureAudioOn(mConfig.isCaptureAudioOn);
            config.setCaptureVideoOn(mConfig.isCaptureVideoOn);
            config.setEnableAudioAmplitude(mConfig.enableAudioAmplitude);

            if (mCaptureCore.mConfig.getCameraIndex() == HYCapture.Camera.USB) {
                this.mCaptureCore.switchCaptureConfig(config);
            } else {
                this.mCaptureCore.switchCaptureConfig(config);
                // The local mConfig was read before the switch, so this compares the old camera
                // with the new one and re-applies the torch only for a back-to-back camera switch
                // with the torch on before.
                if (mConfig.getCameraIndex() == HYCapture.Camera.Background) {
                    // 后置切到后置
                    if (config.getCameraIndex() == HYCapture.Camera.Background) {
                        // 原先开启闪光灯
                        if (mConfig.isTorchOn) {
                            setTorchOn(mConfig.isTorchOn);
                        }
                    }
                }
            }
        }

        return this;
    }

    /**
     * Returns the core's config even when not capturing, unlike most getters here.
     */
    @Override
    public HYCapture.Config getCapturingConfig() {
        $$HYCaptureImpl mCaptureCore = ($$HYCaptureImpl) this.mCaptureCore;
        return mCaptureCore.mConfig;
    }

    @Override
    public HYCapture.Camera getCurrentCameraIndex() {
        return mCaptureCore.getCurrentCameraIndex();
    }

    @Override
    public boolean isCapturing() {
        return mCaptureCore.isCapturing();
    }

    /**
     * The mode is kept for the orientation listener and also handed to the native layer as its
     * value().
     */
    @Override
    public void setCameraConferenceMode(HYCapture.CameraConferenceMode cameraConferenceMode) {
        this.cameraConferenceMode = cameraConferenceMode;
        JniIntf.setCameraConferenceMode(cameraConferenceMode.value());
    }

    /**
     * Only while capturing; when the memory checker reports too little space, the error is code -1
     * "Space Not Enough".
     */
    @Override
    public Capture snapShotCapture(String path, SdkCallback<String> callback) {
        Logger.log("ApiMediaCapture snapShotCapture isCapturing " + isCapturing());
        if (!isCapturing()) {
            return this;
        }
        if (HYClient.getMemoryChecker().checkEnough()) {
            // Success is reported with the same path right after the call to the core, without
            // waiting on any result from it.
            mCaptureCore.snapShotCapture(path);
            if (null != callback) {
                callback.onSuccess(path);
            }
        } else {
            SdkCallback.ErrorInfo error = new SdkCallback.ErrorInfo(-1, "Space Not Enough", -1);
            if (null != callback) {
                callback.onError(error);
            }
        }
        return this;
    }

    @Override
    public Capture setCaptureVideoScaleType(final SdkBaseParams.VideoScaleType type) {
        Logger.log("ApiMediaCapture setCaptureVideoScaleType " + type + " isCapturing " + isCapturing());
        if (!isCapturing()) {
            return this;
        }
        mCaptureCore.setCaptureVideoScaleType(type);
        return this;
    }

    /**
     * A null mode is treated as NotCheck. Enabling reports an error and leaves follow-screen off
     * when the device can't detect orientation.
     */
    @Override
    public Capture setCaptureOrientationFollowScreen(HYCapture.CheckMode checkMode, SdkCallback<String> callback) {
        Logger.log("ApiMediaCapture setCaptureOrientationFollowScreen " + checkMode);
        if (checkMode == null) {
            checkMode = HYCapture.CheckMode.NotCheck;
        }
        if (checkMode == HYCapture.CheckMode.NotCheck) {
            Logger.log("ApiMediaCapture NotCheck CaptureOrientationFollowScreen can't detectOrientation");
            mOrientationCheckMode = null;
            mOrientationEventListener.disable();
            if (callback != null) {
                callback.onSuccess("Close FollowScreen Success");
            }
        } else {
            if (mOrientationEventListener.canDetectOrientation()) {
                Logger.log("ApiMediaCapture setCaptureOrientationFollowScreen can detectOrientation");
                mOrientationCheckMode = checkMode;
                mOrientationEventListener.enable();
                if (callback != null) {
                    callback.onSuccess("Open FollowScreen Success");
                }
            } else {
                Logger.log("ApiMediaCapture setCaptureOrientationFollowScreen can't detectOrientation");
                mOrientationCheckMode = null;
                mOrientationEventListener.disable();
                if (callback != null) {
                    callback.onError(new SdkCallback.ErrorInfo(-1, "Open FollowScreen Error can't detectOrientation", -1));
                }
            }
        }
        return this;
    }

    /**
     * Returns NotCheck when idle; while capturing it may return null once follow-screen has been
     * turned off.
     */
    @Override
    public HYCapture.CheckMode getCaptureOrientationFollowScreenMode() {
        Logger.log("ApiMediaCapture getCaptureOrientationFollowScreenMode isCapturing " + isCapturing());
        return isCapturing() ? mOrientationCheckMode : HYCapture.CheckMode.NotCheck;
    }

    /**
     * Reports FULL_SCREEN when idle rather than the core's value.
     */
    @Override
    public SdkBaseParams.VideoScaleType getCaptureVideoScaleType() {
        Logger.log("ApiMediaCapture getCaptureVideoScaleType isCapturing " + isCapturing());
        if (!isCapturing()) {
            return SdkBaseParams.VideoScaleType.FULL_SCREEN;
        }
        return mCaptureCore.getCaptureVideoScaleType();
    }

    /**
     * Returns the core itself, bypassing the isCapturing gate the wrapper methods apply.
     */
    @Override
    public HYCapture x() {
        return mCaptureCore;
    }

    /**
     * Stops the core and clears follow-screen, capture id, domain code and Params without
     * notifying the server, calling the native stop or cancelling a pending delayed stop.
     */
    public void reset() {
        Logger.log("ApiMediaCapture reset ");
        mCaptureCore.stopCapture();
        setCaptureOrientationFollowScreen(HYCapture.CheckMode.NotCheck, null);
        nCaptureID = -1;
        strCaptureDomainCode = null;
        mParams = null;
    }

}
