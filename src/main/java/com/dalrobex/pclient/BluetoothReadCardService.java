/*
 * Wraps a card-reading service reached through Android service binding. bindService resolves and
 * binds the service, and the connection callback stores the returned binder and interface, starts
 * the service and asks it to open Bluetooth. Each reader operation then forwards to that interface
 * only while it is non-null. Calls made before the connection arrives or after a disconnect return
 * defaults (false, null or 3) instead of failing. Separately, search runs local Bluetooth
 * discovery with the platform adapter, reports found devices and state changes through the
 * BluetoohAction callback, and uses bluetoohState to refuse overlapping searches.
 */
package com.dalrobex.pclient;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.dalrobex.pclient.service.IDCardInformation;
import com.dalrobex.pclient.service.IPClientReadCardService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 读卡类
 */
public class BluetoothReadCardService {
    /**
     * Remote interface set on connect and cleared on disconnect; it is public, so callers may read
     * it directly, and it stays null until onServiceConnected has run.
     */
    public IPClientReadCardService iservice;
    private Context mContext;
    /**
     * Kept so unBindService can tell whether a connection is currently held.
     */
    private IBinder binder = null;
    /**
     * Optional callback that receives discovered devices and search states; it is null after the
     * one-argument constructor, and then search reports nothing.
     */
    private BluetoohAction bluetoohAction;
    /**
     * Cleared at the start of each service-side search.
     */
    private List<BluetoothDevice> devices = new ArrayList<>();
    /**
     * Set to searching when discovery starts and back to searchFinish when it ends or fails to
     * start, so a second search call made meanwhile returns at once.
     */
    private BluetoohAction.BluetoohState bluetoohState;
    /**
     * Fetched lazily on the first search and reused afterwards.
     */
    private BluetoothAdapter _bluetooth;

    public BluetoothReadCardService(Context paramContext) {
        this.mContext = paramContext;
    }

    public BluetoothReadCardService(Context paramContext, BluetoohAction action) {
        this.mContext = paramContext;
        bluetoohAction = action;
    }

    private IBinder getBinder() {
        return this.binder;
    }


