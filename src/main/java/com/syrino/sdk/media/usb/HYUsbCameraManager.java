/*
 * Keeps one shared manager that watches USB devices through a USBMonitor and moves the shared
 * capture between a USB camera and the built-in camera. bindApp must run first, because it creates
 * and registers the monitor and stores the context that the request and check methods require.
 * When a device attaches, a delayed task on the main looper calls requestUseUSBCamera, but only if
 * capture is running. That method picks the first filtered device, checks the black list and the
 * USB-support option, and asks for permission. The monitor's onConnect then stores the control
 * block and switches capture to USB. Detach, disconnect and cancel clear the block and return a
 * running USB capture to the built-in camera.
 */
package com.syrino.sdk.media.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;

import com.syrino.cmf.uvc.DeviceFilter;
import com.syrino.cmf.uvc.USBMonitor;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.R;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.capture.$$HYCaptureImpl;
import com.syrino.sdk.media.capture.HYCapture;

import java.util.List;

public class HYUsbCameraManager implements HYUsbCamera {
    /**
     * The holder class is initialised on the first get(), so the single instance is created
     * lazily, and class-loading rules guarantee that this happens once.
     */
    static class Holder {
        static HYUsbCamera INSTANCE = new HYUsbCameraManager();
    }

    public static HYUsbCamera get() {
        return Holder.INSTANCE;
    }

    private Context mApplication;
    private USBMonitor mUSBMonitor;

    /**
     * Only onConnect sets this field. The other events, requestUseUSBCamera and
     * disconnectUSBCamera all clear it, so null means no connected USB camera.
     */
    private USBMonitor.UsbControlBlock mUsbCtrlBlock;

    /**
     * Set to true on attach and to false on detach, disconnect or cancel. The delayed attach task
     * reads it, so a device removed within the 1500 ms wait is not requested.
     */
    private boolean isUSBAttachedValidate = false;

