/*
 * Runs one process-wide capture session on top of the native JniIntf layer and keeps the Java-side
 * state in step with the native calls: the config, the preview TextureView and the callbacks.
 * startCapture stores its arguments, then either asks the USB camera manager for its camera or
 * calls startCaptureCore, which waits for the preview surface before it calls native StartCapture.
 * The session only counts as running once the start-capture response reaches onSdpMessage with
 * result 0. Until then most setters, toggles and getters do nothing or return defaults. Status
 * notices are passed to the main callback and then to every named extra callback, and reset clears
 * all session state after a failed start or a stop.
 */
package com.syrino.sdk.media.capture;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.cmf.JniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMsgStartCaptureRsp;
import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.InnerMediaUtils;
import com.syrino.sdk.media.capture.msg.SdkMsgNotifyCamera;
import com.syrino.sdk.media.capture.msg.SdkMsgNotifyMemory;
import com.syrino.sdk.media.memory.MemoryChecker;
import com.syrino.sdk.media.usb.HYUsbCameraManager;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi.common.SDKUtils;

import java.util.HashMap;

/**
 * The SdpUITask created in the constructor delivers the registered native message types to
 * onSdpMessage.
 */
public class $$HYCaptureImpl implements HYCapture, SdpUITask.SdpUIListener {
    /**
     * Set to true only by a successful start-capture response and cleared by reset; nearly every
     * public method checks it first.
     */
    boolean isCapturing = false;
    HYCapture.Callback mCallback;

    Config mConfig;
    /**
     * Extra listeners keyed by name: adding a name that already exists replaces the earlier
     * listener.
     */
    HashMap<String, StatusCallback> mExtStatusCallbacks;
    SdpUITask mSdpUITask;
    TextureView mCaptureView;

    @Override
    public void onSdpMessage(SdpMessageBase t, int i) {
        switch (t.m_nMessageType) {
            // The message is cast to SdpMsgStartCaptureRsp, so this case handles the asynchronous
            // answer to StartCapture.
            case 45013: {
                SdpMsgStartCaptureRsp rsp = (SdpMsgStartCaptureRsp) t;
                if (rsp.m_nResultCode == 0) {
                    // The flag is set before the callback runs, so calls the callback makes on
                    // this object already see a running session.
                    isCapturing = true;
                    if (mCallback != null) {
                        mCallback.onStartCaptureSuccess();
                    }
                    // The scale type is reapplied here because setCaptureVideoScaleType only
                    // reaches native code while the session is capturing.
                    setCaptureVideoScaleType(getCaptureVideoScaleType());
                } else {
                    isCapturing = false;
                    if (mCallback != null) {
                        mCallback.onStartCaptureFailure(new SdkCallback.ErrorInfo(rsp.m_nResultCode, rsp.m_strResultDsc, rsp.GetMessageType()));
                    }
                    // reset runs after the failure callback has fired, so the callback, config and
                    // extra listeners are all dropped and the next startCapture begins from empty
                    // state.
                    reset();
                }
            }
            break;
            case 45032: {
                if (mCallback != null) {
                    mCallback.onCaptureStatusChanged(t);
                }

                // Extra listeners receive the same message object after the main callback.
                for (StatusCallback v : mExtStatusCallbacks.values()) {
                    v.onCaptureStatusChanged(t);
                }
            }
            break;
            case 45035:
            // Both message types share the same delivery to the main callback and then to the
            // extra listeners.
            case 45401: {
                if (mCallback != null) {
                    mCallback.onCaptureStatusChanged(t);
                }

                for (StatusCallback v : mExtStatusCallbacks.values()) {
                    v.onCaptureStatusChanged(t);
                }
            }
            break;
        }
    }

    /**
     * Holder idiom: the single instance is built when get() first touches Holder, and the JVM's
     * class initialisation makes that creation happen once.
     */
    public static HYCapture get() {
        return Holder.INSTANCE;
    }

