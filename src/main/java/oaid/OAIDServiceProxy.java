/*
 * Client-side proxy that turns register and unregister calls for an OAIDCallback into Binder
 * transactions on the remote IBinder.
 */
package oaid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import callback.CallbackBinder;

public final class OAIDServiceProxy implements IOAIDService {

    /**
     * Must be set before any call, since both methods transact on it directly.
     */
    public IBinder remote;

    public final void unregisterCallback(OAIDCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            // A non-null callback must be a CallbackBinder, otherwise the cast throws
            // ClassCastException.
            data.writeStrongBinder(callback != null ? (CallbackBinder) callback : null);
            // Transaction code 3 unregisters and 2 registers. Flag 0 makes the call synchronous,
            // so the reply can be read afterwards.
            this.remote.transact(3, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    public final void registerCallback(OAIDCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            data.writeStrongBinder(callback != null ? (CallbackBinder) callback : null);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
