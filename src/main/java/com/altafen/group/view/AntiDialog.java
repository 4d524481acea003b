/*
 * Shows a dialog with a scrollable text message and a single button; pressing the button dismisses
 * the dialog and calls backToLoginCallback() on the XYGameSDK singleton. The constructor only
 * stores the context and text. The views are inflated and filled later in onCreate, and the style,
 * layout and view ids are all looked up by name through ResUtil at run time.
 */
package com.altafen.group.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altafen.group.XYGameSDK;
import com.altafen.group.util.ResUtil;

public class AntiDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String str_content;
    private TextView tv_anti_content;
    private Button btn_off_line;

    public AntiDialog(Context mContext,String content) {
        // The theme id comes from the style named "DialogStyle"; the name must exist in the app's
        // resources for the lookup to find it.
        super(mContext, ResUtil.getStyleResId(mContext,"DialogStyle"));
        this.mContext = mContext;
        this.str_content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes into the TextView and Button
        // that initView finds.
        initView();
        initData();
    }

    private void initView() {
        setContentView(ResUtil.getLayoutResId(mContext,"xy_dialog_anti_addiction"));
        tv_anti_content = findViewById(ResUtil.getIdResId(mContext,"xy_tv_addiction_content"));
        // Without a movement method the TextView would cut off long text instead of letting the
        // user scroll it.
        tv_anti_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        btn_off_line = findViewById(ResUtil.getIdResId(mContext,"xy_btn_off_line"));
    }

    private void initData() {
        // Null or empty content leaves whatever text the layout itself defines.
        if(!TextUtils.isEmpty(str_content)){
            tv_anti_content.setText(str_content);
        }
        btn_off_line.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The button id is looked up by name again on each click and compared with the clicked
        // view.
        if(v.getId() == ResUtil.getIdResId(mContext,"xy_btn_off_line")){
            this.dismiss();
            XYGameSDK.getInstance().backToLoginCallback();
        }
    }
}
