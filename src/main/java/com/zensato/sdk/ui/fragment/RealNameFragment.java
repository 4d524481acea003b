/*
 * Shows a real-name verification form with a name field and an ID-number field, sends both to the
 * server, and reports the result to the hosting callback. newInstance puts a status string and a
 * login-flow flag into the arguments (and also into static fields), and initData reads them back
 * before wiring the buttons; when the flag is set the back button is hidden. On a 200 response the
 * entered values are saved locally through UserDataConfig, where UserCenterFragment reads them
 * when its cached login has no identity data.
 */
package com.zensato.sdk.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensato.sdk.api.bean.UserDataConfig;
import com.zensato.sdk.api.network.HttpUtils;
import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.LogUtils;
import com.altafen.group.http.api.ApiUrl;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.client.OpenCallBack;

/**
 * Navigation, toasts and the browser are all delegated to mCallback from BaseNewFragment, so
 * onClick does nothing while it is null.
 */
public class RealNameFragment extends BaseNewFragment {

    private ImageView iv_real_name_back, iv_real_name_gs;
    // 静态的mContext
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    /**
     * True when opened from the login flow; the back button is then hidden and never gets a click
     * listener.
     */
    private static boolean isHide;
    /**
     * Argument keys: newInstance writes both and initData reads both, so they must stay in step.
     */
    private final static String REAL_NAME_STATUS = "REAL_NAME_STATUS";
    private final static String REAL_NAME_IS_LOGINFRAGMENT = "REAL_NAME_IS_LOGINFRAGMENT";

    private EditText xy_realname_et_realname, xy_realname_et_realnum;
    private Button xy_realname_btn_tjrz;
    private TextView xy_tv_real_name_phone;

    /**
     * The status given to newInstance; it is logged on success and passed back to
     * showRealNameFragment when the server rejects the data.
     */
    private String status = "";

    @Override
    public View getContentView() {
        // Views are looked up by resource name through getIDResId, so the layout named here must
        // define each of these id names.
        View rootView = inflate("xy_fragment_realname_next");
        iv_real_name_back = rootView.findViewById(getIDResId("xy_iv_real_name_back"));
        iv_real_name_gs = rootView.findViewById(getIDResId("xy_iv_real_name_gs"));
        xy_tv_real_name_phone = rootView.findViewById(getIDResId("xy_tv_real_name_phone"));
        xy_realname_et_realname = rootView.findViewById(getIDResId("xy_real_name_et_realname"));
        xy_realname_et_realnum = rootView.findViewById(getIDResId("xy_real_name_et_real_num"));
        xy_realname_btn_tjrz = rootView.findViewById(getIDResId("xy_real_name_confirm_btn"));
        return rootView;
    }

    /**
     * The static fields are set for the instance about to be shown, and the Bundle carries the
     * same values so a recreated fragment can read them in initData.
     */
    public static RealNameFragment newInstance(Context context, String status, boolean isLoginFragment) {
        RealNameFragment next = new RealNameFragment();
        mContext = context;
        isHide = isLoginFragment;
        Bundle bundle = new Bundle();
        bundle.putString(REAL_NAME_STATUS, status);
        bundle.putBoolean(REAL_NAME_IS_LOGINFRAGMENT, isLoginFragment);
        next.setArguments(bundle);
        return next;
    }


    @Override
    public void initData() {
        status = getArguments().getString(REAL_NAME_STATUS);
        LogUtils.d("RealNameFragment--->" + status);
        // A screen the system rebuilt has its own Activity, and its flag from the arguments.
        mContext = getActivity();
        isHide = getArguments().getBoolean(REAL_NAME_IS_LOGINFRAGMENT, false);
        xy_realname_btn_tjrz.setOnClickListener(this);
        if (isHide) {
            iv_real_name_back.setVisibility(View.GONE);
        } else {
            iv_real_name_back.setOnClickListener(this);
        }
        iv_real_name_gs.setOnClickListener(this);
    }

    @Override
    public void onClick(int id) {
        if (mCallback != null) {
            // Back and service-center are exclusive; the confirm check below is a separate if, but
            // its id differs, so one click runs one branch.
            if (id == getIDResId("xy_iv_real_name_back")) {
                mCallback.showUserCenterFragment(this);
            } else if (id == getIDResId("xy_iv_real_name_gs")) {
                mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
            }
            if (id == getIDResId("xy_real_name_confirm_btn")) {
                // Returns early on a too-quick repeat tap, so a double tap does not post the
                // request twice.
                if (JJUtils.isFastDoubleClick()) return;
                // The name is taken as typed while the ID number is trimmed; an ID of only spaces
                // becomes empty and is rejected below.
                final String et_realname = xy_realname_et_realname.getText().toString();
                final String et_realnum = xy_realname_et_realnum.getText().toString().trim();
                if (TextUtils.isEmpty(et_realname) || TextUtils.isEmpty(et_realnum)) {
                    mCallback.showToast(getString(getStringResId("xy_dialog_sfxxnotnull")));
                    return;
                }

                // mContext here is the Activity that initData assigned.
                HttpUtils.postRealNameAuth(mContext, et_realname, et_realnum, new OpenCallBack() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        if (data.getCode() == 200) {
                            // The server's data payload is handed to the host together with the
                            // success flag.
                            mCallback.realNameNotify(true, data.getData());
                            LogUtils.d("status=" + status);
                            // Saved so UserCenterFragment can show them when the cached login
                            // lacks real_name and idcard.
                            UserDataConfig.putUserIdName(mContext, et_realname);
                            UserDataConfig.putUserIdCard(mContext, et_realnum);
                        } else {
                            // A rejected submission asks the host to show this screen again with
                            // null, the same status and true, then shows the server's message.
                            mCallback.showRealNameFragment(null, status, true);
                            mCallback.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int i, String str) {
                        // Network failure: the message is shown and the host is told the
                        // verification did not succeed.
                        mCallback.showToast(str);
                        mCallback.realNameNotify(false, null);
                    }
                });
            }
        }
    }


}
