/*
 * Shows a dialog that can't be cancelled, with the layout, title, text and buttons looked up by
 * resource name in onCreate. The constructor only stores the title, content and confirm label.
 * setOnClickListener has to be called before the dialog is first shown, because onCreate copies
 * the listener onto both buttons just once. Links in the content respond to taps through
 * LinkMovementMethod.
 */
package com.altafen.group.privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altafen.group.util.ResUtil;

/**
 * The terms and privacy prompt: a title, the agreement text with its links, and the buttons
 * xy_btn_warm_confirm / xy_btn_warm_cancel, whose clicks go to the listener set on it.
 */
public class AgreementDialog extends Dialog {
    private final SpannableString content;
    private final String confirmText;
    private final String title;
    private View.OnClickListener onClickListener;

    public AgreementDialog(Context context, SpannableString content, String confirmText, String title) {
        // The theme is resolved by name at run time, so the host app needs a style resource named
        // DialogStyle.
        super(context, ResUtil.getStyleResId(context, "DialogStyle"));
        this.content = content;
        this.confirmText = confirmText;
        this.title = title;
        // The back key and taps outside don't dismiss it, so it stays up until code dismisses it.
        setCancelable(false);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setContentView(ResUtil.getLayoutResId(context, "xy_dialog_agreement"));
        ((TextView) findViewById(ResUtil.getIdResId(context, "xy_tv_agreement_title"))).setText(title);
        TextView text = findViewById(ResUtil.getIdResId(context, "xy_tv_agreement_content"));
        text.setText(content);
        // Without a movement method, the clickable spans in content would be drawn but wouldn't
        // react to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        Button confirm = findViewById(ResUtil.getIdResId(context, "xy_btn_warm_confirm"));
        // A null label keeps the button text from the layout.
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        // Both buttons share one listener, which has to tell them apart by view id.
        confirm.setOnClickListener(onClickListener);
        findViewById(ResUtil.getIdResId(context, "xy_btn_warm_cancel")).setOnClickListener(onClickListener);
    }
}
