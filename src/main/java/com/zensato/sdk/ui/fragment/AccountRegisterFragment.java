/*
 * Account registration screen: it fills the username and password fields with generated values,
 * checks them, and posts a registration request. The request carries a second JSON object with the
 * same credentials marked for login, which RegisterCallback passes to LoginBaseCallback. On a 200
 * response the callback first saves a screenshot, named after the user name, to the DCIM/Camera
 * folder, then hands the response to the base class. onClick(int) compares the given id against
 * resource ids and routes to the service centre, the password visibility toggle, registration,
 * other login or register views, or the agreement web dialogs. newInstance stores the context in a
 * static field, so it must be the way instances are created.
 */
package com.zensato.sdk.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensato.sdk.api.network.HttpUtils;
import com.zensato.sdk.callback.LoginBaseCallback;
import com.zensato.sdk.ui.view.WebViewDialog;
import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.LogUtils;
import com.altafen.group.http.api.ApiUrl;
import com.altafen.group.http.api.ResponseData;
import com.zensato.sdk.util.FileUtils;
import com.altafen.group.xysdk.model.init.InitParams;
import com.altafen.group.xysdk.model.init.MSDKInitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号注册--页面逻辑
 *
 */
public class AccountRegisterFragment extends BaseLogoFragment{
    private LinearLayout xy_register_layout;
    private EditText xy_register_et_user;
    private EditText xy_register_et_pwd;
    private Button xy_register_btn_register;
    private ImageView xy_iv_register_gs;
    private ImageView xy_register_pwd_hide;
    private TextView xy_register_account_login;
    private TextView xy_register_phone_code;
    private TextView xy_account_register_tv_yhxy;
    private TextView xy_account_register_tv_yszc;
    private CheckBox xy_account_register_checkbox;
    /**
     * Static, so it is shared by every instance and replaced on each newInstance call; HttpUtils,
     * the callback, toasts and dialogs all use it.
     */
    private static Context mContext;
    /**
     * True while the password is masked; the generated fill shows the password, so it starts
     * false.
     */
    private boolean isHide;
    /**
     * Loaded in initData, so the agreement and privacy clicks depend on initData having run.
     */
    private InitParams initParams;


    public static AccountRegisterFragment newInstance(Context context){
        mContext = context;
        return new AccountRegisterFragment();
    }

    @SuppressLint("SetTextI18n")
    private void randomAccountPwd(){
        xy_register_layout.setFocusable(true);
        xy_register_layout.setFocusableInTouchMode(true);
        // Each random part is cast to int before the two are added, so the sum stays below
        // 2,000,010,000, inside int range. The account becomes "x" followed by up to ten digits.
        int login = (int) (Math.random() * 10000) + (int) (Math.random() * 2E09);
        SecureRandom random = new SecureRandom();
        // Both parts together stay below 110,000, so the password is "Xy" followed by up to six
        // digits.
        int pwds = (int) (random.nextDouble() * 10000) + (int) (random.nextDouble() * 100000);
        xy_register_et_user.setText("x" + login);
        xy_register_et_pwd.setText("Xy" + pwds);
        // The generated password is shown in clear text, and isHide is kept in step with that.
        showPwd(xy_register_pwd_hide,xy_register_et_pwd);
        isHide = false;
    }

