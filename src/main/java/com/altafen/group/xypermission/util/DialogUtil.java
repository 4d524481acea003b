/*
 * Builds, but does not show, a two-button alert dialog whose buttons forward to a caller-supplied
 * DialogClickListener. The caller must call show() on the returned Dialog. Each button runs its
 * listener method first and then dismisses the dialog.
 */
package com.altafen.group.xypermission.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * @description 提示弹框Dialog
 */
public class DialogUtil {
    /**
     * 提示框，确定和取消
     */
    public static Dialog showSelectDialog(Context context, String title, String message, String cancel, String confirm, final DialogClickListener dialogClickListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener runs before dismissal, so its work happens while the dialog
                        // is still on screen. dialogClickListener must be non-null, since every
                        // click dereferences it.
                        dialogClickListener.confirm();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogClickListener.cancel();
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * 提示框点击事件回调
     */
    public interface DialogClickListener {
        void confirm();

        void cancel();
    }

}
