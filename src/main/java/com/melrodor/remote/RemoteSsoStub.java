package com.melrodor.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of the remote SSO binder. Subclasses supply getSessionId and getUid.
 */
public abstract class RemoteSsoStub extends Binder implements SsoRemoteInterface {

    private static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";
    /**
     * These codes must match the numbers RemoteSsoProxy passes to transact.
     */
    static final int TRANSACTION_getSessionId = 1;
    static final int TRANSACTION_getUid = 2;

    public RemoteSsoStub() {
        attachInterface(this, "com.sina.sso.RemoteSSO");
    }

    /**
     * A null binder gives null. An object in the same process is returned directly; anything else
     * is wrapped in a proxy.
     */
    public static SsoRemoteInterface asInterface(IBinder ibinder) {
        SsoRemoteInterface saoremoteinterface;
        if (ibinder == null) {
            saoremoteinterface = null;
        } else {
            IInterface iinterface = ibinder.queryLocalInterface("com.sina.sso.RemoteSSO");
            if (iinterface == null || !(iinterface instanceof SsoRemoteInterface)) {
                saoremoteinterface = new RemoteSsoProxy(ibinder);
            } else {
                return (SsoRemoteInterface) iinterface;
            }
        }
        return saoremoteinterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j) throws RemoteException {
        boolean flag = true;
        switch (i) {
            default:
            	flag = super.onTransact(i, parcel, parcel1, j);
                break;

            // Binder's interface-descriptor query. The reply carries the descriptor so a client
            // can check which interface it reached.
            case 1598968902: 
                parcel1.writeString("com.sina.sso.RemoteSSO");
                break;

            case 1: 
                // Rejects calls whose interface token differs from the descriptor the proxy
                // writes.
                parcel.enforceInterface("com.sina.sso.RemoteSSO");
                String s1 = getSessionId();
                parcel1.writeNoException();
                parcel1.writeString(s1);
                break;

            case 2: 
                parcel.enforceInterface("com.sina.sso.RemoteSSO");
                String ss = getUid();
                parcel1.writeNoException();
                parcel1.writeString(ss);
                break;
        }
        return flag;
    }
}
