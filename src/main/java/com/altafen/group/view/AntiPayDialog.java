/*
 * Shows a dialog with a message and a confirm button; pressing the button dismisses the dialog and
 * calls backToLoginCallback() on the XYGameSDK singleton. Views are inflated and filled in
 * onCreate, initView before initData, with every resource id looked up by name through ResUtil.
 * Unlike the scrolling message dialog, this one sets no movement method, so long text is not
 * scrollable.
 */
package com.altafen.group.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altafen.group.XYGameSDK;
import com.altafen.group.util.ResUtil;

public class AntiPayDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String str_content;
    private TextView tv_pay_anti_content;
    private Button btn_pay_anti_confirm;

    public AntiPayDialog(Context mContext,String content) {
        super(mContext, ResUtil.getStyleResId(mContext,"DialogStyle"));
        this.mContext = mContext;
        this.str_content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // Ids are resolved through the dialog's own getContext() rather than the stored mContext
        // field, which is kept but not read in this class.
        setContentView(ResUtil.getLayoutResId(this.getContext(),"xy_dialog_anti_pay"));
        tv_pay_anti_content = findViewById(ResUtil.getIdResId(this.getContext(),"xy_tv_pay_addiction_content"));
        btn_pay_anti_confirm = findViewById(ResUtil.getIdResId(this.getContext(),"xy_btn_pay_anti_confirm"));
    }

    private void initData() {
        // A null or empty message keeps the layout's default text.
        if(!TextUtils.isEmpty(str_content)){
            tv_pay_anti_content.setText(str_content);
        }
        btn_pay_anti_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button registers this listener, so this check matches its clicks and
        // any other view is ignored.
        if(v.getId() == ResUtil.getIdResId(this.getContext(),"xy_btn_pay_anti_confirm")){
            this.dismiss();
            XYGameSDK.getInstance().backToLoginCallback();
        }
    }
}
