/*
 * Finds resources of the running package by name and inflates layouts through an Activity's
 * inflater. It also offers a portrait-orientation check.
 */
package com.altafen.group.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public class LayoutUtil {

    /**
     * getIdentifier returns 0 for a missing name instead of throwing. So the not-found warning
     * below is logged only if the lookup throws, and both paths give 0 for a miss.
     */
    public static int getIdByName(String res, String type, Context context){
        try {
            return context.getResources().getIdentifier(res, type, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.w(" TYPE:" + type +",RES:"+ res + " NOT FOUND!");
        return 0;
    }

    public static int getIdByName(String res, String type, String packageName, Context context){
        try {
            return context.getResources().getIdentifier(res, type, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i(" TYPE:" + type + ",RES:" + res + " NOT FOUND!");
        return 0;
    }

    public static String getStringByName(String name, Context context){
        // A name with no string resource resolves to id 0, and getString then throws
        // Resources.NotFoundException.
        return context.getString(getIdByName(name, "string", context));
    }


    public static View inflate(Activity activity, int id){
        // Inflating with a null root means the layout's root layout parameters are not applied
        // until the view is added to a parent.
        return activity.getLayoutInflater().inflate(id, null);
    }

    public static View inflate(Activity activity, String id){
        return activity.getLayoutInflater().inflate(getIdByName(id, "layout", activity), null);
    }

    /**
     * The context must really be an Activity, or the cast throws ClassCastException.
     */
    public static View inflate(Context context, int id){
        return ((Activity) context).getLayoutInflater().inflate(id, null);
    }

    public static View inflate(Context context, String id){
        return ((Activity) context).getLayoutInflater().inflate(getIdByName(id, "layout", context), null);
    }


    public static boolean isScreenOrientationPortrait(Context context){
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

}
