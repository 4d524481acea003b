package com.altafen.group.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    /** Shows a short toast; safe from any thread, and a null context shows nothing. */
    public static void show(final Context context, final String msg) {
        if (context == null) {
            LogUtils.w("toast without context: " + msg);
            return;
        }
        // Posting to the main looper lets any thread call this; the toast appears later, not
        // before show returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
