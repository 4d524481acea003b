/*
 * Screen for binding a phone number to the account, or replacing the bound one, using an SMS code.
 * initData picks the mode from the cached account info. The code link sends a code through
 * SMSTimerNew, and the bind button posts the number and code with a BindCallback. In replace mode
 * there are two rounds: the first success confirms the current number and clears the form, and the
 * second closes the screen and saves the number. The static phone field carries the submitted
 * number from bindPhone to the callback.
 */
package com.zensato.sdk.ui.fragment;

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
import com.zensato.sdk.api.network.XYData;
import com.zensato.sdk.ui.view.SMSTimerNew;
import com.altafen.group.http.api.ApiUrl;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.client.OpenCallBack;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneFragment extends BaseNewFragment {

    /**
     * Static so the static BindCallback can pass it to UserDataConfig; it is set by newInstance
     * and also used for the HTTP post.
     */
    private static Context mContext;

    private ImageView iv_reset_back;
    private ImageView iv_reset_gs;
    private TextView xy_bind_txt_yzm;
    private TextView xy_bind_tv_tishi;
    private EditText xy_bind_et_phone;
    private EditText xy_bind_et_yzm;
    private Button xy_bind_btn_bind;

    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    /**
     * True while the first round of replace mode, confirming the current number, is pending;
     * BindCallback reads and clears it.
     */
    private boolean isBindPhone;
    private SMSTimerNew smsTimerNew;
    /**
     * Written by bindPhone before each post and read by BindCallback on success to store the bound
     * number.
     */
    public static String phone;

    public static BindPhoneFragment newInstance(Context context,String Tag){
        BindPhoneFragment fragment = new BindPhoneFragment();
        mContext = context;
        Bundle args = new Bundle();
        args.putString(TAG_FRAGMENT,Tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getContentView() {
        View view = inflate("xy_fragment_bindphone");

        iv_reset_back = view.findViewById(getIDResId("xy_iv_reset_pwd_back"));
        iv_reset_gs = view.findViewById(getIDResId("xy_iv_reset_pwd_gs"));
        xy_bind_et_phone = view.findViewById(getIDResId("xy_bindphone_et_phone"));
        xy_bind_et_yzm = view.findViewById(getIDResId("xy_bindphone_et_yzm"));
        xy_bind_txt_yzm = view.findViewById(getIDResId("xy_bind_txt_yzm"));
        xy_bind_btn_bind= view.findViewById(getIDResId("xy_bindphone_btn_bind"));
        xy_bind_tv_tishi = view.findViewById(getIDResId("xy_bind_tv_tishi"));
        return view;
    }

    @Override
    public void initData() {

        iv_reset_gs.setOnClickListener(this);
        xy_bind_txt_yzm.setOnClickListener(this);
        xy_bind_btn_bind.setOnClickListener(this);

        String tag_fragment = getArguments().getString(TAG_FRAGMENT);
        // A tag of "2" hides the back icon and leaves it without a listener; any other tag, or
        // none, lets it return to the user center.
        if (!TextUtils.isEmpty(tag_fragment) && tag_fragment.equals("2")) {
            iv_reset_back.setVisibility(View.GONE);
        } else {
            iv_reset_back.setOnClickListener(this);
        }
        try {
            isBindPhone = false;
            JSONObject userinfo = XYData.getAccountUserinfo();
            // An account with a non-empty openid counts as already bound: its value is shown in a
            // locked phone field and the replace flow starts. A null userinfo or an empty openid
            // gives the plain bind form.
            if(userinfo!=null && !userinfo.isNull("openid") && !TextUtils.isEmpty(userinfo.getString("openid"))){
                changePhoneLayout(userinfo.getString("openid"));
                isBindPhone = true;
            }else{
                bindPhoneLayout();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(int viewId) {

        if (viewId == getIDResId("xy_iv_reset_pwd_back")) {

            mCallback.showUserCenterFragment(this);

        } else if (viewId == getIDResId("xy_iv_reset_pwd_gs")) {

            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);

        }

        if (viewId == getIDResId("xy_bind_txt_yzm")) {

            // This local shadows the static phone, so sending a code never changes the number that
            // is later saved.
            String phone = xy_bind_et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_sjhbnwk")));
            } else {
                // While the field is locked in replace mode, an empty number is sent instead of
                // the displayed one.
                if (!xy_bind_et_phone.isEnabled()) phone = "";
                smsTimerNew = SMSTimerNew.sendSMSBindPhone(Objects.requireNonNull(getActivity()).getApplicationContext(), xy_bind_txt_yzm, phone);
            }

        } else if (viewId == getIDResId("xy_bindphone_btn_bind")) {

            bindPhone(null);

        }

    }

    private void bindPhoneLayout() {
        xy_bind_et_phone.setText("");
        xy_bind_et_phone.setEnabled(true);
        xy_bind_et_yzm.setText("");
        // Each layout method cancels a running countdown and re-enables the code button, so the
        // new step starts fresh.
        if (smsTimerNew != null) smsTimerNew.cancelTimer();
        xy_bind_txt_yzm.setEnabled(true);
        // setText with an int loads the string resource of that id.
        xy_bind_btn_bind.setText(getStringResId("xy_fragment_bindphone_title"));
    }

    private void bindNewPhoneLayout() {
        xy_bind_et_phone.setText("");
        xy_bind_et_phone.setEnabled(true);
        xy_bind_et_yzm.setText("");
        if (smsTimerNew != null) smsTimerNew.cancelTimer();

        xy_bind_txt_yzm.setText(getStringResId("xy_fragment_bindphone_hqyzm"));
        xy_bind_txt_yzm.setEnabled(true);
        xy_bind_btn_bind.setText(getStringResId("xy_fragment_bindphone_bdxsjh"));
    }

    private void changePhoneLayout(String number) {
        if(!TextUtils.isEmpty(number)){
            xy_bind_et_phone.setText(number);
        }
        // The field stays disabled, which is what onClick checks before sending an empty number
        // with the code request.
        xy_bind_et_phone.setEnabled(false);
        xy_bind_et_yzm.setText("");
        if (smsTimerNew != null) smsTimerNew.cancelTimer();

        xy_bind_txt_yzm.setText(getStringResId("xy_fragment_bindphone_hqyzm"));
        xy_bind_txt_yzm.setEnabled(true);
        xy_bind_btn_bind.setText(getStringResId("xy_fragment_bindphone_ghsjh"));
    }

    private void bindPhone(String captcha) {
        // The static phone is overwritten even if validation then fails. An empty number or code
        // only shows a toast, before any loading view or post.
        phone = xy_bind_et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_sjhbnwk")));
            return;
        }
        String yzm = xy_bind_et_yzm.getText().toString().trim();
        if (TextUtils.isEmpty(yzm)) {
            mCallback.showToast(getString(getStringResId("xy_bindphone_hint_yzm")));
            return;
        }
        mCallback.showLoadingView();
        HttpUtils.postAccountPhoneNumber(mContext, phone, yzm, new BindCallback(this, true));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown tied to the code button once the view is gone.
        if (smsTimerNew != null) smsTimerNew.cancelTimer();
    }

    /**
     * Holds the fragment weakly, so a reply that arrives after the fragment is collected is
     * dropped without touching its views.
     */
    public static class BindCallback implements OpenCallBack {

        private boolean mBind;
        private WeakReference<BindPhoneFragment> mWeakReference;

        public BindCallback(BindPhoneFragment fragment, boolean bind) {
            mWeakReference = new WeakReference<>(fragment);
            mBind = bind;
        }

        @Override
        public void onFail(int code, String msg) {
            if (mWeakReference != null && mWeakReference.get() != null) {
                BindPhoneFragment fragment = mWeakReference.get();
                fragment.mCallback.hideLoadingView();
                fragment.mCallback.showToast(msg);
            }
        }

        @Override
        public void onSuccess(ResponseData responseData) {
            // Only code 200 counts as success. Any other code shows the server message and hides
            // the loading view, leaving the form as it was.
            if (responseData.getCode() == 200) {
                if (mWeakReference != null && mWeakReference.get() != null) {
                    BindPhoneFragment fragment = mWeakReference.get();
                    fragment.mCallback.hideLoadingView();
                    // The bound phone is confirmed: the new number is asked for next.
                    if (fragment.isBindPhone) {
                        fragment.isBindPhone = false;
                        fragment.bindNewPhoneLayout();
                        return;
                    }
                    // Reached on a plain bind or on the second round of replace mode. Example:
                    // with openid set, the first 200 reply flips isBindPhone to false and clears
                    // the form. The next 200 reply lands here, closes the screen and stores phone.
                    fragment.mCallback.closeFragment(fragment);
                    fragment.mCallback.showToast(responseData.getMsg());
                    //绑定手机成功后，保存手机号
                    UserDataConfig.putUserPhone(mContext,phone);
                }
            } else {
                if (mWeakReference != null && mWeakReference.get() != null) {
                    BindPhoneFragment fragment = mWeakReference.get();
                    fragment.mCallback.showToast(responseData.getMsg());
                    fragment.mCallback.hideLoadingView();
                }
            }
        }
    }
}
