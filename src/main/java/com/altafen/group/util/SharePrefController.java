/*
 * Thin static wrappers over private SharedPreferences files. Each call opens the named file. The
 * getters return the given default when the key is absent.
 */
package com.altafen.group.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefController {

    ////////////////////////////////////GET方法
    public static String getStringData(String fileName, Context context, String tag, String def){
        // Reading a key that was stored with a different type throws ClassCastException instead of
        // returning the default.
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getString(tag, def);
    }

    public static boolean getBooleanData(String fileName, Context context, String tag, boolean def){
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getBoolean(tag, def);
    }

    public static int getIntData(String fileName, Context context, String tag, int def){
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getInt(tag, def);
    }

    public static long getLongData(String fileName, Context context, String tag, long def){
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getLong(tag, def);
    }

    ///////////////////////////////////PUT方法
    public static void putStringData(String fileName, Context context, String key, String values){
        SharedPreferences mySharePrefer = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePrefer.edit();
        editor.putString(key, values);
        // commit writes to disk synchronously on the calling thread and returns whether it
        // succeeded. That result is discarded here.
        editor.commit();
    }

    public static void putBooleanData(String fileName, Context context, String key, boolean values){
        SharedPreferences mySharePrefer = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePrefer.edit();
        editor.putBoolean(key, values);
        editor.commit();
    }

    public static void putIntData(String fileName, Context context, String key, int values){
        SharedPreferences mySharePrefer = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePrefer.edit();
        editor.putInt(key, values);
        editor.commit();
    }

    public static void putLongData(String fileName, Context context, String key, long values){
        SharedPreferences mySharePrefer = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePrefer.edit();
        editor.putLong(key, values);
        editor.commit();
    }


}
