package com.melrodor.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the binder. Each call writes the token, transacts, then reads the reply in the
 * order the stub writes it.
 */
class RemoteSsoProxy implements SsoRemoteInterface {
	private static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";
	private IBinder remote;

	RemoteSsoProxy(IBinder ibinder) {
		remote = ibinder;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	public String getDescriptor() {
		return DESCRIPTOR;
	}

	@Override
	public String getSessionId() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		String s;
		try {
			parcel.writeInterfaceToken(DESCRIPTOR);
			remote.transact(1, parcel, parcel1, 0);
			// Rethrows any exception reported by the remote side before the result is read.
			parcel1.readException();
			//sessionid
			s = parcel1.readString();
		} finally {
			// Parcels come from a pool and are returned even if transact throws.
			parcel1.recycle();
			parcel.recycle();
		}

		return s;
	}

	@Override
	public String getUid() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		String s;
		try {
			parcel.writeInterfaceToken(DESCRIPTOR);
			remote.transact(2, parcel, parcel1, 0);
			parcel1.readException();
			//uid
			s = parcel1.readString();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}

		return s;
	}
}
