/*
 * First step of phone sign-in: the user enters a mobile number, which is pre-filled from the
 * cached login records. The number is checked locally, then posted to ask the server whether it is
 * registered. A 200 reply moves on to the next step with that number. Links at the bottom switch
 * to account registration or account login. The history drop-down icon is always hidden here, so
 * its click branch does nothing.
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
import com.zensato.sdk.callback.LoginBaseCallback;
import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.LogUtils;
import com.altafen.group.data.BaseCache;
import com.altafen.group.http.api.ApiUrl;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.client.OpenCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegisterFragment extends BaseLogoFragment {
    /**
     * Static and shared across instances; the last newInstance call decides which context the
     * check request uses.
     */
    private static Context mContext;
    private ImageView iv_phone_gs;
    private EditText xy_phone_register_et_phone;//手机号码
    private ImageView iv_pull_down;//下拉框
    private Button btn_msg_login;//短信登录按钮
    private TextView xy_phone_account_register;//注册下面
    private TextView xy_phone_account_login;//登陆下面

    public static PhoneRegisterFragment newInstance(Context context) {
        mContext = context;
        PhoneRegisterFragment fragment = new PhoneRegisterFragment();
        return fragment;
    }

    /**
     * Unlike the account screen, the loop does not break, so the last "SJ" record wins; for
     * records [SJ a, KD, SJ b] the field ends as b.
     */
    private void setDefUserPhone(ArrayList<JSONObject> list) {
        for (JSONObject obj : list) {
            String phoneSource = obj.optString("source");

            if (!TextUtils.isEmpty(phoneSource)) {
                if (phoneSource.equals("SJ")) {
                    try {
                        xy_phone_register_et_phone.setText(obj.getString("mobile"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public View getContentView() {
        View view = inflate("xy_fragment_phoneregister");
        iv_phone_gs = view.findViewById(getIDResId("xy_iv_phone_register_gs"));
        xy_phone_register_et_phone = view.findViewById(getIDResId("xy_phone_register_et_phone"));
        iv_pull_down = view.findViewById(getIDResId("xy_phone_register_iv_pop_window"));
        btn_msg_login = view.findViewById(getIDResId("xy_phone_register_btn"));

        xy_phone_account_register = view.findViewById(getIDResId("xy_phone_account_register"));
        xy_phone_account_login = view.findViewById(getIDResId("xy_phone_account_login"));
        return view;
    }


    @Override
    public void initData() {
        iv_phone_gs.setOnClickListener(this);
        iv_pull_down.setOnClickListener(this);
        btn_msg_login.setOnClickListener(this);
        xy_phone_account_register.setOnClickListener(this);
        xy_phone_account_login.setOnClickListener(this);

        //判断登陆记录是否为空
        ArrayList<JSONObject> list = BaseCache.CACHE.getPREAllLogin();

        // With no cached records the field is left as the layout defines it.
        if (list.size() > 0) {
            //判断 source = SJ
            setDefUserPhone(list);
        }
        // Hidden in every case, so the drop-down branch in onClick can never be reached through
        // the UI.
        iv_pull_down.setVisibility(View.GONE);
    }

    /**
     * Delegates every response to LoginBaseCallback and holds the fragment only weakly, so a
     * pending request does not keep it reachable.
     */
    public static class RegisterCallback extends LoginBaseCallback {

        private WeakReference<PhoneRegisterFragment> mWeakReference;

        public RegisterCallback(Context context,
                                PhoneRegisterFragment phoneRegisterFragment, JSONObject jsonObject) {
            super(context, phoneRegisterFragment.mCallback, jsonObject);
            mWeakReference = new WeakReference<>(phoneRegisterFragment);
        }

        @Override
        public void onFail(int i, String str) {
            super.onFail(i, str);
            // The weak reference is dropped after a failure.
            mWeakReference = null;
        }

        @Override
        public void onSuccess(ResponseData responseData) {
            super.onSuccess(responseData);
        }
    }

    @Override
    public void onClick(int id) {
        // Without a host callback no action can be shown, so every click is ignored.
        if (mCallback == null) {
            LogUtils.d("mCallback == null");
            return;
        }

        if (id == getIDResId("xy_iv_phone_register_gs")) {
            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
        }
        if (id == getIDResId("xy_phone_register_iv_pop_window")) {
            //下拉框已隐藏，不做处理
        } else if (id == getIDResId("xy_phone_register_btn")) {//短信登陆开始
            if (!JJUtils.isFastDoubleClick()) {
                String mobile = xy_phone_register_et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    mCallback.showToast("手机号码不能为空");
                    //手机号码必须为11位数
                } else if (mobile.length() != 11) {
                    mCallback.showToast("手机号码必须为11位数");
                } else {
                    //请求后台 手机号码是否在后台注册
                    //根据返回状态判断是否注册
                    //登录参数
                    JSONObject jsonObject = new JSONObject();
                    //保存参数
                    JSONObject loginJSON = new JSONObject();
                    try {
                        jsonObject.put("mobile", mobile);
                        // Marks a phone check with is_login "1" and source "SJ"; the server
                        // decides whether the number exists.
                        jsonObject.put("is_login", "1");
                        jsonObject.put("source", "SJ");

                        loginJSON.put("mobile", mobile);
                        loginJSON.put("is_aut_login", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    HttpUtils.postPhoneNumberRegister(mContext, jsonObject, new OpenCallBack() {
                        @Override
                        public void onFail(int i, String s) {
                            LogUtils.d("check mobile onFail --- i: " + i + ", str: " + s);
                            mCallback.showToast(s);
                        }

                        @Override
                        public void onSuccess(ResponseData res) {
                            // Only code 200 moves on; any other code shows the server's message
                            // and stays on this screen.
                            if (res.getCode() == 200) {
                                //进入手机号码注册阶段 2/2
                                mCallback.showPhoneRegisterNext(PhoneRegisterFragment.this,
                                        jsonObject.optString("mobile"));
                            } else {
                                mCallback.showToast(res.getMsg());
                            }
                        }
                    });
                }
            }
        } else if (id == getIDResId("xy_phone_account_register")) {//账号注册开始
            // The two bottom links hand the switch of screens to the host through mCallback.
            mCallback.showRegisterView(this);
        } else if (id == getIDResId("xy_phone_account_login")) {//账号登陆开始
            mCallback.showLoginView(this);
        }
    }

}
