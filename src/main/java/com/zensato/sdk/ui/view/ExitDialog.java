/*
 * Shows a two-button dialog for leaving the game, with its style, layout and button ids all
 * resolved by name through JJUtils. onCreate inflates the layout and routes both buttons to
 * onClick, which either just closes the dialog or closes it and then calls XYGameSDK's exitGame
 * with 0.
 */
package com.zensato.sdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zensato.sdk.util.JJUtils;
import com.altafen.group.XYGameSDK;

public class ExitDialog extends Dialog implements View.OnClickListener {
    private Button xy_btn_exit_cancel;
    private Button xy_btn_exit_confirm;
    private Activity mActivity;

    public ExitDialog(Context context) {
        super(context, JJUtils.getStyleResId(context, "sdkDialogStyle"));
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here, at construction.
        mActivity = (Activity) context;
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up again on each click and compared with the clicked view's id; a click
        // from any other view does nothing.
        if (v.getId() == JJUtils.getIDResId(mActivity, "xy_btn_exit_cancel")) {
            dismiss();
        } else if (v.getId() == JJUtils.getIDResId(mActivity, "xy_btn_exit_confirm")) {
            // The dialog is dismissed before exitGame is called, so it is already closing whatever
            // exitGame does next.
            dismiss();
            XYGameSDK.getInstance().exitGame(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JJUtils.getLayoutResId(mActivity, "xy_dialog_exit"));
        xy_btn_exit_cancel = findViewById(JJUtils.getIDResId(mActivity, "xy_btn_exit_cancel"));
        xy_btn_exit_confirm = findViewById(JJUtils.getIDResId(mActivity, "xy_btn_exit_confirm"));
        // Both buttons share this dialog as listener; onClick tells them apart by id.
        xy_btn_exit_cancel.setOnClickListener(this);
        xy_btn_exit_confirm.setOnClickListener(this);
    }
}
