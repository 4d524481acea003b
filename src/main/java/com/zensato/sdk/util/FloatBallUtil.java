/*
 * Builds the window layout for a floating ball shown over an activity as a sub-window tied to that
 * activity's window token, sized to its content, placed from the top-left corner, never taking
 * focus and passing outside touches through.
 */
package com.zensato.sdk.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;


public class FloatBallUtil {

    /**
     * 悬浮球 LayoutParams
     *
     * @return
     */
    public static WindowManager.LayoutParams getLayoutParams(Activity activity) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888; // 背景透明
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL // 窗口外的触摸事件传给后面的窗口
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 不能获取焦点
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS; // 允许window对话框显示屏幕外
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 悬浮球宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 悬浮球高度
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        // getWindowToken returns null while the decor view is not attached, so this must be called
        // after the activity's window is attached.
        layoutParams.token = activity.getWindow().getDecorView().getWindowToken();
        Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // The cutout mode exists only from API 28, and it is set only in landscape, where the ball
        // can then extend into the short-edge cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (ori == Configuration.ORIENTATION_LANDSCAPE){
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }
        return layoutParams;
    }

}
