/*
 * Abstract Binder base for the service side, with one transaction constant set to zero.
 */
package oaid;

import android.os.Binder;

public abstract class OAIDServiceStub extends Binder implements IOAIDService {
    public static final int FIRST_TRANSACTION;

    static {
        FIRST_TRANSACTION = 0;
    }
}
