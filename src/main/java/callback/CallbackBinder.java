package callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import oaid.OAIDCallback;

/** An OAID callback that travels as a binder: what the OAID service is handed to answer through. */
public abstract class CallbackBinder extends Binder implements OAIDCallback {

    @Override
    public IBinder asBinder() {
        // The binder handed to the service is this callback object itself.
        return this;
    }

    /** The service's answer: the result code, then the Bundle written as a nullable Parcelable. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only the first call code carries an answer; any other code goes to Binder's default
        // handling.
        if (code != IBinder.FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // The result code is read before the presence flag and the Bundle, so the writer must put
        // them in that same order.
        int resultCode = data.readInt();
        onResult(resultCode, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
        return true;
    }
}
