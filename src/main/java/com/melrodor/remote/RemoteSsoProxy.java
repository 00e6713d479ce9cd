/*
 * Client-side Binder proxy that calls a remote service's session id and uid methods by packing a
 * request into a Parcel, sending it with IBinder.transact and reading the reply. Each call writes
 * the interface token first, which the stub checks with enforceInterface. It also uses the stub's
 * transaction codes, so both files must agree on descriptor and codes.
 */
package com.melrodor.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteSsoProxy implements SsoRemoteInterface {
	private static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";
	private IBinder remote;

	RemoteSsoProxy(IBinder remote) {
		this.remote = remote;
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
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(RemoteSsoStub.TRANSACTION_getSessionId, data, reply, 0);
			// readException rethrows any exception the remote side recorded, before the string is
			// read.
			reply.readException();
			//sessionid
			result = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}

		return result;
	}

	@Override
	public String getUid() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(RemoteSsoStub.TRANSACTION_getUid, data, reply, 0);
			reply.readException();
			//uid
			result = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}

		return result;
	}
}
