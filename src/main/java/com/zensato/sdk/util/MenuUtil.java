/*
 * Hides the system bars in sticky immersive mode, either on an activity's decor view or through a
 * window's layout params.
 */
package com.zensato.sdk.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.altafen.group.util.AdapterUtil;

/** Immersive mode: the navigation and status bars hidden until the player swipes. */
public class MenuUtil {
    /**
     * The three LAYOUT flags lay the content out as if the bars were already hidden, so it doesn't
     * shift when they reappear over it.
     */
    private static final int FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    public static void hideBottomUIMenu(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(FLAGS);
    }

    /**
     * Sets lp.systemUiVisibility through AdapterUtil, which applies only hide-navigation, sticky
     * immersive and fullscreen, not the layout flags in FLAGS. The params take effect only once
     * they are applied to a window.
     */
    public static void hideBottomUIMenu(Activity activity, WindowManager.LayoutParams lp) {
        AdapterUtil.hideBottomUIMenu(lp);
    }
}
