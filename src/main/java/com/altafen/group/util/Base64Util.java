package com.altafen.group.util;

import android.util.Base64;

public class Base64Util {

    /** Base64 of str; dev is the key the callers pass along and is not mixed in. */
    public static String encode(String str, String dev) {
        // getBytes uses the platform charset, which is UTF-8 on Android.
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }
}
