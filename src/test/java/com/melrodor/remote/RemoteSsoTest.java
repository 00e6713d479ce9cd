/*
 * Checks how RemoteSsoStub.asInterface chooses between the service object itself and a proxy.
 * Session is the serving side and gives fixed answers. Wire behaves like a binder from another
 * process: it offers no local interface and forwards every transaction to its own Session. A call
 * through the returned proxy is therefore marshalled into a Parcel and answered by the stub's
 * transaction handling.
 */
package com.melrodor.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteSsoTest {

    /** The service side, as an SSO app would serve it. */
    static class Session extends RemoteSsoStub {
        @Override
        public String getSessionId() {
            return "s-42";
        }

        @Override
        public String getUid() {
            return "u-7";
        }
    }

    /** A binder of another process: no local interface, its calls are parcelled to the service. */
    static class Wire extends Binder {
        final Session service = new Session();

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            // Returning null here is what makes asInterface wrap this binder in a proxy instead of
            // using it directly.
            return null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Passes the parcelled call to the Session's transact, which dispatches it to the
            // overridden methods.
            return service.transact(code, data, reply, flags);
        }
    }

    // In process the service itself, across processes a proxy that reaches it
    @Test
    public void clientReachesService() throws Exception {
        assertNull(RemoteSsoStub.asInterface(null));
        Session local = new Session();
        // A binder that is itself the service comes back as the very same object, with no proxy.
        assertSame(local, RemoteSsoStub.asInterface(local));
        Wire wire = new Wire();
        SsoRemoteInterface remote = RemoteSsoStub.asInterface(wire);
        assertTrue(remote instanceof RemoteSsoProxy);
        assertSame(wire, remote.asBinder());
        assertEquals("s-42", remote.getSessionId());
        assertEquals("u-7", remote.getUid());
    }
}
