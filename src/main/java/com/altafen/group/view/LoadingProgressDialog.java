/*
 * Builds a full-screen translucent loading dialog entirely in code, with no layout file. The
 * constructor sets the window attributes (centred, background dimmed by half, window fully opaque)
 * and turns off cancelling. It then adds a transparent RelativeLayout with a centred ProgressBar
 * whose spinning image is the drawable named "xy_bg_progressbar". All setup happens in the
 * constructor, so show() can be called right after construction.
 */
package com.altafen.group.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.altafen.group.util.AdapterUtil;

public class LoadingProgressDialog extends Dialog {
    private Context mContext;
    private WindowManager.LayoutParams lp;

    public LoadingProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.mContext = context;
        // The attributes are read, changed and written back with setAttributes, because the
        // changes only take effect on the window after that call.
        lp = getWindow().getAttributes();
        AdapterUtil.hideBottomUIMenu(lp);
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        setCancelable(false);// 可否用back键关闭对话框

        // If the drawable id comes back as 0, getDrawable throws Resources.NotFoundException. The
        // catch below then leaves the transparent layout in place but with no progress bar.
        try {
            RelativeLayout layout = new RelativeLayout(mContext);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setContentView(layout);
            layout.setBackgroundColor(Color.TRANSPARENT);
            ProgressBar bar = new ProgressBar(mContext);
            Resources res = mContext.getResources();
            Drawable progressDrawable = res
                    .getDrawable(getDrawableResId(mContext,
                            "xy_bg_progressbar"));
            bar.setIndeterminateDrawable(progressDrawable);
            RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutparam.addRule(RelativeLayout.CENTER_IN_PARENT);
            bar.setLayoutParams(layoutparam);
            layout.addView(bar);
        } catch (Exception e) {
        }
    }

    /**
     * Turns a drawable name into its id in this dialog's package. getIdentifier returns 0 when no
     * such drawable exists, and an exception also gives 0.
     */
    protected int getDrawableResId(Context con, String name) {
        int retId = 0;
        try {
            retId = con.getResources().getIdentifier(name, "drawable",
                    getContext().getPackageName());
        } catch (Exception e) {
            retId = 0;
            e.printStackTrace();
        }
        return retId;
    }
}
