/*
 * Binder interface with two string reads, session id and user id, each of which can fail with
 * RemoteException.
 */
package com.melrodor.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The remote SSO service: the signed-in session and user of the other app. RemoteSsoStub serves it,
 * RemoteSsoProxy reaches it through a binder.
 */
public interface SsoRemoteInterface extends IInterface {

	String getSessionId() throws RemoteException;

	String getUid() throws RemoteException;
}
