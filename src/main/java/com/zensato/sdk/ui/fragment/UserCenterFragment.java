/*
 * Account center: shows the current account name and entries for changing the password, switching
 * account, binding a phone, real-name verification, and the user agreement and privacy pages.
 * initData fills phone, ID card and real name from the default cached login in BaseCache and falls
 * back to values stored through UserDataConfig when they are empty; these fields then decide
 * whether a tap shows the stored data in a dialog or opens the bind-phone or real-name screen.
 * Switching account asks for confirmation first, then calls backSwitchAccount and closes this
 * screen through mCallback.
 */
package com.zensato.sdk.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensato.sdk.api.bean.UserDataConfig;
import com.zensato.sdk.ui.XYBaseImpl;
import com.zensato.sdk.ui.view.ShowInformationDialog;
import com.zensato.sdk.ui.view.WebViewDialog;
import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.LogUtils;
import com.altafen.group.data.BaseCache;
import com.altafen.group.http.api.ApiUrl;
import com.altafen.group.xysdk.model.init.InitParams;
import com.altafen.group.xysdk.model.init.MSDKInitManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends BaseLogoFragment {

    private TextView tv_user_account, tv_user_yhxy, tv_user_yszc;
    private ImageView iv_user_back, iv_user_gs;
    private RelativeLayout rl_change_pwd, rl_switch_account, rl_bind_phone, rl_real_name;
    private static Context mContext;
    /**
     * newInstance casts the same context to Activity, so it must be given an Activity or the cast
     * throws ClassCastException there.
     */
    private static Activity mActivity;
    /**
     * Points back at this fragment; the exit dialog's confirm handler reads it to close the
     * screen.
     */
    private WeakReference<UserCenterFragment> mWeakReference;
    /**
     * Filled in initData; an empty phone, or an empty real_name or id_card, makes the matching
     * entry open a form instead of an information dialog.
     */
    private String phone, id_card, u_name, real_name;

    /**
     * Supplies the agreement and privacy URLs; loaded in initData with an empty second argument.
     */
    public InitParams initParams;

    @Override
    public View getContentView() {
        View rootView = inflate("xy_fragment_user_center");
        tv_user_account = rootView.findViewById(getIDResId("xy_tv_user_account"));
        iv_user_back = rootView.findViewById(getIDResId("xy_iv_user_center_back"));
        iv_user_gs = rootView.findViewById(getIDResId("xy_iv_user_center_gs"));
        rl_change_pwd = rootView.findViewById(getIDResId("xy_rl_user_change_pwd"));
        rl_switch_account = rootView.findViewById(getIDResId("xy_rl_user_switch_account"));
        rl_bind_phone = rootView.findViewById(getIDResId("xy_rl_user_bind_phone"));
        rl_real_name = rootView.findViewById(getIDResId("xy_rl_user_real_name"));
        tv_user_yhxy = rootView.findViewById(getIDResId("xy_tv_user_center_yhxy"));
        tv_user_yszc = rootView.findViewById(getIDResId("xy_tv_user_center_yszc"));
        return rootView;
    }


    public static UserCenterFragment newInstance(Context context) {
        UserCenterFragment userCenterFragment = new UserCenterFragment();
        mContext = context;
        mActivity = (Activity) context;
        return userCenterFragment;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        initParams = MSDKInitManager.getInstance().getMultiConfig(mContext, "");
        // optString yields "" for missing keys, but getString throws when user_name is missing,
        // and then idcard and real_name are not read at all.
        JSONObject prEloginDef = BaseCache.CACHE.getPREloginDef();
        try {
            phone = prEloginDef.optString("mobile");
            u_name = prEloginDef.getString("user_name");
            id_card = prEloginDef.optString("idcard");
            real_name = prEloginDef.optString("real_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("UserCenterFragment --- u_name: " + u_name);
        // The fallback runs only when both identity values are empty; if either one is cached, the
        // cached pair is kept. UserDataConfig holds what RealNameFragment saved after a successful
        // verification.
        if (TextUtils.isEmpty(real_name) && TextUtils.isEmpty(id_card)) {
            real_name = UserDataConfig.getUserIdName(mContext);
            id_card = UserDataConfig.getUserIdCard(mContext);
            LogUtils.d("如果获取身份证信息为空");

        }
        // The phone falls back on its own, independent of the identity check above.
        if (TextUtils.isEmpty(phone)) {
            phone = UserDataConfig.getUserPhone(mContext);
            LogUtils.d("如果获取身份证信息为空 --- phone");
        }
        mWeakReference = new WeakReference<>(this);
        iv_user_back.setOnClickListener(this);
        iv_user_gs.setOnClickListener(this);
        rl_change_pwd.setOnClickListener(this);
        rl_switch_account.setOnClickListener(this);
        rl_bind_phone.setOnClickListener(this);
        rl_real_name.setOnClickListener(this);
        // String concatenation prints "null" after the prefix if user_name could not be read.
        tv_user_account.setText("当前账号: " + u_name);
        tv_user_yhxy.setOnClickListener(this);
        tv_user_yszc.setOnClickListener(this);
    }


    //退出dialog
    private void showExitDialog() {
        // Built on mActivity, the Activity given to newInstance; the content view is set after
        // show(), once the dialog's window exists.
        final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        dlg.show();
        Window window = dlg.getWindow();

        window.setContentView(JJUtils.getLayoutResId(getContext(), "xy_view_switch_test"));
        // The layout's tv_no view is used to hold the question text.
        TextView tv_no = window.findViewById(JJUtils.getIDResId(getContext(), "tv_no"));
        tv_no.setText("是否注销当前账户？");
        TextView tv_ok = window.findViewById(JJUtils.getIDResId(getContext(), "tv_ok"));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.cancel();
                // Switches account first, then closes the fragment taken from the weak reference
                // set in initData.
                XYBaseImpl.getInstance().backSwitchAccount();
                UserCenterFragment userCenterFragment = mWeakReference.get();
                mCallback.closeFragment(userCenterFragment);
            }
        });
        TextView tv_cancel = window.findViewById(JJUtils.getIDResId(getContext(), "tv_cancel"));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.cancel();
            }
        });
    }

    /**
     * Keeps the first three characters and indices 7 to 10, masking indices 3 to 6: "13812345678"
     * becomes "138****5678". Input of 10 or fewer characters gives "", and characters past the
     * eleventh are dropped.
     */
    public String maskPhoneNumber(String phone) {
        StringBuffer sb = new StringBuffer();
        if (phone.length() > 10) {
            //替换掉中间四号为*号
            sb.append(phone.substring(0, 3));
            String str2 = phone.substring(3, 7);
            String str3 = sb.append(str2.replace(str2, "****")).append(phone.substring(7, 11)).toString();
            return str3;
        } else {
            return "";
        }

    }


    @Override
    public void onClick(int id) {
        if (mCallback != null) {
            // Back and service-center are exclusive; the later checks are separate ifs but their
            // ids differ, so one click runs one branch.
            if (id == getIDResId("xy_iv_user_center_back")) {
                mCallback.closeFragment(UserCenterFragment.this);
            } else if (id == getIDResId("xy_iv_user_center_gs")) {
                mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
            }

            if (id == getIDResId("xy_rl_user_change_pwd")) {
                mCallback.showChangePwdView(UserCenterFragment.this);
            }

            if (id == getIDResId("xy_rl_user_switch_account")) {
                showExitDialog();
            }

            if (id == getIDResId("xy_rl_user_bind_phone")) {
                if (!TextUtils.isEmpty(phone)) {
                    // A known phone is shown in an information dialog instead of opening the bind
                    // screen again.
                    ShowInformationDialog informationDialog = new ShowInformationDialog(mContext, "您已绑定手机号", phone);
                    informationDialog.show();
                } else {
                    mCallback.showBindPhoneFragment(UserCenterFragment.this, "");
                }

            }

            if (id == getIDResId("xy_rl_user_real_name")) {
                // Both name and ID must be known to show the verified dialog; otherwise the
                // real-name screen opens with an empty status and false.
                if (!TextUtils.isEmpty(real_name) && !TextUtils.isEmpty(id_card)) {
                    ShowInformationDialog informationDialog = new ShowInformationDialog(mContext, "您已完成实名认证", real_name, id_card);
                    informationDialog.show();
                } else {
                    mCallback.showRealNameFragment(UserCenterFragment.this, "", false);
                }

            }
            if (id == getIDResId("xy_tv_user_center_yhxy")) {
                // The URLs come from initParams loaded in initData.
                WebViewDialog dialog = new WebViewDialog(mContext, "用户协议", initParams.getAgreementUrl());
                dialog.show();
            } else if (id == getIDResId("xy_tv_user_center_yszc")) {
                WebViewDialog dialog = new WebViewDialog(mContext, "隐私政策", initParams.getPrivacyUrl());
                dialog.show();
            }
        }
    }


}
