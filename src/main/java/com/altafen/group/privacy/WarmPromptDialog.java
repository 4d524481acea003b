/*
 * Confirmation shown when the user declines the agreement. One button quits the app, and the other
 * returns to the agreement dialog held in PrivacyUtil.agreeDialog. All resource lookups go through
 * mActivity, so the context passed in must be an Activity.
 */
package com.altafen.group.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.altafen.group.util.ResUtil;

public class WarmPromptDialog extends Dialog implements View.OnClickListener {

    private Button btn_Cancel;
    private Button btn_Confirm;
    private Activity mActivity;

    public WarmPromptDialog(Context context) {
        super(context, ResUtil.getStyleResId(context,"DialogStyle"));
        mActivity = (Activity) context;
    }

    /**
     * Only the one-argument constructor sets mActivity, and onCreate and onClick both use it for
     * resource lookups.
     */
    public WarmPromptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutResId(mActivity,"dialog_warm_prompt"));
        btn_Cancel = findViewById(ResUtil.getIdResId(mActivity,"xy_btn_cancel"));
        btn_Confirm = findViewById(ResUtil.getIdResId(mActivity,"xy_btn_confirm"));
        btn_Cancel.setOnClickListener(this);
        btn_Confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==ResUtil.getIdResId(mActivity,"xy_btn_cancel")){
            dismiss();
            // The host activity is finished first, and then System.exit(0) ends the whole process.
            mActivity.finish();
            System.exit(0);
        }else if(v.getId()==ResUtil.getIdResId(mActivity,"xy_btn_confirm")){
            dismiss();
            // Reuses the agreement dialog that PrivacyUtil stored, which must already exist when
            // this runs.
            PrivacyUtil.agreeDialog.show();
        }
    }
}
