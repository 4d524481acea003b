/*
 * Names the type of the active network.
 */
package com.altafen.group.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** "wifi", "mobile", another network's type name in lower case, or "none". */
    public static String getCurrentNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Checked before the type name, so a network that is present but not connected reports
        // "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // For example, a Wi-Fi network's "WIFI" becomes "wifi"; a null type name gives "".
        return info.getTypeName() == null ? "" : info.getTypeName().toLowerCase();
    }
}