    static class Holder {
        static HYCapture INSTANCE = new $$HYCaptureImpl();
    }

    $$HYCaptureImpl() {
        mSdpUITask = new SdpUITask();
        mSdpUITask.setSdpMessageListener(this);
        // Only these three message types are registered with the SdpUITask.
        mSdpUITask.registerSdpNotify(45013);
        mSdpUITask.registerSdpNotify(45401);
        mSdpUITask.registerSdpNotify(45035);
        mExtStatusCallbacks = new HashMap<>();
    }

    @Override
    public HYCapture reset() {
        // The listener is detached so the old view can no longer restart capture or retarget the
        // native preview.
        if (mCaptureView != null) {
            mCaptureView.setSurfaceTextureListener(null);
        }
        isCapturing = false;
        mConfig = null;
        mCallback = null;
        mCaptureView = null;
        // Extra listeners are cleared too, so callers must add them again for each session.
        mExtStatusCallbacks.clear();
        return this;
    }

    @Override
    public HYCapture startCapture(Config config, TextureView captureView,
                                  Callback callback) {
        // While a session is running only the preview moves to the new view; the new config and
        // callback are ignored.
        if (isCapturing()) {
            setPreviewWindow(captureView);
            return this;
        }

        mCaptureView = captureView;
        mConfig = config;
        mCallback = callback;
        // On the USB path the camera index is forced to USB and startCaptureCore is not called
        // from here.
        if (HYClient.getSdkOptions().Capture().isUSBCameraSupported()) {
            mConfig.setCameraIndex(Camera.USB);
            HYUsbCameraManager.get().requestUseUSBCamera();
        } else {
            startCaptureCore();
        }
        return this;
    }

    @Override
    public HYCapture addStatusNotifyCallback(String name, StatusCallback caLLBack) {
        mExtStatusCallbacks.put(name, caLLBack);
        return this;
    }

    @Override
    public HYCapture removeStatusNotifyCallback(String name) {
        mExtStatusCallbacks.remove(name);
        return this;
    }

    /**
     * 开始采集
     */
    public void startCaptureCore() {
        // Reached directly from startCapture and again from the surface listener below once the
        // surface becomes available.
        Logger.log("ApiMediaCaptureCore StartCapture JNI开始采集");

        if (mCaptureView != null) {
            SDKUtils.showFrame(mCaptureView);
            // When the surface appears, a session that is already running only retargets the
            // native preview; otherwise this method runs again, now passes the availability check
            // and starts capture.
            mCaptureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
                    if (isCapturing()) {
                        JniIntf.SetCapturerPreviewTexture(surfaceTexture);
                    } else {
                        startCaptureCore();
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            });
        }

        // If the view exists but its surface isn't ready, the start is deferred to the listener. A
        // null view skips the wait and starts without a preview.
        if (mCaptureView != null && !mCaptureView.isAvailable()) {
            Logger.log("ApiMediaCaptureCore CaptureView Not Available Waiting Available...");
            return;
        }
        // The native return code is only logged; success is reported later through the
        // start-capture response.
        Logger.log(
                "ApiMediaCaptureCore StartCapture Code -> "
                        +
                        JniIntf.StartCapture(
                                InnerMediaUtils.createJniCaptureParams(mConfig, mCaptureView)));

        // The QoS option from the SDK settings is pushed to the capturer right after the start.
        EnableQos(HYClient.getSdkOptions().Capture().isQOSOpened());

