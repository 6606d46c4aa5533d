package com.dalrobex.pclient.service;

import android.bluetooth.BluetoothAdapter;
import android.os.IInterface;

/**
 * Stand-in for the ID-card reader driver (the apk that Rfid.InstallDrive installs), whose service
 * BluetoothReadCardService binds. It runs on Robolectric's Bluetooth; the card lying on the reader
 * is set by the test. The reader connects when Bluetooth is on and a device is paired (0, else 3)
 * and reads the card while connected and awake.
 */
public class ReadCardDriver extends IPClientReadCardService.Stub {
	public IDCardInformation card;
	private boolean connected;
	private boolean asleep;

	/** The driver runs in its own process: callers reach it through the Proxy, by parcel. */
	@Override
	public IInterface queryLocalInterface(String descriptor) {
		// android.os.Binder returns the interface attached under a matching descriptor, while this
		// stub gives null for every descriptor, whatever it attached.
		return null;
	}

	private BluetoothAdapter adapter() {
		return BluetoothAdapter.getDefaultAdapter();
	}

	@Override
	public void start() {
	}

	@Override
	public void openBluetooth() {
		adapter().enable();
	}

	@Override
	public void closeBluetooth() {
		connected = false;
		adapter().disable();
	}

	@Override
	public boolean isEnabledBluetooth() {
		return adapter().isEnabled();
	}

	@Override
	public void search() {
		adapter().startDiscovery();
	}

	@Override
	public int connectCardDevice() {
		connected = adapter().isEnabled() && !adapter().getBondedDevices().isEmpty();
		return connected ? 0 : 3;
	}

	@Override
	public IDCardInformation readCardInfo() {
		return connected && !asleep ? card : null;
	}

	@Override
	public int sleepDevice() {
		asleep = connected;
		return connected ? 0 : 3;
	}

	@Override
	public int weakDevice() {
		asleep = false;
		return connected ? 0 : 3;
	}

	@Override
	public void closeDevice() {
		connected = false;
	}
}
