/*
 * Wraps android.util.Log with one fixed tag and one public switch. Setting is_debug to false
 * silences every level.
 */
package com.altafen.group.util;

import android.util.Log;

public class LogUtils{
    public static final String TAG = "xyGame_Group";
    /**
     * Read on every call, so changing it takes effect at once. Logging is on until a caller clears
     * it.
     */
    public static boolean  is_debug = true;//控制是否打印sdk的log

    public static void i(String msg){
        if(is_debug){
            Log.i(TAG, msg);
        }
    }
    public static void v(String msg){
        if(is_debug){
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg){
        if(is_debug){
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg){
        if(is_debug){
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg){
        if(is_debug){
            Log.e(TAG, msg);
        }
    }
}
