/*
 * Second step of phone sign-in: collects the SMS code for a phone number passed in from the first
 * step and posts it as a phone login. newInstance stores the number both in the shared static
 * field and in the fragment arguments, and initData reloads it from the arguments along with the
 * current activity as context. Before register() runs, the user must tick the agreement checkbox.
 * The code request is started by SMSTimerNew, which is given the button view. The agreement and
 * privacy links open in a WebViewDialog using URLs from the init config fetched in initData.
 */
package com.zensato.sdk.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensato.sdk.api.network.HttpUtils;
import com.zensato.sdk.callback.LoginBaseCallback;
import com.zensato.sdk.ui.view.SMSTimerNew;
import com.zensato.sdk.ui.view.WebViewDialog;
import com.altafen.group.util.LogUtils;
import com.altafen.group.http.api.ApiUrl;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.xysdk.model.init.InitParams;
import com.altafen.group.xysdk.model.init.MSDKInitManager;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNextFragment extends BaseLogoFragment {
    private static Context mContext;
    private ImageView iv_phone_next_back;//返回按钮
    private ImageView iv_phone_next_gs;//客服中心按钮
    private TextView tv_et_yzm;//验证码输入框

    private TextView tv_yzm;//点击获取验证码
    private SMSTimerNew smsTimerNew;
    private TextView tv_user;//用户协议
    private TextView tv_privacy;//隐私政策
    private CheckBox cb_phone_register_checkbox;//单选框
    private Button btn_next;//下一步

    /**
     * Static, so it is shared by all instances until initData reassigns it from this fragment's
     * arguments.
     */
    private static String phoneNum;

    /**
     * Loaded in initData and read by the agreement and privacy links, so those clicks depend on
     * initData having run first.
     */
    private InitParams initParams;

    public static PhoneNextFragment newInstance(Context context, String phone) {
        PhoneNextFragment fragment = new PhoneNextFragment();
        mContext = context;
        phoneNum = phone;
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView() {
        View view = inflate("xy_dialog_phone_register");
        iv_phone_next_back = view.findViewById(getIDResId("xy_iv_phone_next_back"));
        iv_phone_next_gs = view.findViewById(getIDResId("xy_iv_phone_next_gs"));

        tv_et_yzm = view.findViewById(getIDResId("xy_phone_register_et_yzm"));

        tv_yzm = view.findViewById(getIDResId("xy_phone_register_tv_dj_yzm"));
        tv_user = view.findViewById(getIDResId("xy_phone_register_tv_yhxy"));
        tv_privacy = view.findViewById(getIDResId("xy_phone_register_tv_yszc"));
        cb_phone_register_checkbox = view.findViewById(getIDResId("xy_phone_register_checkbox"));
        btn_next = view.findViewById(getIDResId("xy_phone_register_next_btn"));
        return view;
    }

    @Override
    public void initData() {
        // A screen the system rebuilt has its own Activity, and its phone from the arguments.
        mContext = getActivity();
        // getArguments() is non-null only when the fragment was made through newInstance, which
        // always sets the "phone" key.
        phoneNum = getArguments().getString("phone");
        iv_phone_next_back.setOnClickListener(this);
        iv_phone_next_gs.setOnClickListener(this);

        tv_yzm.setOnClickListener(this);
        tv_user.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        LogUtils.d("phoneNum: " + phoneNum);

        initParams = MSDKInitManager.getInstance().getMultiConfig(mContext, "");
    }

    /*
     * 注册
     *  参数
     *    {
     *     "mobile": "*",//手机号码
     *     "verify_code": "*",//短信验证码
     *     "is_login": "7",
     *     "source": "SJ"
     * }
     * */
    private void register() {
        //验证码
        String code = tv_et_yzm.getText().toString().trim();
        // An empty code stops here with a toast and no request is sent.
        if (TextUtils.isEmpty(code)) {
            mCallback.showToast("验证码不能为空");
            return;
        }
        //登录参数
        JSONObject jsonObject = new JSONObject();
        //保存参数
        JSONObject loginJSON = new JSONObject();
        try {
            // is_login "7" with source "SJ" marks this as an SMS-code phone login, unlike the "1"
            // used by password login.
            jsonObject.put("mobile", phoneNum);
            jsonObject.put("verify_code", code);
            jsonObject.put("is_login", "7");
            jsonObject.put("source", "SJ");
            //保存参数
            loginJSON.put("mobile", phoneNum);
            loginJSON.put("source", "SJ");
            loginJSON.put("is_aut_login", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.d("PhoneNextFragment ---> loginJSON: " + loginJSON.toString());

        HttpUtils.postPhoneLogin(mContext, jsonObject, new RegisterCallback(mContext, this,
                loginJSON));
    }

    /**
     * Every response is handed on to LoginBaseCallback unchanged; the class only adapts the
     * constructor to take the fragment's mCallback.
     */
    public static class RegisterCallback extends LoginBaseCallback {

        public RegisterCallback(Context context,
                                PhoneNextFragment phoneNextFragment, JSONObject jsonObject) {
            super(context, phoneNextFragment.mCallback, jsonObject);
        }

        @Override
        public void onFail(int i, String str) {
            super.onFail(i, str);
        }

        @Override
        public void onSuccess(ResponseData responseData) {
            super.onSuccess(responseData);
        }
    }

    public void getYZM() {
        // Passes the application context and the button view to the timer; requireNonNull throws
        // if the fragment is no longer attached to an activity.
        smsTimerNew = SMSTimerNew.sendSMSPhoneRegister(Objects.requireNonNull(getActivity()).getApplicationContext(), tv_yzm, phoneNum);
    }

    @Override
    public void onClick(int id) {
        if (mCallback != null) {
            if (id == getIDResId("xy_iv_phone_next_back")) {
                // Going back reopens the phone-number step without a source fragment.
                mCallback.showPhoneRegisterView(null);
            } else if (id == getIDResId("xy_iv_phone_next_gs")) {
                mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
            }

            // The two if-chains are independent, but no id matches both, so each click takes at
            // most one action.
            if (id == getIDResId("xy_phone_register_tv_dj_yzm")) {
                //点击获取验证码
                getYZM();
            } else if (id == getIDResId("xy_phone_register_tv_yhxy")) {
                //用户协议
                new WebViewDialog(mContext, "用户协议",
                        initParams.getAgreementUrl()).show();
            } else if (id == getIDResId("xy_phone_register_tv_yszc")) {
                //隐私政策
                new WebViewDialog(mContext, "隐私政策",
                        initParams.getPrivacyUrl()).show();
            } else if (id == getIDResId("xy_phone_register_next_btn")) {
                // The request is sent only when the agreement box is ticked; otherwise a toast
                // asks for consent.
                if (cb_phone_register_checkbox.isChecked()) {
                    //注册
                    register();
                } else {
                    mCallback.showToast("请同意勾选：阅读并同意接受《用户协议》与《隐私政策》");
                }
            }
        }
    }


}
