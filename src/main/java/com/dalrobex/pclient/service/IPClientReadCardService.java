/*
 * Defines the reader service's remote calls and carries their binder plumbing. Stub is the service
 * side: onTransact checks the interface token, maps each transaction code to its method and writes
 * the results into the reply. Proxy is the client side: it writes the token, sends the code and
 * reads the reply in the same layout. asInterface returns the object itself when the binder is in
 * the same process and a Proxy otherwise.
 */
package com.dalrobex.pclient.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Interface of the ID-card reader driver's service, bound by its action name (the class name);
 * Stub and Proxy as aidl makes them from IPClientReadCardService.aidl.
 */
public interface IPClientReadCardService extends IInterface {

	public static abstract class Stub extends Binder implements IPClientReadCardService {
		/**
		 * Token written by Proxy and checked by Stub; both sides must use the same string, or
		 * every call fails in enforceInterface.
		 */
		private static final String DESCRIPTOR = "com.dalrobex.pclient.service.IPClientReadCardService";

		/**
		 * Codes run on consecutively from FIRST_CALL_TRANSACTION and must match on both sides;
		 * onTransact relies on start being the lowest and closeDevice the highest.
		 */
		static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_openBluetooth = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_closeBluetooth = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_isEnabledBluetooth = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_search = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_connectCardDevice = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_readCardInfo = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_sleepDevice = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_weakDevice = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_closeDevice = IBinder.FIRST_CALL_TRANSACTION + 9;

		public Stub() {
			// Registers this object under DESCRIPTOR, so queryLocalInterface returns it to callers
			// in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IPClientReadCardService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A non-null local interface means the binder lives in this process, so calls go
			// straight to it without parceling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IPClientReadCardService) {
				return (IPClientReadCardService) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Answers the descriptor query before the interface check, as the binder protocol
			// expects.
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Codes outside this interface's range go to Binder's default handling.
			if (code < TRANSACTION_start || code > TRANSACTION_closeDevice) {
				return super.onTransact(code, data, reply, flags);
			}
			// Throws SecurityException if the caller wrote a different interface token.
			data.enforceInterface(DESCRIPTOR);
			int result;
			switch (code) {
			case TRANSACTION_start:
				start();
				break;
			case TRANSACTION_openBluetooth:
				openBluetooth();
				break;
			case TRANSACTION_closeBluetooth:
				closeBluetooth();
				break;
			case TRANSACTION_isEnabledBluetooth:
				// The boolean travels as an int, 1 or 0, which Proxy reads back with != 0.
				result = isEnabledBluetooth() ? 1 : 0;
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			case TRANSACTION_search:
				search();
				break;
			case TRANSACTION_connectCardDevice:
				result = connectCardDevice();
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			case TRANSACTION_readCardInfo:
				IDCardInformation info = readCardInfo();
				reply.writeNoException();
				// A leading 1 or 0 says whether card fields follow, so a null result is carried as
				// a single 0.
				if (info != null) {
					reply.writeInt(1);
					info.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			case TRANSACTION_sleepDevice:
				result = sleepDevice();
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			case TRANSACTION_weakDevice:
				result = weakDevice();
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			case TRANSACTION_closeDevice:
				closeDevice();
				break;
			}
			// Void methods reply with only the no-exception header.
			reply.writeNoException();
			return true;
		}

		private static class Proxy implements IPClientReadCardService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/** Calls the method of the code; returns its reply, read past the exception header. */
			private Parcel call(int code) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				// The caller owns the reply that is returned and must recycle it; data is recycled
				// on every path.
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Flag 0 makes the call synchronous: it blocks until the service has replied.
					mRemote.transact(code, data, reply, 0);
					// Rethrows any exception the service wrote into the reply, before any result
					// is read.
					reply.readException();
					return reply;
				} catch (RemoteException | RuntimeException e) {
					// On failure the reply is never handed out, so it is recycled here before
					// rethrowing.
					reply.recycle();
					throw e;
				} finally {
					data.recycle();
				}
			}

			/**
			 * Reads the single int result and recycles the reply whether or not the read succeeds.
			 */
			private int callInt(int code) throws RemoteException {
				Parcel reply = call(code);
				try {
					return reply.readInt();
				} finally {
					reply.recycle();
				}
			}

			@Override
			public void start() throws RemoteException {
				// Void calls still wait for the reply and then discard it, so remote exceptions
				// reach the caller.
				call(TRANSACTION_start).recycle();
			}

			@Override
			public void openBluetooth() throws RemoteException {
				call(TRANSACTION_openBluetooth).recycle();
			}

			@Override
			public void closeBluetooth() throws RemoteException {
				call(TRANSACTION_closeBluetooth).recycle();
			}

			@Override
			public boolean isEnabledBluetooth() throws RemoteException {
				return callInt(TRANSACTION_isEnabledBluetooth) != 0;
			}

			@Override
			public void search() throws RemoteException {
				call(TRANSACTION_search).recycle();
			}

			@Override
			public int connectCardDevice() throws RemoteException {
				return callInt(TRANSACTION_connectCardDevice);
			}

			@Override
			public IDCardInformation readCardInfo() throws RemoteException {
				Parcel reply = call(TRANSACTION_readCardInfo);
				try {
					// Mirrors the Stub's marker: 0 gives null, and any other value means the card
					// fields follow in parcel order.
					return reply.readInt() != 0 ? IDCardInformation.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
				}
			}

			@Override
			public int sleepDevice() throws RemoteException {
				return callInt(TRANSACTION_sleepDevice);
			}

			@Override
			public int weakDevice() throws RemoteException {
				return callInt(TRANSACTION_weakDevice);
			}

			@Override
			public void closeDevice() throws RemoteException {
				call(TRANSACTION_closeDevice).recycle();
			}
		}
	}

	void start() throws RemoteException;

	void openBluetooth() throws RemoteException;

	void closeBluetooth() throws RemoteException;

	boolean isEnabledBluetooth() throws RemoteException;

	void search() throws RemoteException;

	int connectCardDevice() throws RemoteException;

	IDCardInformation readCardInfo() throws RemoteException;

	int sleepDevice() throws RemoteException;

	int weakDevice() throws RemoteException;

	void closeDevice() throws RemoteException;
}
