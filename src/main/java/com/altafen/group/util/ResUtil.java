/*
 * Looks up layout, id, style and color resource ids by name in the calling package, returning 0
 * for an unknown name. It also reads the app's display label.
 */
package com.altafen.group.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ResUtil {

    /**
     * getIdentifier already returns 0 on a miss. Starting at 0 means a lookup that throws gives
     * the same result.
     */
    public static int getLayoutResId(Context context, String name) {
        int resId = 0;
        try {
            resId = context.getResources().getIdentifier(name, "layout", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    public static int getIdResId(Context context, String name) {
        int resId = 0;
        try {
            resId = context.getResources().getIdentifier(name, "id", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    public static int getStyleResId(Context context, String name) {
        int resId = 0;
        try {
            resId = context.getResources().getIdentifier(name, "style", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    public static int getColorResId(Context context, String name) {
        int resId = 0;
        try {
            resId = context.getResources().getIdentifier(name, "color", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    public static String getAppName(Context context) {
        // A null context, missing package info or any lookup error all give null.
        if (context == null) return null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is set as a literal string rather than a resource.
            // getString then throws, and the catch below logs it and returns null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Throwable e) {
            LogUtils.e("getAppName >> e: " + e.toString());
        }
        return null;
    }
}
