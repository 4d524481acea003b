package com.altafen.group.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.altafen.group.util.ResUtil;

/**
 * Shows a dialog in the "DialogStyle" theme whose whole content is the "xy_dialog_progress"
 * layout, looked up by name through ResUtil.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, ResUtil.getStyleResId(context,"DialogStyle"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutResId(this.getContext(),"xy_dialog_progress"));
    }
}
