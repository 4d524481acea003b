package callback;

import android.os.Binder;
import android.os.IBinder;

import oaid.OAIDCallback;

/** An OAID callback that travels as a binder: what the OAID service is handed to answer through. */
public abstract class CallbackBinder extends Binder implements OAIDCallback {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
