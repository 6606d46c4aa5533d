/*
 * Callback contract for a device search: stateChange reports each phase of the search, and
 * addBluetoothDevice receives each device that is reported.
 */
package com.dalrobex.pclient;

import android.bluetooth.BluetoothDevice;

/**
 * Listener of BluetoothReadCardService.search(): devices found and the state of the search.
 */
public interface BluetoohAction {

	enum BluetoohState {
		searching, searchFinish, ParameterError
	}

	void stateChange(BluetoohState state);

	void addBluetoothDevice(BluetoothDevice device);
}
