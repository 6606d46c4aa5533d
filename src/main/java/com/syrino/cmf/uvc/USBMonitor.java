/*
 * Tracks USB devices through one broadcast receiver and opens them once permission is given.
 * register creates the permission PendingIntent and the receiver. requestPermission opens a device
 * at once or waits for the permission broadcast. processConnect opens a device once and caches its
 * UsbControlBlock in mCtrlBlocks. The listener hears attach, connect, cancel, disconnect and
 * detach, and detach and unregister close the cached connections. A non-null mPermissionIntent
 * marks the monitor as registered, and mCtrlBlocks is guarded by the monitor's lock.
 */
package com.syrino.cmf.uvc;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Watches USB devices coming and going, asks for the permission to use one and opens it; the
 * opened device (UsbControlBlock) is what the native capture reads from.
 */
public final class USBMonitor {

    /**
     * The same action string goes into the PendingIntent and the receiver's filter, so the
     * permission result reaches mUsbReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.syrino.cmf.uvc.USB_PERMISSION";

    private final Context mContext;
    private final UsbManager mUsbManager;
    private final OnDeviceConnectListener mListener;
    /**
     * Holds one control block per opened device until detach or unregister removes and closes it.
     */
    private final HashMap<UsbDevice, UsbControlBlock> mCtrlBlocks = new HashMap<>();
    private PendingIntent mPermissionIntent;

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        mContext = context;
        // getDeviceList returns an empty list when this is null.
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        mListener = listener;
    }

    public synchronized void register() {
        // Repeated register calls do nothing while registered, so the receiver is never added
        // twice.
        if (mPermissionIntent != null) {
            return;
        }
        // setPackage makes the broadcast explicit, so only this app receives the permission
        // result.
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName());
        // From API 31 a PendingIntent must state its mutability; mutable lets the system add the
        // device and grant extras the receiver reads.
        mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, intent,
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // From API 33 the receiver is registered as not exported; system broadcasts still reach
        // it.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mUsbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mUsbReceiver, filter);
        }
    }

    /**
     * Stops watching and closes every opened device; call when the owner is destroyed.
     */
    public synchronized void unregister() {
        // Does nothing if never registered or already unregistered, so unregisterReceiver is never
        // called twice.
        if (mPermissionIntent == null) {
            return;
        }
        mContext.unregisterReceiver(mUsbReceiver);
        mPermissionIntent = null;
        // Connections are closed here without onDisconnect callbacks, unlike the detach path.
        for (UsbControlBlock ctrlBlock : mCtrlBlocks.values()) {
            ctrlBlock.close();
        }
        mCtrlBlocks.clear();
    }

    /**
     * Not synchronized because it reads only the system's device list; a null filter returns every
     * attached device.
     */
    public List<UsbDevice> getDeviceList(DeviceFilter filter) {
        List<UsbDevice> result = new ArrayList<>();
        if (mUsbManager == null) {
            return result;
        }
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            if (filter == null || filter.matches(device)) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * Opens the device at once when the permission is held, else asks the user first.
     */
    public synchronized void requestPermission(UsbDevice device) {
        // Ignored before register or after unregister, since no PendingIntent exists then to carry
        // the answer.
        if (device == null || mPermissionIntent == null) {
            return;
        }
        if (mUsbManager.hasPermission(device)) {
            processConnect(device);
        } else {
            // The answer arrives later as ACTION_USB_PERMISSION in mUsbReceiver, which calls
            // processConnect or onCancel.
            mUsbManager.requestPermission(device, mPermissionIntent);
        }
    }

    private synchronized void processConnect(UsbDevice device) {
        UsbControlBlock ctrlBlock = mCtrlBlocks.get(device);
        // createNew tells the listener whether this call opened the device; a repeat request
        // reuses the cached block and reports false.
        boolean createNew = ctrlBlock == null;
        if (createNew) {
            UsbDeviceConnection connection = mUsbManager.openDevice(device);
            // A failed open is reported as onCancel and nothing is cached, so a later request
            // tries again.
            if (connection == null) {
                mListener.onCancel(device);
                return;
            }
            ctrlBlock = new UsbControlBlock(device, connection);
            mCtrlBlocks.put(device, ctrlBlock);
        }
        mListener.onConnect(device, ctrlBlock, createNew);
    }

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every handled broadcast carries the device, so one without it is ignored.
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    processConnect(device);
                } else {
                    mListener.onCancel(device);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                mListener.onAttach(device);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbControlBlock ctrlBlock;
                // Only the map removal is locked; closing and the callbacks run outside the lock.
                synchronized (USBMonitor.this) {
                    ctrlBlock = mCtrlBlocks.remove(device);
                }
                // onDisconnect goes only to devices this monitor had opened; onDettach is sent for
                // every detach.
                if (ctrlBlock != null) {
                    ctrlBlock.close();
                    mListener.onDisconnect(device, ctrlBlock);
                }
                mListener.onDettach(device);
            }
        }
    };

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        /**
         * createNew is false when the device was already open.
         */
        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }

    /**
     * An opened USB device.
     */
    public static final class UsbControlBlock {
        private final UsbDevice mDevice;
        private final UsbDeviceConnection mConnection;

        UsbControlBlock(UsbDevice device, UsbDeviceConnection connection) {
            mDevice = device;
            mConnection = connection;
        }

        public int getVenderId() {
            return mDevice.getVendorId();
        }

        public int getProductId() {
            return mDevice.getProductId();
        }

        /**
         * This is the raw descriptor of the open connection, usable only until close, which detach
         * or unregister call.
         */
        public int getFileDescriptor() {
            return mConnection.getFileDescriptor();
        }

        public String getDeviceName() {
            return mDevice.getDeviceName();
        }

        /**
         * Package-private, so only USBMonitor closes connections, after dropping them from its
         * map.
         */
        void close() {
            mConnection.close();
        }
    }
}