    private void register() {
        String acc = xy_register_et_user.getText().toString().trim();
        String pwd = xy_register_et_pwd.getText().toString().trim();
        // Checks run in order and stop at the first failure with a toast. Lengths are counted
        // after trimming, so "x123" fails the 5 to 14 length check even though it contains a
        // letter.
        if (TextUtils.isEmpty(acc)) {
            mCallback.showToast("账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            mCallback.showToast("密码不能为空");
            return;
        }
        if (!JJUtils.isContainsAZ(acc)) {
            mCallback.showToast("账号不能为纯数字，至少包含一个字母");
            return;
        }
        if (acc.length() < 5 || acc.length() > 14) {
            mCallback.showToast("账号不能少于5位或多于14位");
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            mCallback.showToast("密码不能少于6位或多于16位");
            return;
        }

        // Two payloads are built: registerParam is sent with is_login "1", while loginParam, with
        // source "KD" and is_aut_login false, travels with the callback for the follow-up login
        // handling.
        JSONObject registerParam = new JSONObject();
        JSONObject loginParam = new JSONObject();
        try {
            registerParam.put("user_name",acc );
            registerParam.put("user_password",pwd );
            registerParam.put("is_login",  "1");

            loginParam.put("user_name", acc);
            loginParam.put("user_password", pwd);
            loginParam.put("source", "KD");
            loginParam.put("is_aut_login", false);

        } catch (JSONException e) {
           e.printStackTrace();
        }
        // The callback holds this fragment only weakly, as RegisterCallback shows.
        HttpUtils.postRegister(mContext,registerParam, new RegisterCallback(mContext, this, loginParam));

    }

    @Override
    public View getContentView() {
        // The layout and each view are looked up by resource name, not by generated R ids.
        View view = inflate("xy_fragment_register");

        xy_register_layout = view.findViewById(getIDResId("xy_register_layout"));
        xy_iv_register_gs = view.findViewById(getIDResId("xy_iv_register_gs"));
        xy_register_pwd_hide = view.findViewById(getIDResId("xy_register_pwd_hide"));
        xy_register_et_user = view.findViewById(getIDResId("xy_register_et_user"));
        xy_register_et_pwd = view.findViewById(getIDResId("xy_register_et_pwd"));
        xy_register_btn_register = view.findViewById(getIDResId("xy_register_btn_register"));
        xy_register_phone_code = view.findViewById(getIDResId("xy_register_phone_code"));
        xy_register_account_login = view.findViewById(getIDResId("xy_register_account_login"));
        xy_account_register_tv_yhxy =  view.findViewById(getIDResId("xy_account_register_tv_yhxy"));
        xy_account_register_tv_yszc =  view.findViewById(getIDResId("xy_account_register_tv_yszc"));
        xy_account_register_checkbox =  view.findViewById(getIDResId("xy_account_register_checkbox"));

        return view;
    }

    @Override
    public void initData() {
        xy_iv_register_gs.setOnClickListener(this);
        xy_register_pwd_hide.setOnClickListener(this);
        xy_register_btn_register.setOnClickListener(this);
        xy_register_phone_code.setOnClickListener(this);
        xy_register_account_login.setOnClickListener(this);
        xy_account_register_tv_yhxy.setOnClickListener(this);
        xy_account_register_tv_yszc.setOnClickListener(this);
        // Loads the config with an empty key; only the agreement and privacy URLs from it are used
        // here.
        initParams = MSDKInitManager.getInstance().getMultiConfig(mContext,"");
        // Runs after the listeners are attached, so the fields already hold a generated account
        // when the screen first appears.
        randomAccountPwd();

    }

    @Override
    public void onClick(int id) {
        // With no callback attached, every click is logged and ignored, including registration.
        if (null == mCallback){
            LogUtils.d("mCallback == null");
            return;
        }
        if (id == getIDResId("xy_iv_register_gs")){
            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
        } else if (id == getIDResId("xy_register_pwd_hide")){
            // Each click flips between shown and masked, and isHide records the new state.
            if (isHide) {
                showPwd(xy_register_pwd_hide,xy_register_et_pwd);
                isHide = false;
            } else {
                hidePwd(xy_register_pwd_hide,xy_register_et_pwd);
                isHide = true;
            }

        }  else if (id == getIDResId("xy_register_btn_register")){
            // isFastDoubleClick drops rapid repeat taps. The agreement checkbox must be checked
            // before any validation or request happens.
            if (!JJUtils.isFastDoubleClick()) {
                if (!xy_account_register_checkbox.isChecked()) {
                    Toast.makeText(mContext, "请同意勾选：阅读并同意接受《用户协议》与《隐私政策》", Toast.LENGTH_SHORT).show();
                    return;
                }
                register();
            }
        } else if (id == getIDResId("xy_register_phone_code")) {
            mCallback.showPhoneRegisterView(this);

        } else if (id == getIDResId("xy_register_account_login")) {
            mCallback.showLoginView(this);

        } else if (id == getIDResId("xy_account_register_tv_yhxy")) {
            // The URL comes from initParams, which is set in initData.
            WebViewDialog webViewDialog = new WebViewDialog(mContext, "用户协议", initParams.getAgreementUrl());
            webViewDialog.show();

        } else if (id == getIDResId("xy_account_register_tv_yszc")) {
            WebViewDialog webViewDialog = new WebViewDialog(mContext, "隐私政策", initParams.getPrivacyUrl());
            webViewDialog.show();
        }

    }

    /*
     * 注册回调
     */
    public static class RegisterCallback extends LoginBaseCallback {

        /**
         * A weak reference lets the fragment be collected while the request is pending; if it has
         * been, the screenshot is skipped but base handling still runs.
         */
        private WeakReference<AccountRegisterFragment> mWeakReference;

        public RegisterCallback(Context context, AccountRegisterFragment fragment, JSONObject userLogin) {
            // The fragment's callback and the login payload go to the base class; the mUserLogin
            // read in onSuccess is that base field.
            super(context, fragment.mCallback, userLogin);
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onFail(int code, String msg) {
            super.onFail(code, msg);
        }

        @Override
        public void onSuccess(ResponseData data) {

            if (null != mWeakReference && null != mWeakReference.get()) {
                // Only code 200 triggers the screenshot, named after the user_name in the login
                // payload. super.onSuccess runs afterwards in every case, so the capture happens
                // before the base class reacts.
                if (data.getCode() == 200) {
                    mWeakReference.get().saveViewImage(mUserLogin.optString("user_name"));
                }
            }
            super.onSuccess(data);
        }
    }

    /**
     * Returns the saved file's path, or null when there is no activity, no view to capture, or an
     * IOException occurs.
     */
    private String saveViewImage(String strFileName) {
        if (null == getActivity())
            return null;
        // Prefers the activity's main view, found by name, and falls back to this fragment's
        // content root.
        View view = getActivity().findViewById(JJUtils.getIDResId(getActivity(),"xy_activity_xyyx_main"));
        if (null == view){
            view = getContentRootLayout();
        }
        if (null == view)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap that gets saved is the drawing cache built here, which holds what the view
        // currently shows on screen.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        bitmap = view.getDrawingCache();
        FileOutputStream fos = null;
        String path = null;
        try {
            // The DCIM/Camera folder under external storage is created if it is missing.
            File filePath = new File(FileUtils.getExternalStorage() + "/DCIM/Camera");
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            // One file per user name: registering the same name again overwrites the earlier PNG,
            // because FileOutputStream truncates by default.
            File fileName = new File(filePath, strFileName + ".png");
            if (!fileName.exists())
                fileName.createNewFile();
            fos = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            Uri uri = Uri.fromFile(fileName);
            // The media scanner broadcast makes the new file show up in the gallery.
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (mCallback != null) {
                mCallback.showToast("账号密码截图已保存至手机相册");
            }
            path = fileName.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            if (mCallback != null) {
                mCallback.showToast("账号密码截图保存失败");
            }
        }
        finally {
            // Runs whether saving worked or failed: it closes the stream if it was opened and
            // turns the drawing cache off again.
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            view.setDrawingCacheEnabled(false);
        }
        return path;
    }
}
