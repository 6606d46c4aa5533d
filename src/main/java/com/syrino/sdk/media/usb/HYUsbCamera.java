/*
 * Declares the USB camera operations: binding an application context, requesting, permitting and
 * dropping a USB camera, checking whether one is usable, and exposing the connected control block.
 */
package com.syrino.sdk.media.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.syrino.cmf.uvc.USBMonitor;

public interface HYUsbCamera {
    void bindApp(Context application);

    void requestUseUSBCamera();

    void disconnectUSBCamera();

    void requestPermission(UsbDevice usbDevice);

    boolean haveUSBCamera();

    USBMonitor.UsbControlBlock getUSBControlBlock();
}