    private HYUsbCameraManager() {
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private final USBMonitor.OnDeviceConnectListener mDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
        @Override
        public void onAttach(UsbDevice device) {
            Logger.log("UsbCamera onAttach ...");
            mUsbCtrlBlock = null;
            isUSBAttachedValidate = true;
            // Dropping any pending attach task means several quick attaches lead to one request,
            // made 1500 ms after the last of them.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.log("UsbCamera onAttach delayedRunnable isUSBAttachedValidate " + isUSBAttachedValidate);
                    if (!isUSBAttachedValidate) {
                        return;
                    }
                    if (HYClient.getHYCapture().isCapturing()) {
                        requestUseUSBCamera();
                    }
                }
            }, 1500);

        }

        @Override
        public void onDettach(UsbDevice device) {
            Logger.log("UsbCamera onDettach ...");
            mUsbCtrlBlock = null;
            isUSBAttachedValidate = false;

            // Capture falls back to the built-in camera only when it is running on the USB camera;
            // a capture on any other camera is left as it is.
            if (HYClient.getHYCapture().isCapturing() && HYClient.getHYCapture().getCurrentCameraIndex() == HYCapture.Camera.USB) {
                HYClient.getHYCapture().toggleInnerCamera();
            }

        }

        @Override
        public void onConnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {
            Logger.log("UsbCamera onConnect ...");

            // The block is stored before the capture switch below, so getUSBControlBlock already
            // returns it while that switch runs.
            mUsbCtrlBlock = ctrlBlock;
            if (HYClient.getHYCapture().isCapturing()) {
                Logger.log("UsbCamera onConnect switchCaptureConfig ...");
                // A running capture keeps its current config; the config's camera index is set to
                // USB and the capture is switched to it.
                HYClient.getHYCapture().switchCaptureConfig(HYClient.getHYCapture().getCapturingConfig().setCameraIndex(HYCapture.Camera.USB));
            } else {
                // If capture is not running but a config exists, the capture core starts. With no
                // config, nothing starts.
                if (HYClient.getHYCapture().getCapturingConfig() != null) {
                    Logger.log("UsbCamera onConnect startCaptureCore ...");
                    (($$HYCaptureImpl) HYClient.getHYCapture().x()).startCaptureCore();
                }
            }
        }

        @Override
        public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock) {
            Logger.log("UsbCamera onDisconnect ...");

            mUsbCtrlBlock = null;
            isUSBAttachedValidate = false;
            if (HYClient.getHYCapture().isCapturing() && HYClient.getHYCapture().getCurrentCameraIndex() == HYCapture.Camera.USB) {
                HYClient.getHYCapture().toggleInnerCamera();
            }
        }

        @Override
        public void onCancel(final UsbDevice device) {
            Logger.log("UsbCamera onCancel ...");
            mUsbCtrlBlock = null;
            isUSBAttachedValidate = false;
            if (HYClient.getHYCapture().isCapturing() && HYClient.getHYCapture().getCurrentCameraIndex() == HYCapture.Camera.USB) {
                HYClient.getHYCapture().toggleInnerCamera();
            }
        }
    };

    @Override
    public void bindApp(Context application) {
        Logger.log("UsbCamera bindApp...");
        // Only the application context is kept, never the caller's context; register() is what
        // starts the listener callbacks.
        mApplication = application.getApplicationContext();
        mUSBMonitor = new USBMonitor(application.getApplicationContext(), mDeviceConnectListener);
        mUSBMonitor.register();
    }

    // time of the last accepted request, used to ignore repeated requests within 1500 ms
    long millions;

    /**
     * Calls are debounced against millions. For example, if a request is accepted at 10000, a call
     * at 11000 (a gap of 1000) is ignored without a log entry, while a call at 11600 (a gap of
     * 1600) goes ahead and sets millions to 11600. The very first call passes, because millions
     * starts at 0.
     */
    public void requestUseUSBCamera() {
        if (mApplication == null) {
            Logger.log("UsbCamera requestUSBCamera Error -> Hasn't bind App Context");
            return;
        }
        long now = System.currentTimeMillis();
        if (now - millions > 1500) {
            millions = now;
            mUsbCtrlBlock = null;
            Logger.log("UsbCamera requestUSBCamera");
            // The filters come from R.xml.device_filter. Only the first filter selects devices;
            // the filter count appears in the log only.
            List<DeviceFilter> mFilters = DeviceFilter.getDeviceFilters(mApplication, R.xml.device_filter);
            final List<UsbDevice> list = mUSBMonitor.getDeviceList(mFilters.get(0));
            for (UsbDevice device : list
                    ) {
                Logger.log("UsbCamera 发现设备 getDeviceName " + device.toString() + "  filter  " + mFilters.size());
            }
            // No matching device is handled as a disconnect, so capture is restored on a non-USB
            // camera.
            if (list == null || list.size() <= 0) {
                Logger.log("UsbCamera onNoneUSBCamera");
                disconnectUSBCamera();
                return;
            }
            // Only the first matching device is considered.
            final UsbDevice device = list.get(0);

            if (device != null) {
                // A black-listed vendor/product pair is handled the same as no device at all.
                if (HYClient.getSdkOptions().blackDevice().isBlack(device.getVendorId(), device.getProductId())) {
                    Logger.log("UsbCamera Black Device");
                    disconnectUSBCamera();
                    return;
                }
                // When USB camera support is off, nothing more happens: no permission is asked and
                // there is no fallback.
                if (HYClient.getSdkOptions().Capture().isUSBCameraSupported()) {
                    Logger.log("UsbCamera 发现设备, 请求获取设备权限");
                    // The result is not awaited here; mUsbCtrlBlock is set only if onConnect fires
                    // later.
                    requestPermission(device);
                }
            } else {
                Logger.log("UsbCamera onNoneUSBCamera");
                disconnectUSBCamera();
            }
        }
    }


    public void disconnectUSBCamera() {

        Logger.log("UsbCamera disconnectUSBCamera isCapturing " + HYClient.getHYCapture().isCapturing());
        Logger.log("UsbCamera disconnectUSBCamera Config " + HYClient.getHYCapture().getCapturingConfig());

        mUsbCtrlBlock = null;
        // If capture runs on USB, it toggles to the built-in camera. If it runs on another camera,
        // its current config is applied again.
        if (HYClient.getHYCapture().isCapturing()) {
            if (HYClient.getHYCapture().getCurrentCameraIndex() == HYCapture.Camera.USB) {
                HYClient.getHYCapture().toggleInnerCamera();
            } else {
                HYClient.getHYCapture().switchCaptureConfig(HYClient.getHYCapture().getCapturingConfig());
            }
        } else {
            // If capture is stopped but a config exists, the config's camera is backtracked before
            // the capture core starts. With no config, nothing happens beyond clearing the block.
            if (HYClient.getHYCapture().getCapturingConfig() != null) {
                HYClient.getHYCapture().getCapturingConfig().backtrackCamera();
                (($$HYCaptureImpl) HYClient.getHYCapture().x()).startCaptureCore();
            }
        }

    }

    @Override
    public void requestPermission(UsbDevice usbDevice) {
        Logger.log("UsbCamera requestPermission");
        // mUSBMonitor exists only after bindApp.
        mUSBMonitor.requestPermission(usbDevice);
    }

    @Override
    public boolean haveUSBCamera() {
        // This runs the same device, black-list and support checks as requestUseUSBCamera, but
        // without the debounce and without changing any state. It returns true only when the first
        // matching device is not black-listed and USB support is on.
        if (mApplication == null) {
            Logger.log("UsbCamera haveUSBCamera Error -> Hasn't bind App Context");
            return false;
        }
        Logger.log("UsbCamera haveUSBCamera");
        List<DeviceFilter> mFilters = DeviceFilter.getDeviceFilters(mApplication, R.xml.device_filter);
        final List<UsbDevice> list = mUSBMonitor.getDeviceList(mFilters.get(0));
        for (UsbDevice device : list
                ) {
            Logger.log("UsbCamera haveUSBCamera 发现设备 getDeviceName " + device.toString() + "  filter  " + mFilters.size());
        }
        if (list == null || list.size() <= 0) {
            Logger.log("UsbCamera onNoneUSBCamera");
            return false;
        }
        final UsbDevice device = list.get(0);

        if (device != null) {
            if (HYClient.getSdkOptions().blackDevice().isBlack(device.getVendorId(), device.getProductId())) {
                Logger.log("UsbCamera haveUSBCamera Black Device");
                return false;
            }
            if (HYClient.getSdkOptions().Capture().isUSBCameraSupported()) {
                Logger.log("UsbCamera haveUSBCamera 发现设备");
                return true;
            }
        } else {
            Logger.log("UsbCamera onNoneUSBCamera");
        }
        return false;
    }

    @Override
    public USBMonitor.UsbControlBlock getUSBControlBlock() {
        // Returns null until onConnect has run, and again after any later detach, disconnect,
        // cancel or request.
        return mUsbCtrlBlock;
    }
}
