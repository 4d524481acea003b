/*
 * Second step of password recovery: takes a phone number, an SMS code and a new password for the
 * account chosen in the first step. initData looks up that account's uid among the cached logins;
 * the code button asks SMSTimerNew to send a code for the phone and account; the commit button
 * validates the fields, posts the reset request and, on a 200 response, stores a login record with
 * the new password in BaseCache before switching accounts. Account name, uid and context live in
 * static fields set by newInstance and initData, so the screen shown last decides them.
 */
package com.zensato.sdk.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensato.sdk.api.network.HttpUtils;
import com.zensato.sdk.ui.XYBaseImpl;
import com.zensato.sdk.ui.view.SMSTimerNew;
import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.LogUtils;
import com.altafen.group.data.BaseCache;
import com.altafen.group.http.api.ApiUrl;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.client.OpenCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdNextFragment extends BaseNewFragment {

    private ImageView iv_reset_pwd_back, iv_reset_pwd_gs, iv_hide;
    private Button btn_commit;
    private EditText et_phone_next, et_yzm_next, et_pwd_next;
    private TextView tv_yzm_next;
    private SMSTimerNew smsTimerNew;

    private static Context mContext;
    /**
     * Account name chosen in the previous step, set by newInstance.
     */
    private static String userName;
    /**
     * uid of that account as found in BaseCache; used as the key when the new login record is
     * stored after a successful reset.
     */
    private static String user_id;
    /**
     * The password field starts hidden; each tap on iv_hide alternates between showPwd and hidePwd
     * and flips this flag.
     */
    private boolean isHide = true;

    @Override
    public View getContentView() {
        View rootView = inflate("xy_fragment_reset_pwd_next");
        iv_reset_pwd_back = rootView.findViewById(getIDResId("xy_iv_reset_pwd_next_back"));
        iv_reset_pwd_gs = rootView.findViewById(getIDResId("xy_iv_reset_pwd_next_gs"));
        et_phone_next = rootView.findViewById(getIDResId("xy_reset_new_et_phone"));
        et_yzm_next = rootView.findViewById(getIDResId("xy_reset_pwd_et_yzm"));
        et_pwd_next = rootView.findViewById(getIDResId("xy_reset_pwd_et_pwd"));
        tv_yzm_next = rootView.findViewById(getIDResId("xy_reset_pwd_tv_djyzm"));
        iv_hide = rootView.findViewById(getIDResId("xy_reset_pwd_pwd_ishide"));
        btn_commit = rootView.findViewById(getIDResId("xy_reset_pwd_btn_commit"));
        return rootView;
    }

    /**
     * Sends the code request with both the typed phone and the account name; onClick checks the
     * phone is non-empty before calling this.
     */
    public void getYZM() {
        String phone = et_phone_next.getText().toString().trim();
        LogUtils.d("phone: " + phone);
        smsTimerNew = SMSTimerNew.sendSMSFindPwd(mContext, tv_yzm_next, phone, userName);
    }


    public static ResetPwdNextFragment newInstance(Context context, String userName) {
        ResetPwdNextFragment register = new ResetPwdNextFragment();
        mContext = context;
        ResetPwdNextFragment.userName = userName;
        return register;
    }


    @Override
    public void initData() {
        // Scans every cached login; if several share the user_name, the last one's uid is kept.
        // optString gives "" for a missing name, so such entries never match a non-empty userName.
        ArrayList<JSONObject> prEloginAll = BaseCache.CACHE.getPREAllLogin();
        for (JSONObject prEloginDef : prEloginAll) {
            try {
                if (userName.equals(prEloginDef.optString("user_name"))) {
                    // getString throws when uid is absent; the catch skips only that entry and the
                    // loop goes on.
                    user_id = prEloginDef.getString("uid");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        iv_reset_pwd_back.setOnClickListener(this);
        iv_reset_pwd_gs.setOnClickListener(this);
        tv_yzm_next.setOnClickListener(this);
        iv_hide.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(int id) {
        if (id == getIDResId("xy_iv_reset_pwd_next_back")) {
            mCallback.showResetPwdView(this);
        } else if (id == getIDResId("xy_iv_reset_pwd_next_gs")) {
            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
        }

        // Code request, password toggle and commit are checked separately, but each id differs, so
        // one click runs one branch.
        if (id == getIDResId("xy_reset_pwd_tv_djyzm")) {
            String phone = et_phone_next.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                mCallback.showToast("手机号码不能为空");
                return;
            }
            getYZM();

        } else if (id == getIDResId("xy_reset_pwd_pwd_ishide")) {
            if (isHide) {
                showPwd(iv_hide, et_pwd_next);
                isHide = false;
            } else {
                hidePwd(iv_hide, et_pwd_next);
                isHide = true;
            }
        }

        if (id == getIDResId("xy_reset_pwd_btn_commit")) {
            String phone = et_phone_next.getText().toString().trim();
            String yzm = et_yzm_next.getText().toString().trim();
            String pwd = et_pwd_next.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                mCallback.showToast("手机号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(yzm)) {
                mCallback.showToast("验证码不为空");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                mCallback.showToast("密码不为空");
                return;
            }
            // Length is checked after trimming: "12345" or " 12345 " is rejected, "123456" passes.
            if (pwd.length() < 6) {
                mCallback.showToast("密码长度不能小于6");
                return;
            }
            // jsonObject is the reset request; loginJson is a login record carrying the new
            // password, built now but stored only if the server accepts the reset.
            JSONObject jsonObject = new JSONObject();
            JSONObject loginJson = new JSONObject();
            try {
                jsonObject.put("user_name", userName);
                jsonObject.put("is_login", "3");
                jsonObject.put("mobile", phone);
                jsonObject.put("verify_code", yzm);
                jsonObject.put("new_user_password", pwd);
                loginJson.put("user_name", userName);
                loginJson.put("user_password", pwd);
                loginJson.put("source", "KD");
                loginJson.put("time", JJUtils.getSimpleDate());
                // uid comes from the cache lookup in initData.
                loginJson.put("uid", user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HttpUtils.postFindLoginPwdCommit(mContext, jsonObject, new OpenCallBack() {
                @Override
                public void onSuccess(ResponseData data) {
                    if (data.getCode() == 200) {
                        // The record is stored under user_id before the message is shown and the
                        // account is switched.
                        BaseCache.CACHE.addPRElogin(user_id, loginJson.toString());
                        mCallback.showToast(data.getMsg());
                        XYBaseImpl.getInstance().backSwitchAccount();
                    } else {
                        mCallback.showToast(data.getMsg());
                    }
                }

                @Override
                public void onFail(int i, String str) {
                    mCallback.showToast(str);
                }
            });
        }


    }
}
