package com.altafen.group.util;

import android.view.View;
import android.view.WindowManager;

public class AdapterUtil {

    /** Hides the navigation bar of the window these params belong to. */
    public static void hideBottomUIMenu(WindowManager.LayoutParams lp) {
        // These flags take effect only once lp is applied to the window; with IMMERSIVE_STICKY a
        // swipe shows the bars for a moment before they hide again.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
    }
}