    /**
     * Registered by bindService; Android calls it on the main thread when the binding is made or
     * lost.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            iservice = IPClientReadCardService.Stub.asInterface(service);
            // start and openBluetooth share one try block, so a RemoteException from start skips
            // openBluetooth.
            try {
                if (iservice != null) {
                    iservice.start();
                }
                if (iservice != null) {
                    iservice.openBluetooth();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            System.out.println("Client Bind Success:" + iservice);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing both fields makes every forwarding method fall back to its default and
            // keeps unBindService from unbinding a lost connection.
            iservice = null;
            binder = null;
        }
    };

    /**
     * 绑定服务
     *
     * @return 是否成功发起绑定
     */
    public boolean bindService() {
        try {

            // The intent names the action; the service answering it (the driver) is looked up,
            // as bindService takes only explicit intents. bindService can fail or throw, and a true
            // result means only that the request was sent, not that a connection exists.
            Intent intent = new Intent(
                    IPClientReadCardService.class.getName());
            ResolveInfo driver = mContext.getPackageManager().resolveService(intent, 0);
            // When no service answers the action, the intent stays implicit; bindService may then
            // throw, which is caught below and returned as false.
            if (driver != null) {
                intent.setClassName(driver.serviceInfo.packageName, driver.serviceInfo.name);
            }
            mContext.bindService(intent, connection,
                    Context.BIND_AUTO_CREATE);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 解绑服务
     */
    public void unBindService() {
        // closeBluetooth is sent first, while the interface is still usable; since both steps
        // share one try block, a failure there also skips the unbind.
        try {
            if (iservice != null) {
                iservice.closeBluetooth();// 关闭设备前的断开连接
            }
            // Unbinding happens only once onServiceConnected has stored a binder and
            // onServiceDisconnected has not cleared it.
            if (connection != null && getBinder() != null) {
                mContext.unbindService(connection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断蓝牙是否开启
     *
     * @return 蓝牙是否开启
     */
    public boolean isEnabledBluetooth() {
        try {
            if (iservice != null) {
                return iservice.isEnabledBluetooth();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打开蓝牙
     */
    public void openBluetooth() {
        try {
            if (iservice != null) {
                iservice.openBluetooth();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭蓝牙
     */
    public void closeBluetooth() {
        try {
            if (iservice != null) {
                iservice.closeBluetooth();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接蓝牙设备
     *
     * @param device 蓝牙设备
     * @return 已配对或已发起配对时为true
     */
    public boolean connectToBluetoothDevice(BluetoothDevice device) {
        // Returns true when the device is already bonded or a bond request was sent; a null device
        // or one in BOND_BONDING returns false.
        boolean connectDevice = false;

        if (device != null) {
            if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                try {
                    // createBond is looked up and invoked by reflection; true here means the
                    // request was made, not that pairing finished.
                    Method createBondMethod = BluetoothDevice.class
                            .getMethod("createBond");
                    try {
                        createBondMethod.invoke(device);
                        connectDevice = true;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }

                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            } else if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                connectDevice = true;
            }
        }

        return connectDevice;

    }

    /**
     * 连接刷卡设备
     *
     * @return 结果码，服务未绑定或出错时为3
     */
    public int connectCardDevice() {
        int result = 3;
        try {
            if (iservice != null) {
                result = iservice.connectCardDevice();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读卡
     *
     * @return 身份证信息，服务未绑定或出错时为null
     */
    public IDCardInformation readCardInfo() {
        IDCardInformation result = null;
        try {
            if (iservice != null) {
                result = iservice.readCardInfo();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 进入休眠
     *
     * @return 结果码，服务未绑定或出错时为3
     */
    public int sleepDevice() {
        int result = 3;
        try {
            if (iservice != null) {
                result = iservice.sleepDevice();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 唤醒设备
     *
     * @return 结果码，服务未绑定或出错时为3
     */
    public int weakDevice() {
        int result = 3;
        try {
            if (iservice != null) {
                result = iservice.weakDevice();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 关闭设备
     */
    public void closeDevice() {
        try {
            if (iservice != null) {
                iservice.closeDevice();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始查找蓝牙设备
     */
    public void onStartDiscoveryButtonClicked() {
        // The list is always cleared; the service search runs only when a service is bound.
        devices.clear();

        try {
            if (iservice != null) {
                iservice.search();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //java实现的蓝牙搜索
    public void search() {
        // Without a context no receiver can be registered, so the call reports ParameterError and
        // returns without changing bluetoohState.
        if (mContext == null) {
            if (bluetoohAction != null) {
                bluetoohAction.stateChange(BluetoohAction.BluetoohState.ParameterError);
            }
            return;
        }
        //正在搜索中
        if (bluetoohState == BluetoohAction.BluetoohState.searching)
            return;
        bluetoohState = BluetoohAction.BluetoohState.searching;
        if (_bluetooth == null) {
            _bluetooth = BluetoothAdapter.getDefaultAdapter();
        }
        // Register for broadcasts when discovery has finished
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // The same receiver is registered for both actions, and it is unregistered once
        // discovery has finished or fails to start.
        mContext.registerReceiver(mReceiver, filter);

        // Register for broadcasts when a device is discovered
        IntentFilter filter2 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        mContext.registerReceiver(mReceiver, filter2);

        // If we're already discovering, stop it
        if (_bluetooth.isDiscovering()) {
            // Any discovery already running is cancelled so that startDiscovery begins a fresh
            // scan.
            _bluetooth.cancelDiscovery();
        }

        // Request discover from BluetoothAdapter
        if (!_bluetooth.startDiscovery()) {
            // When startDiscovery refuses, no finish broadcast will arrive, so the state, receiver
            // and callback are settled here instead of in mReceiver.
            bluetoohState = BluetoohAction.BluetoohState.searchFinish;
            mContext.unregisterReceiver(mReceiver);
            if (bluetoohAction != null) {
                bluetoohAction.stateChange(BluetoohAction.BluetoohState.searchFinish);
            }
        }
    }

    /**
     * Handles both registered actions: each ACTION_FOUND hands one device to the callback, and
     * ACTION_DISCOVERY_FINISHED ends the search.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Found devices are not stored in this class; they go only to the callback.
                if (bluetoohAction != null) {
                    bluetoohAction.addBluetoothDevice(device);
                }
                // When discovery is finished
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // The state is reset even when there is no callback, so the next search call is
                // not blocked.
                bluetoohState = BluetoohAction.BluetoohState.searchFinish;
                if (bluetoohAction != null) {
                    if (mContext != null) {
                        mContext.unregisterReceiver(this);
                    }
                    bluetoohAction.stateChange(BluetoohAction.BluetoohState.searchFinish);
                }
            }
        }
    };
}
