/*
 * Shows a non-cancelable message dialog filled from a MsgDialogModel: a title, an HTML-formatted
 * scrolling message, a left button and an optional right button. onCreate binds the views by
 * resource name and routes both buttons to onClick, which calls the OnClickButton callback and
 * decides whether to dismiss. With no callback any button just closes the dialog; the left button
 * always closes it after its callback, the right one only when the model's closeRight flag is set.
 */
package com.zensato.sdk.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zensato.sdk.util.JJUtils;

/**
 * 提示弹窗
 */
public class MsgDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private OnClickButton mClickButton;//按钮回调
    private MsgDialogModel mModel;
    private TextView xy_dialog_msg_tv_title;
    private TextView xy_dialog_msg_tv_msg;
    private Button xy_dialog_msg_btn_left;
    private Button xy_dialog_msg_btn_right;
    private View xy_dialog_msg_line;

    public MsgDialog(Context context, MsgDialogModel model, OnClickButton callback) {
        super(context, JJUtils.getStyleResId(context, "sdkDialogStyle"));
        mModel = model;
        mClickButton = callback;
    }

    @Override
    public void onClick(View v) {
        if (mClickButton == null) {
            dismiss();
        } else {
            // Any view other than the left button counts as the right one, because the else branch
            // does not check the id.
            if (v.getId() == JJUtils.getIDResId(getContext(), "xy_dialog_msg_btn_left")) {
                mClickButton.leftClick(v);
                dismiss();
            } else {
                mClickButton.rightClick(v);
                // With closeRight false the dialog stays open after rightClick; since it is not
                // cancelable, only a dismiss call from the callback or elsewhere closes it.
                if (mModel.isCloseRight()) {//默认关闭
                    dismiss();
                }
            }

        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JJUtils.getLayoutResId(getContext(), "xy_dialog_msg"));
        // The back key and outside touches do not close the dialog; only dismiss does.
        setCancelable(false);
        setOnDismissListener(this);

        xy_dialog_msg_tv_title = findViewById(JJUtils.getIDResId(getContext(), "xy_dialog_msg_tv_title"));
        xy_dialog_msg_tv_msg = findViewById(JJUtils.getIDResId(getContext(), "xy_dialog_msg_tv_msg"));
        xy_dialog_msg_btn_left = findViewById(JJUtils.getIDResId(getContext(), "xy_dialog_msg_btn_left"));
        xy_dialog_msg_btn_right = findViewById(JJUtils.getIDResId(getContext(), "xy_dialog_msg_btn_right"));

        xy_dialog_msg_btn_left.setOnClickListener(this);
        xy_dialog_msg_btn_right.setOnClickListener(this);

        // Lets a long message scroll inside its TextView.
        xy_dialog_msg_tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Views and listeners are set up before this check, so a null model gives an empty dialog
        // that is dismissed straight away.
        if (mModel == null) {
            dismiss();
            return;
        }

        xy_dialog_msg_tv_title.setText(mModel.getTitle());

        // The flags overload of Html.fromHtml exists from API 24; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            xy_dialog_msg_tv_msg.setText(Html.fromHtml(mModel.getMsg(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            xy_dialog_msg_tv_msg.setText(Html.fromHtml(mModel.getMsg()));
        }
        xy_dialog_msg_btn_left.setText(mModel.getBtnLeft());
        // A null or empty right label hides that button, leaving a single-button dialog; the left
        // button is always shown.
        if (TextUtils.isEmpty(mModel.getBtnRight())) {
            xy_dialog_msg_btn_right.setVisibility(View.GONE);
        } else {
            xy_dialog_msg_btn_right.setText(mModel.getBtnRight());
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {

    }


    /**
     * leftClick runs just before the dialog closes; rightClick runs before the closeRight check.
     */
    public interface OnClickButton {

        void leftClick(View v);

        void rightClick(View v);
    }


}
