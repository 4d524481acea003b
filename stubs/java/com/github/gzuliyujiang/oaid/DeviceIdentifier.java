/* Stand-in for the OAID library's registration (com.github.gzuliyujiang.oaid), which no registry here serves. */
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class DeviceIdentifier {
    private static Application application;

    public static void register(Application app) {
        application = app;
    }
}
