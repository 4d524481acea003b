/*
 * Stand-in for the OAID library (com.github.gzuliyujiang.oaid), which no registry here serves. A device's
 * OAID comes from its maker's system service; this stand-in answers as a device without one does.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
    }
}
