package oaid;

import android.os.IInterface;

/** The OAID service as its binder interface. */
public interface IOAIDService extends IInterface {
}
