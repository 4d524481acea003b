/*
 * First step of password recovery: asks for an account name, posts it as a JSON object with a
 * user_name key to the find-password endpoint, and on a 200 response hands the same name to the
 * host's showResetPwdNext to open the next step. Back returns to the login view and the service
 * icon opens the service-center page; every action needs mCallback to be set.
 */
package com.zensato.sdk.ui.fragment;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zensato.sdk.api.network.HttpUtils;
import com.altafen.group.util.LogUtils;
import com.altafen.group.http.api.ApiUrl;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.client.OpenCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdFragment extends BaseNewFragment {

    private ImageView iv_reset_back, iv_reset_gs;
    private EditText xy_reset_pwd_et_phone;
    private Button btn_reset_pwd_next;

    /**
     * Set by newInstance and used as the request context; being static, the latest newInstance
     * call decides it for every instance.
     */
    private static Context mContext;

    @Override
    public View getContentView() {
        //　创建根视图
        View rootView = inflate("xy_fragment_resetpwd");
        iv_reset_back = rootView.findViewById(getIDResId("xy_iv_reset_pwd_back"));
        iv_reset_gs = rootView.findViewById(getIDResId("xy_iv_reset_pwd_gs"));
        xy_reset_pwd_et_phone = rootView.findViewById(getIDResId("xy_reset_pwd_et_phone"));
        btn_reset_pwd_next = rootView.findViewById(getIDResId("xy_reset_pwd_btn_next"));
        return rootView;
    }


    /**
     * No arguments Bundle is set, so the context is kept only in the static field.
     */
    public static ResetPwdFragment newInstance(Context context) {
        ResetPwdFragment register = new ResetPwdFragment();
        mContext = context;
        return register;
    }


    @Override
    public void initData() {
        iv_reset_back.setOnClickListener(this);
        iv_reset_gs.setOnClickListener(this);
        btn_reset_pwd_next.setOnClickListener(this);
        xy_reset_pwd_et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        xy_reset_pwd_et_phone.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void onClick(int id) {
        if (mCallback != null) {
            if (id == getIDResId("xy_iv_reset_pwd_back")) {
                mCallback.showLoginView(this);
            } else if (id == getIDResId("xy_iv_reset_pwd_gs")) {
                mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
            }

            // A separate if from the back/service check, but the ids differ, so only one branch
            // acts per click.
            if (id == getIDResId("xy_reset_pwd_btn_next")) {
                // Trimmed, so an account of only spaces counts as empty and stops here with a
                // toast.
                String user_name = xy_reset_pwd_et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(user_name)) {
                    mCallback.showToast("账号不能为空");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // A non-null key with a string value does not make put throw, so the request
                    // carries user_name.
                    jsonObject.put("user_name", user_name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpUtils.postFindLoginPwd(mContext, jsonObject, new OpenCallBack() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        if (data.getCode() == 200) {
                            // The callback can read user_name because it is effectively final; the
                            // host receives it for the next step.
                            mCallback.showResetPwdNext(ResetPwdFragment.this, user_name);
                        } else {
                            mCallback.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int i, String str) {
                        // Logs the error code and message before showing the message.
                        LogUtils.d("check mobile onFail --- i: " + i + ", str: " + str);
                        mCallback.showToast(str);
                    }
                });
            }

        }
    }
}
