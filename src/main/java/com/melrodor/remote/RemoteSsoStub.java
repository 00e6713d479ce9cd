/*
 * Server-side Binder base for the same interface: subclasses implement getSessionId and getUid,
 * and onTransact decodes incoming calls by transaction code and writes the results back.
 * asInterface gives an in-process caller the local object directly, and otherwise a RemoteSsoProxy
 * wrapping the binder.
 */
package com.melrodor.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteSsoStub extends Binder implements SsoRemoteInterface {

    private static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";
    static final int TRANSACTION_getSessionId = 1;
    static final int TRANSACTION_getUid = 2;

    public RemoteSsoStub() {
        // Registering the descriptor is what makes queryLocalInterface in asInterface return this
        // object to callers in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    public static SsoRemoteInterface asInterface(IBinder binder) {
        SsoRemoteInterface remoteInterface;
        if (binder == null) {
            remoteInterface = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A null or non-matching local interface means the binder lives in another process, so
            // calls go through the proxy.
            if (localInterface == null || !(localInterface instanceof SsoRemoteInterface)) {
                remoteInterface = new RemoteSsoProxy(binder);
            } else {
                return (SsoRemoteInterface) localInterface;
            }
        }
        return remoteInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        switch (code) {
            default:
            	handled = super.onTransact(code, data, reply, flags);
                break;

            case INTERFACE_TRANSACTION: 
                reply.writeString(DESCRIPTOR);
                break;

            case TRANSACTION_getSessionId: 
                data.enforceInterface(DESCRIPTOR);
                String sessionId = getSessionId();
                // The no-exception marker must come before the string because the proxy calls
                // readException before readString.
                reply.writeNoException();
                reply.writeString(sessionId);
                break;

            case TRANSACTION_getUid: 
                data.enforceInterface(DESCRIPTOR);
                String uid = getUid();
                reply.writeNoException();
                reply.writeString(uid);
                break;
        }
        return handled;
    }
}
