/*
 * Shows a dialog with a scrollable message and a confirm button that shuts the app down. Pressing
 * confirm dismisses the dialog, finishes the host Activity and then calls System.exit(0), which
 * ends the whole process. Views are set up in onCreate, initView before initData, with the layout
 * and ids resolved by name through ResUtil.
 */
package com.altafen.group.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altafen.group.util.ResUtil;

public class BannedDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String str_content;
    private TextView tv_banned_content;
    private Button btn_banned_confirm;

    /**
     * mContext must be an Activity, because onClick casts it to Activity; any other Context would
     * throw ClassCastException on the click.
     */
    public BannedDialog(Context mContext, String str_content) {
        super(mContext, ResUtil.getStyleResId(mContext,"DialogStyle"));
        this.mContext = mContext;
        this.str_content = str_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(ResUtil.getLayoutResId(this.getContext(),"xy_dialog_banned"));
        tv_banned_content = findViewById(ResUtil.getIdResId(this.getContext(),"xy_tv_banned_content"));
        // Lets long text scroll inside the TextView.
        tv_banned_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        btn_banned_confirm = findViewById(ResUtil.getIdResId(this.getContext(),"xy_btn_banned_confirm"));
    }

    private void initData() {
        // A null or empty message leaves the layout's own text.
        if(!TextUtils.isEmpty(str_content)){
            tv_banned_content.setText(str_content);
        }
        btn_banned_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResUtil.getIdResId(this.getContext(),"xy_btn_banned_confirm")){
            // The dialog is dismissed before the Activity is finished, and exit(0) comes last, so
            // no code after it in this method runs.
            this.dismiss();
            ((Activity) mContext).finish();
            System.exit(0);
        }
    }
}
