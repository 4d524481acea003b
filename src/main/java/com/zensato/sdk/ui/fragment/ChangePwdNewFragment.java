/*
 * Screen for setting a new login password with a phone number and an SMS code. initData reads the
 * user name and uid from the cached pre-login entry, and the code link calls getYZM. The commit
 * button checks the inputs and posts the reset. On a 200 reply it rewrites the cached login entry
 * with the new password, switches back to account login and closes itself. The eye icon toggles
 * whether the password field is masked.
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

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdNewFragment extends BaseNewFragment {

    /**
     * Static; set by newInstance and used for the reset post and the SMS request.
     */
    private static Context mContext;
    private WeakReference<ChangePwdNewFragment> mWeakReference;

    private String user_id;
    private String user_name;

    private TextView tv_title;
    private EditText et_phone_next;
    private EditText et_yzm_next;
    private EditText et_pwd_next;
    private TextView tv_yzm_next;
    private ImageView iv_reset_pwd_back;
    private ImageView iv_reset_pwd_gs;
    private ImageView iv_hide;
    private Button btn_commit;
    /**
     * True while the password is masked; each eye tap flips it after calling showPwd or hidePwd.
     */
    private boolean isHide = true;
    private SMSTimerNew smsTimerNew;

    public static ChangePwdNewFragment newInstance(Context context) {
        mContext = context;
        return new ChangePwdNewFragment();
    }

    @Override
    public View getContentView() {
        View view = inflate("xy_fragment_reset_pwd_next");

        tv_title = view.findViewById(getIDResId("xy_tv_reset_pwd_title"));
        iv_reset_pwd_back = view.findViewById(getIDResId("xy_iv_reset_pwd_next_back"));
        iv_reset_pwd_gs = view.findViewById(getIDResId("xy_iv_reset_pwd_next_gs"));
        et_phone_next = view.findViewById(getIDResId("xy_reset_new_et_phone"));
        et_yzm_next = view.findViewById(getIDResId("xy_reset_pwd_et_yzm"));
        et_pwd_next = view.findViewById(getIDResId("xy_reset_pwd_et_pwd"));
        tv_yzm_next = view.findViewById(getIDResId("xy_reset_pwd_tv_djyzm"));
        iv_hide = view.findViewById(getIDResId("xy_reset_pwd_pwd_ishide"));
        btn_commit = view.findViewById(getIDResId("xy_reset_pwd_btn_commit"));
        return view;
    }

    @Override
    public void initData() {
        // A missing key is printed and leaves user_name or user_id null, and those nulls then go
        // into the request and the cache entry.
        JSONObject jsonObject = BaseCache.CACHE.getPREloginDef();
        try {
            user_name = jsonObject.getString("user_name");
            user_id = jsonObject.getString("uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWeakReference = new WeakReference<>(this);
        tv_title.setText("修改密码");
        iv_reset_pwd_back.setOnClickListener(this);
        iv_reset_pwd_gs.setOnClickListener(this);
        tv_yzm_next.setOnClickListener(this);
        iv_hide.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(int viewId) {

        if (viewId == getIDResId("xy_iv_reset_pwd_next_back")) {

            mCallback.showUserCenterFragment(this);

        } else if (viewId == getIDResId("xy_iv_reset_pwd_next_gs")) {

            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);

        }

        if (viewId == getIDResId("xy_reset_pwd_tv_djyzm")) {

            //获取短信验证码
            String phone = et_phone_next.getText().toString().trim();
            // Only a non-empty number triggers the SMS request; otherwise a toast asks for the
            // number.
            if(!TextUtils.isEmpty(phone))
                getYZM();
            else
                mCallback.showToast("手机号码不能为空");

        } else if (viewId == getIDResId("xy_reset_pwd_pwd_ishide")) {

            if (isHide) {
                showPwd(iv_hide, et_pwd_next);
                isHide = false;
            } else {
                hidePwd(iv_hide, et_pwd_next);
                isHide = true;
            }

        } else if (viewId == getIDResId("xy_reset_pwd_btn_commit")) {

            //提交修改密码
            String phone = et_phone_next.getText().toString().trim();
            String yzm = et_yzm_next.getText().toString().trim();
            String newPwd = et_pwd_next.getText().toString().trim();

            // Checks run in order and stop at the first failure: number, code, password present,
            // then password length. Example: "abc12" has 5 characters and is rejected; "abc123"
            // passes.
            if (TextUtils.isEmpty(phone)) {
                mCallback.showToast("手机号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(yzm)) {
                mCallback.showToast("验证码不为空");
                return;
            }
            if (TextUtils.isEmpty(newPwd)) {
                mCallback.showToast("密码不为空");
                return;
            }
            if (newPwd.length() < 6) {
                mCallback.showToast("密码长度不能小于6");
                return;
            }

            // object is the reset request. loginConfig is the login entry that replaces the cached
            // one under user_id once the server accepts, so the saved credentials match the new
            // password.
            JSONObject object = new JSONObject();
            JSONObject loginConfig = new JSONObject();
            try {
                object.put("user_name", user_name);
                object.put("is_login", "4");
                object.put("mobile", phone);
                object.put("verify_code", yzm);
                object.put("new_user_password", newPwd);
                loginConfig.put("user_name", user_name);
                loginConfig.put("user_password", newPwd);
                loginConfig.put("source", "KD");
                loginConfig.put("time", JJUtils.getSimpleDate());//获取时间
                loginConfig.put("uid", user_id);
            } catch (JSONException e) {
                // A failed put is only printed, and the post still goes out with whatever fields
                // were added.
                e.printStackTrace();
            }
            HttpUtils.postResetLoginPwdCommit(mContext, object, new OpenCallBack() {

                @Override
                public void onFail(int code, String msg) {
                    mCallback.showToast(msg);
                }

                @Override
                public void onSuccess(ResponseData responseData) {
                    if (responseData.getCode() == 200) {
                        // The cache entry is rewritten before backSwitchAccount is called. The
                        // screen then closes through the weak reference taken in initData.
                        BaseCache.CACHE.addPRElogin(user_id, loginConfig.toString());

                        mCallback.showToast(responseData.getMsg());
                        //修改登录密码成功后，跳转到登录页面
                        XYBaseImpl.getInstance().backSwitchAccount();
                        ChangePwdNewFragment fragment = mWeakReference.get();
                        mCallback.closeFragment(fragment);

                    } else {
                        mCallback.showToast(responseData.getMsg());
                    }
                }

            });
        }
    }

    //获取短信验证码
    public void getYZM() {
        // Reads the number again at send time and passes it with the cached user name; the
        // returned timer is kept in smsTimerNew.
        String phone = et_phone_next.getText().toString().trim();
        LogUtils.d("resetPwd --- phone: " + phone);
        smsTimerNew = SMSTimerNew.sendSMSResetPwd(mContext, tv_yzm_next, phone, user_name);
    }

}
