/*
 * Binder interface through which the remote service delivers a result code and Bundle.
 */
package oaid;

import android.os.Bundle;
import android.os.IInterface;

public interface OAIDCallback extends IInterface {
    void onResult(int resultCode, Bundle bundle);
}
