package com.zensato.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.altafen.group.util.ResUtil;
import com.altafen.group.util.SDKUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Resource ids by name in the app's package, hashes, dates and the click debounce the screens use.
 */
public class JJUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Static and shared by every caller, so a click anywhere suppresses any other click within 500
     * ms.
     */
    private static long lastClickTime;

    public static int getLayoutResId(Context context, String name) {
        return ResUtil.getLayoutResId(context, name);
    }

    public static int getIDResId(Context context, String name) {
        return ResUtil.getIdResId(context, name);
    }

    public static int getStyleResId(Context context, String name) {
        return ResUtil.getStyleResId(context, name);
    }

    public static int getColorResId(Context context, String name) {
        return ResUtil.getColorResId(context, name);
    }

    public static int getDrawableResId(Context context, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists in the package.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getStringResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getAnimResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    public static String getMD5(String value) {
        return SDKUtils.getMD5(value);
    }

    public static String getMd5String16(String value) {
        return SDKUtils.getMd5String16(value);
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss", the form BaseCache sorts saved accounts by. */
    public static String getSimpleDate() {
        // A new SimpleDateFormat is made on every call because that class is not safe to share
        // between threads.
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm" of a "yyyy-MM-dd HH:mm:ss" date; other text comes back as it is. */
    public static String getDateHHMM(String date) {
        try {
            // A null date makes parse throw, so the caught path returns null.
            Date parsed = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(date);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    public static boolean isContainsAZ(String text) {
        // Null gives false. matches must cover the whole string, hence the .* on both sides.
        return text != null && text.matches(".*[a-zA-Z].*");
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** True when the last click was less than 500 ms ago: the click is to be ignored. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Example: clicks at 1000 and 1400 ms make the second one fast. The time is stored even
        // for an ignored click, so a run of rapid taps keeps extending the window.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFinishing(Activity activity) {
        // A null activity counts as finishing, so callers skip UI work on it.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