        //启动内存监测
        if (mConfig != null && !TextUtils.isEmpty(mConfig.mVideoRecordPath)) {
            HYClient.getMemoryChecker().start(new MemoryChecker.Callback() {
                @Override
                public void onLowMemory(SdkMsgNotifyMemory message) {
                    if (mCallback != null) {
                        mCallback.onCaptureStatusChanged(message);
                    }

                    for (HYCapture.StatusCallback v : mExtStatusCallbacks.values()) {
                        v.onCaptureStatusChanged(message);
                    }
                }

                @Override
                public void onMemoryEnough(SdkMsgNotifyMemory message) {
                    if (mCallback != null) {
                        mCallback.onCaptureStatusChanged(message);
                    }

                    for (HYCapture.StatusCallback v : mExtStatusCallbacks.values()) {
                        v.onCaptureStatusChanged(message);
                    }
                }
            });
        }
    }

    private void EnableQos(boolean value) {
        // QoS on sends value 3 and off sends 0, both with the fixed third argument 40.
        JniIntf.SetCapturerProperty(1, value ? 3 : 0, 40);
    }

    @Override
    public HYCapture setPublishAddress(String ip, int port) {
        // The address is only taken when no publish IP is stored yet, so a second call with a
        // different address is ignored. It is pushed to native code only while capturing.
        if (TextUtils.isEmpty(mConfig.mPublishIP)) {
            mConfig.mPublishIP = ip;
            mConfig.mPublishPort = port;

            if (isCapturing()) {
                JniIntf.SetCapturerPropertyString(11, ip, port);
            }
        }
        return this;
    }

    @Override
    public HYCapture stopCapture() {
        Logger.log("ApiMediaCaptureCore Stop Capture");
        // Nothing happens unless the start response has arrived, so a start that is still waiting
        // is not stopped here.
        if (isCapturing()) {
            JniIntf.StopCapture();
            HYClient.getMemoryChecker().stop();
            SDKUtils.clearFrame(mCaptureView);
            // reset comes last because clearFrame still needs mCaptureView.
            reset();
        }
        return this;
    }

    @Override
    public HYCapture setPreviewWindow(TextureView captureView) {
        Logger.log("ApiMediaCaptureCore setPreviewWindow");

        // Reference comparison, so passing null while no view is set is also ignored.
        if (mCaptureView == captureView) {
            Logger.log("ApiMediaCaptureCore set Same PreviewWindow ignore");
            return this;
        }
        if (null != mCaptureView) {
            SDKUtils.clearFrame(mCaptureView);
            mCaptureView.setSurfaceTextureListener(null);
        }
        mCaptureView = captureView;
        SDKUtils.showFrame(mCaptureView);

        // A null view during capture tells native code to drop its preview target.
        if (null == mCaptureView) {
            if (isCapturing()) {
                JniIntf.SetCapturerPreviewTexture(null);
            }
        } else {
            // If the surface isn't ready yet, the listener attaches it later. Unlike the listener
            // in startCaptureCore, this one never starts capture.
            if (isCapturing() && mCaptureView.isAvailable()) {
                JniIntf.SetCapturerPreviewTexture(mCaptureView.getSurfaceTexture());
            }
            mCaptureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                    if (isCapturing()) {
                        JniIntf.SetCapturerPreviewTexture(surfaceTexture);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i,
                                                        int i1) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            });
        }

        return this;
    }

    @Override
    public TextureView getPreviewWindow() {
        // Returns null outside a session even when a view is stored.
        return isCapturing() ? mCaptureView : null;
    }

    @Override
    public HYCapture setCaptureAudioOn(boolean on) {
        // Outside a session the flag isn't stored either, so a request made before the start is
        // lost.
        if (isCapturing()) {
            mConfig.isCaptureAudioOn = on;
            JniIntf.SetCapturerProperty(
                    4, on ? 1 : 0, 0);
        }
        return this;
    }

    @Override
    public boolean toggleCaptureAudio() {
        // Returns the resulting state, which is false when not capturing.
        if (isCapturing()) {
            setCaptureAudioOn(!mConfig.isCaptureAudioOn);
        }
        return isCaptureAudioOn();
    }

    @Override
    public boolean isCaptureAudioOn() {
        return isCapturing() ? mConfig.isCaptureAudioOn : false;
    }

    @Override
    public HYCapture setCaptureVideoOn(boolean on) {
        if (isCapturing()) {
            mConfig.isCaptureVideoOn = on;
            JniIntf.SetCapturerProperty(
                    5, on ? 1 : 0, 0);
        }
        return this;
    }

    @Override
    public boolean toggleCaptureVideo() {
        if (isCapturing()) {
            setCaptureVideoOn(!mConfig.isCaptureVideoOn);
        }
        return isCaptureVideoOn();
    }

    @Override
    public boolean isCaptureVideoOn() {
        return isCapturing() ? mConfig.isCaptureVideoOn : false;
    }

    @Override
    public HYCapture setTorchOn(boolean on) {
        // The torch is only driven on the Background camera; on any other camera the request and
        // the stored flag are left unchanged.
        if (isCapturing() && mConfig.getCameraIndex() == Camera.Background) {
            JniIntf.SetCapturerProperty(
                    9, on ? 1 : 0, 0);
            mConfig.isTorchOn = on;
        }
        return this;
    }

    @Override
    public boolean toggleTorchOn() {
        if (isCapturing()) {
            setTorchOn(!mConfig.isTorchOn);
        }
        return isTorchOn();
    }

    @Override
    public boolean isTorchOn() {
        if (isCapturing() && getCurrentCameraIndex() == Camera.Background) {
            return mConfig.isTorchOn;
        }
        return false;
    }

    @Override
    public HYCapture setCaptureOrientation(CaptureOrientation orientation) {
        if (isCapturing()) {
            // Null means AUTO. AUTO resolves to the current device orientation and is always sent,
            // while an explicit orientation equal to the stored one is skipped.
            if (orientation == null) {
                orientation = CaptureOrientation.SCREEN_ORIENTATION_AUTO;
            }

            if (orientation == CaptureOrientation.SCREEN_ORIENTATION_AUTO) {
                mConfig.setCaptureOrientation(InnerMediaUtils.getDeviceOrientation());
            } else {
                if (mConfig.getCaptureOrientation() == orientation) {
                    Logger.log("ApiMediaCaptureCore setCaptureOrientation SameOrientation Ignore");
                    return this;
                }
                mConfig.setCaptureOrientation(orientation);
            }

            JniIntf.SetCapturerProperty(
                    7, mConfig.getCaptureOrientation().value(), 0);
        }
        return this;
    }

    @Override
    public CaptureOrientation getCaptureOrientation() {
        if (isCapturing()) {
            return mConfig.getCaptureOrientation();
        }
        return CaptureOrientation.SCREEN_ORIENTATION_AUTO;
    }

    @Override
    public HYCapture toggleInnerCamera() {
        if (isCapturing()) {
            Camera camera;
            // Leaving USB: the target is whatever backtrackCamera returns, and the index is put
            // back to USB so setCameraIndex sees USB as current and takes its disconnect branch.
            if (mConfig.getCameraIndex() == Camera.USB) {
                camera = mConfig.backtrackCamera();
                mConfig.setCameraIndex(Camera.USB);
            } else {
                // Foreground switches to Background; any other non-USB value switches to
                // Foreground.
                if (mConfig.getCameraIndex() == Camera.Foreground) {
                    camera = Camera.Background;
                } else {
                    camera = Camera.Foreground;
                }
            }

            Logger.log("ApiMediaCaptureCore toggleInnerCamera SetCameraIndex " + camera);
            setCameraIndex(camera);
        }
        return this;
    }

    @Override
    public HYCapture setCameraIndex(Camera camera) {
        if (isCapturing()) {
            // A USB request only asks the manager; the stored index is not changed here.
            if (camera == Camera.USB) {
                HYUsbCameraManager.get().requestUseUSBCamera();
            } else {
                // When leaving USB, the new index is stored and the USB camera disconnected; no
                // property is sent and no notice is fired on this branch.
                if (getCurrentCameraIndex() == Camera.USB) {
                    mConfig.setCameraIndex(camera);
                    HYUsbCameraManager.get().disconnectUSBCamera();
                } else {
                    Camera currentCamera = mConfig.getCameraIndex();
                    Logger.log("ApiMediaCaptureCore setCameraIndex " + camera.value());
                    mConfig.setCameraIndex(camera);
                    JniIntf.SetCapturerProperty(
                            0, camera.value(), 0);
                    // The property is sent even for the same camera, but listeners are notified
                    // only on a real change, e.g. from Background to Foreground.
                    if (currentCamera != camera) {
                        SdkMsgNotifyCamera message = new SdkMsgNotifyCamera();
                        message.mCamera = getCurrentCameraIndex();
                        if (mCallback != null) {
                            mCallback.onCaptureStatusChanged(message);
                        }

                        for (StatusCallback v : mExtStatusCallbacks.values()) {
                            v.onCaptureStatusChanged(message);
                        }
                    }
                }
            }
        }
        return this;
    }

    @Override
    public HYCapture requestUsbCamera() {
        if (isCapturing()) {
            setCameraIndex(Camera.USB);
        }
        return this;
    }

    @Override
    public HYCapture switchCaptureConfig(Config config) {
        if (isCapturing()) {
            // Reference equality, not an equality of settings.
            boolean isSameConfig = mConfig == config;
            Camera previousCamera = getCurrentCameraIndex();
            mConfig = config;
            JniIntf.SwitchCaptureSource(
                    InnerMediaUtils.createJniCaptureParams(mConfig, mCaptureView));
            // The previous camera is restored into the new config first, so setCameraIndex
            // compares against the old camera. Example: old Background, new config Foreground
            // sends the property and fires a notice; old USB takes the disconnect branch instead.
            if (mConfig.getCameraIndex() != Camera.USB) {
                Camera camera = mConfig.getCameraIndex();
                mConfig.setCameraIndex(previousCamera);
                setCameraIndex(camera);
            }

            // With the same config object the target equals the previous camera, so setCameraIndex
            // fires no notice; this sends one explicitly.
            if (isSameConfig) {
                SdkMsgNotifyCamera message = new SdkMsgNotifyCamera();
                message.mCamera = getCurrentCameraIndex();
                if (mCallback != null) {
                    mCallback.onCaptureStatusChanged(message);
                }

                for (StatusCallback v : mExtStatusCallbacks.values()) {
                    v.onCaptureStatusChanged(message);
                }
            }
        }
        return this;
    }

    @Override
    public Camera getCurrentCameraIndex() {
        if (isCapturing() && mConfig != null) {
            return mConfig.getCameraIndex();
        }
        // Background is the default when no session or config is present.
        return Camera.Background;
    }

    @Override
    public boolean isCapturing() {
        return isCapturing;
    }

    @Override
    public HYCapture snapShotCapture(String path) {
        if (isCapturing()) {
            JniIntf.CaptureSnapShot(path);
        }
        return this;
    }

    @Override
    public HYCapture setCaptureVideoScaleType(SdkBaseParams.VideoScaleType scaleType) {
        // Outside a session the type isn't stored; the start response reapplies the type from
        // getCaptureVideoScaleType.
        if (isCapturing() && mConfig != null) {
            mConfig.setCaptureVideoScaleType(scaleType);
            JniIntf.SetCapturerProperty(13, mConfig.getScaleVideoScaleType().value(), 0);
        }
        return this;
    }

    @Override
    public SdkBaseParams.VideoScaleType getCaptureVideoScaleType() {
        // FULL_SCREEN is returned when not capturing, when the config is null or when it has no
        // scale type.
        if (isCapturing()) {
            if (mConfig == null) {
                return SdkBaseParams.VideoScaleType.FULL_SCREEN;
            }
            if (mConfig.mScaleType == null) {
                return SdkBaseParams.VideoScaleType.FULL_SCREEN;
            } else {
                return mConfig.mScaleType;
            }
        }
        return SdkBaseParams.VideoScaleType.FULL_SCREEN;
    }

}
