/*
 * Defines a Binder interface for a remote device-id service whose one call returns an OAID string.
 * The stub registers itself under the interface descriptor. Its asInterface returns the in-process
 * implementation when the binder is local and otherwise wraps the binder in the proxy. The proxy's
 * getOaid sends transaction code 1 and reads back an exception marker and then a string, returning
 * null on any throwable.
 */
package com.xiaomi.onetrack.util.oaid.samsung;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IDeviceIdService extends IInterface {

    abstract class DeviceIdServiceStub extends Binder implements IDeviceIdService {

        /**
         * Registering under the descriptor lets queryLocalInterface in the same process hand back
         * this object instead of a proxy.
         */
        public DeviceIdServiceStub() {
            attachInterface(this, "com.samsung.android.deviceidservice.IDeviceIdService");
        }

        public IDeviceIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A local binder yields the stub itself, while a cross-process binder yields null and
            // falls through to the proxy.
            IInterface iInterface = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            if (iInterface instanceof IDeviceIdService) {
                return (IDeviceIdService) iInterface;
            }
            return new DeviceIdServiceProxy(iBinder);
        }
    }

    String getOaid();

    class DeviceIdServiceProxy implements IDeviceIdService {

        private IBinder remote;

        public DeviceIdServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public String getOaid() {
            // Stays null if transact or reply parsing throws, so callers see null rather than an
            // exception.
            String string = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                this.remote.transact(1, data, reply, 0);
                // The exception marker must be consumed before the string, matching the order the
                // reply was written.
                reply.readException();
                string = reply.readString();
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                // Runs on every path, so both obtained parcels go back to the pool even after a
                // failure.
                reply.recycle();
                data.recycle();
            }
            return string;
        }
    }
}
