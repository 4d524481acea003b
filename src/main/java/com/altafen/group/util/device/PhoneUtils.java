/*
 * Reads the device brand, model, screen size in pixels, and whether the active network is Wi-Fi.
 * Brand and model become "" when unset.
 */
package com.altafen.group.util.device;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

public class PhoneUtils {

    public static String getDeviceBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /** Screen width and height in px. */
    public static Point getDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network gives false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // All three conditions must hold, so a connected mobile network or an unconnected Wi-Fi
        // network both give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
