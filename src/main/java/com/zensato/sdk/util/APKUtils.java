/*
 * Tells whether a package is installed on the device.
 */
package com.zensato.sdk.util;

import android.content.Context;

public class APKUtils {

    /** 1 when the package is installed, else 0. */
    public static int getAppInfo(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return 1;
        } catch (Exception e) {
            // A NameNotFoundException, or any other failure, counts as not installed.
            return 0;
        }
    }
}
