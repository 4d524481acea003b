/*
 * Hosts the SDK's account screens inside one translucent full-screen activity, picking the first
 * fragment from an integer tag in the launching intent and then swapping fragments as they call
 * back through ApiCallback for login, registration, password reset, real-name or user-center
 * views. Every fragment it adds or replaces is tracked in a set, back presses are ignored while
 * any tracked fragment is attached, and finish() detaches them all before closing. Login results
 * go to the SDK singletons, while real-name and exit outcomes return to the caller through
 * setResult, using the screen tag as the result code. A loading overlay is attached to the
 * window's decor view and removed when hidden or dismissed.
 */
package com.zensato.sdk.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zensato.sdk.api.network.HttpUtils;
import com.zensato.sdk.callback.ApiCallback;
import com.zensato.sdk.callback.LoginBaseCallback;
import com.zensato.sdk.ui.XYBaseImpl;
import com.zensato.sdk.ui.fragment.AccountRegisterFragment;
import com.zensato.sdk.ui.fragment.BindPhoneFragment;
import com.zensato.sdk.ui.fragment.ChangePwdNewFragment;
import com.zensato.sdk.ui.fragment.LoginFragment;
import com.zensato.sdk.ui.fragment.PhoneNextFragment;
import com.zensato.sdk.ui.fragment.PhoneRegisterFragment;
import com.zensato.sdk.ui.fragment.RealNameFragment;
import com.zensato.sdk.ui.fragment.ResetPwdFragment;
import com.zensato.sdk.ui.fragment.ResetPwdNextFragment;
import com.zensato.sdk.ui.fragment.UserCenterFragment;
import com.zensato.sdk.ui.view.LoadingView;
import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.LogUtils;
import com.zensato.sdk.util.MenuUtil;
import com.altafen.group.XYGameSDK;
import com.altafen.group.data.BaseCache;
import com.altafen.group.xysdk.model.init.SDKDataConfig;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity implements ApiCallback, LoadingView.OnDismissListener {
    /**
     * Intent extra keys: SHOW_TAG_FRAGMENT chooses the first screen in onCreate, and
     * ACTIVITY_SEND_CODE and ACTIVITY_SEND_DATA carry outcomes back to the caller in
     * realNameNotify and exitGame.
     */
    public static final String ACTIVITY_SEND_CODE = "ACTIVITY_SEND_CODE";
    public static final String ACTIVITY_SEND_DATA = "ACTIVITY_SEND_DATA";
    public static final String ACTIVITY_SEND_MSG = "ACTIVITY_SEND_MSG";
    public static final String SHOW_TAG_FRAGMENT = "SHOW_TAG_FRAGMENT";
    /**
     * 强制登陆界面
     */
    public static final int FRAGMENT_TAG_LOGIN = 31;
    /**
     * 手机注册界面
     */
    public static final int FRAGMENT_TAG_PHONE_LOGIN = 43;
    /**
     * 实名认证界面
     */
    public static final int FRAGMENT_TAG_REAL_NAME = 35;
    /**
     * 退出游戏界面
     */
    public static final int FRAGMENT_TAG_EXIT = 34;
    /**
     * 用户中心界面
     */
    public static final int FRAGMENT_TAG_USER_CENTER = 48;

    /**
     * Layout names are turned into container view ids at runtime by JJUtils.getIDResId; the login,
     * register, phone and user-center screens use the first container, the change-password,
     * bind-phone, reset and real-name screens the second.
     */
    protected static final String LAYOUT_FL_NAME_LOGIN = "xy_xyyx_main_fl_login";
    protected static final String LAYOUT_FL_NO_LOGO = "xy_xyyx_new_view";
    private LoginFragment mLoginF;
    private AccountRegisterFragment mAccountRegisterF;
    private ResetPwdFragment mResetPwdF;
    private ResetPwdNextFragment mResetPwdNextF;
    private PhoneRegisterFragment mPhoneRegisterF;
    private PhoneNextFragment mPhoneNextF;
    private LoadingView mLoadingL;
    /**
     * Fragments this activity has added or replaced. A replace does not remove the displaced
     * fragment from the set, so entries can be detached, which is why each removal path checks
     * isAdded first. An empty set makes removeFragment and closeFragment finish the activity.
     */
    private final HashSet<Fragment> mFragments = new HashSet<>();
    /**
     * Keeps showLoadingView from stacking a second overlay; only hideLoadingView clears it.
     */
    private boolean isShowLoading;
    /**
     * Source value of the last cached login entry that login(0) read while scanning the saved
     * list.
     */
    public  String login_source;


    private BindPhoneFragment mBindPhoneF;
    private RealNameFragment mRealNameF;
    private UserCenterFragment mUserCenterF;
    private ChangePwdNewFragment mChangePwdNewF;

    /**
     * Request code that links the storage permission request to the check in
     * onRequestPermissionsResult.
     */
    public static final int WRITE_REQUEST_CODE = 0x71;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on, and the theme and layout are set here before any fragment is placed
        // into the layout's containers.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(JJUtils.getLayoutResId(this, "xy_activity_xyyx_main"));
        MenuUtil.hideBottomUIMenu(this);
        Intent intent = getIntent();
        // Without an intent there is no screen tag to read, so the activity closes at once.
        if (intent == null) {
            finish();
            return;
        }
        // A missing extra reads as 0 and closes the activity. Tag 31 runs login(0), 43 opens phone
        // registration, 35 opens real-name with the ACTIVITY_SEND_DATA string, and 48 opens the
        // user center; any other positive tag also finishes.
        int show = intent.getIntExtra(SHOW_TAG_FRAGMENT, 0);
        LogUtils.d("---------activity----------show------" + show);
        if (show <= 0) {
            finish();
            return;
        }
        if (show == FRAGMENT_TAG_LOGIN) {
            login(0);
        } else if (show  == FRAGMENT_TAG_PHONE_LOGIN) {
            showPhoneRegisterView(null);
        } else if (show == FRAGMENT_TAG_REAL_NAME){
            String s = intent.getStringExtra(ACTIVITY_SEND_DATA);
            showRealNameFragment(null, s, true);
        } else if (show == FRAGMENT_TAG_USER_CENTER){
            showUserCenterFragment(null);
        }else {
            finish();
        }
    }

    /**
     * Returns the decor view cast to FrameLayout and falls back to the content view only when the
     * decor view is null. Returns null when there is no window, and the loading-view methods then
     * skip adding or removing the overlay.
     */
    private FrameLayout getRootLayout() {
        if (getWindow() == null) {
            return null;
        }
        FrameLayout contentView = (FrameLayout) getWindow().getDecorView();
        if (contentView == null) {
            contentView = findViewById(android.R.id.content);
        }
        return contentView;
    }

    /**
     * 是否有fragment添加（用于监听back事件）
     *
     * @return boolean
     */
    private boolean isAddFragment() {
        // True when at least one tracked fragment is still attached; onBackPressed uses it to
        // swallow the back key while a screen is showing.
        for (Fragment fragment : mFragments)
            if (fragment != null && fragment.isAdded()) return true;
        return false;
    }

    /**
     * 是否为根fragment
     *
     * @return boolean
     */
    private boolean isRootFragment(Fragment fragment) {
        // Roots are the current account-register, login, reset-password and phone-register
        // instances, matched by identity against the fields. Because most show methods create a
        // fresh instance, an older instance that has been replaced no longer counts as a root.
        if (fragment.equals(mAccountRegisterF))
            return true;
        else if (fragment.equals(mLoginF))
            return true;
        else if (fragment.equals(mResetPwdF))
            return true;
        else return fragment.equals(mPhoneRegisterF);
    }

    /**
     * 移除所有的fragment
     *
     * @param removeRootF boolean true 清空所有的, false清空非根的
     */
    private void removeAllFragment(boolean removeRootF) {
        // With true, every attached fragment is removed and the set is emptied. With false, only
        // non-root fragments are removed and dropped from the set.
        if (removeRootF) {
            for (Fragment f : mFragments)
                if (f != null && f.isAdded())
                    getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            mFragments.clear();
            return;
        }
        // Non-root fragments are gathered first and taken out of the set only after the loop,
        // because removing from a HashSet during a for-each loop throws
        // ConcurrentModificationException.
        ArrayList<Fragment> removes = new ArrayList<>();
        for (Fragment f : mFragments) {
            if (f != null && !isRootFragment(f)) {
                removes.add(f);
                if (f.isAdded())
                    getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            }
        }
        for (Fragment r : removes) mFragments.remove(r);
    }

    /**
     * 删除fragment
     *
     * @param f 指定删除的fragment
     */
    private void removeBaseFragment(Fragment f) {
        // Removes the screen that asked for a switch before the show methods put the next one in.
        // The initial screens pass null, which is ignored.
        if (f == null) return;
        if (f.isAdded())
            getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        mFragments.remove(f);
    }

    /**
     * 移除Fragment
     */
    private void removeFragment(Fragment f) {
        // Back navigation from a fragment: it is removed, and if it was the last tracked fragment
        // the activity closes.
        if (f != null && f.isAdded())
            getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        mFragments.remove(f);
        if (mFragments.size() <= 0) finish();
    }

    /**
     * 添加Fragment 到 指定layoutName
     */
    public void addFragment(Fragment f, String layoutName) {
        // An already-attached fragment is skipped, because adding it a second time would make the
        // fragment manager throw IllegalStateException.
        if (f.isAdded()) return;
        getSupportFragmentManager().beginTransaction().add(JJUtils.getIDResId(this, layoutName), f).commitAllowingStateLoss();
        mFragments.add(f);
    }

    /**
     * 替换Fragment
     */
    public void replaceFragment(Fragment f, String layoutName) {
        // Replace swaps out whatever sits in the container, but the set keeps the old entries.
        // commitAllowingStateLoss lets the switch run after onSaveInstanceState without throwing,
        // at the cost that it may be lost if state is restored.
        getSupportFragmentManager().beginTransaction().replace(JJUtils.getIDResId(this, layoutName), f).commitAllowingStateLoss();
        mFragments.add(f);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while a fragment is attached, so the fragments decide when to close
        // through backFragment or closeFragment.
        if (isAddFragment()) return;
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void login(int source) {
        BaseCache cache = BaseCache.CACHE;
        LogUtils.d("BaseActivity---->login=" + cache.getPREloginDef());
        LogUtils.d("*********调用示例sdk登录************");
        JSONObject map = cache.getPREloginDef();
        ArrayList<JSONObject> list = cache.getPREAllLogin();
        LogUtils.d("BaseActivity ---> list " + list);
        if (source == 1) { // 自动登陆
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("is_aut_login", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtils.postAlignLogin(this, new LoginBaseCallback(this, this, source, jsonObject));
        } else {
            // With no default login, entries are read in order and the first one with source "SJ"
            // opens phone registration, while the first with "KD" opens the login view. An entry
            // without "source" makes getString throw, which is caught, and the loop moves on. If
            // no entry matches, no screen is added; an empty history opens the register view.
            if (map == null) {
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        try {
                            JSONObject jsonObject = list.get(i);
                            login_source = jsonObject.getString("source");
                            if (!TextUtils.isEmpty(login_source) && login_source.equals("SJ")) {
                                showPhoneRegisterView(null);
                                return;
                            } else if (!TextUtils.isEmpty(login_source) && login_source.equals("KD")) {
                                showLoginView(null);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    showRegisterView(null);
                }
            } else {
                // A default with source "SJ" needs both mobile and access_token for a phone quick
                // login; if either is missing nothing is shown. Any other source takes the account
                // path.
                String defSource = map.optString("source");
                if (!TextUtils.isEmpty(defSource) && defSource.equals("SJ")) {
                    if (!TextUtils.isEmpty(map.optString("mobile")) && !TextUtils.isEmpty(map.optString("access_token"))) {
                        // The request body holds only the credentials, while the copy given to
                        // LoginBaseCallback also carries source and is_aut_login so the callback
                        // knows how the login was made.
                        JSONObject jsonObject = new JSONObject();
                        JSONObject jsonObjectCall = new JSONObject();
                        try {
                            jsonObject.put("mobile", map.optString("mobile"));
                            jsonObject.put("access_token", map.optString("access_token"));
                            jsonObjectCall.put("mobile", map.optString("mobile"));
                            jsonObjectCall.put("access_token", map.optString("access_token"));
                            jsonObjectCall.put("source", "SJ");
                            jsonObjectCall.put("is_aut_login", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        HttpUtils.postPhoneQuick(this, jsonObject, new LoginBaseCallback(this, this, jsonObjectCall));
                    }
                } else {
                    // Example: a default of {source "KD", user_name "a", user_password "b"} posts
                    // {user_name "a", user_password "b", is_login "1"}, and the callback gets
                    // source "KD" and is_aut_login true. An empty name or password opens the
                    // register view instead.
                    if (TextUtils.isEmpty(map.optString("user_name")) || TextUtils.isEmpty(map.optString("user_password"))) {
                        showRegisterView(null);
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject jsonObjectCall = new JSONObject();
                        try {
                            jsonObject.put("user_name", map.optString("user_name"));
                            jsonObject.put("user_password", map.optString("user_password"));
                            jsonObject.put("is_login", "1");

                            jsonObjectCall.put("user_name", map.optString("user_name"));
                            jsonObjectCall.put("user_password", map.optString("user_password"));
                            jsonObjectCall.put("source", "KD");
                            jsonObjectCall.put("is_aut_login", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(map.optString("user_password"))) {
                            HttpUtils.postLogin(this, jsonObject, new LoginBaseCallback(this, this, jsonObjectCall));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void loginSuccess(JSONObject json) {
        LogUtils.d("登录通知**********");
        BaseCache.CACHE.put("user_info", json.toString());
        XYGameSDK.getInstance().loginNotify(0, json);
        XYBaseImpl.getInstance().loginSuccessNotify(json);
        // 关闭界面
        finish();
    }

    @Override
    public void realNameNotify(boolean isLogin, String ageInfo) {
        LogUtils.d("实名验证通知**********" + ageInfo);
        // 关闭界面
        Intent intent = getIntent();
        intent.putExtra(ACTIVITY_SEND_CODE, isLogin);
        intent.putExtra(ACTIVITY_SEND_DATA, ageInfo);
        setResult(FRAGMENT_TAG_REAL_NAME, intent);
        finish();
    }

    @Override
    public void skipBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void exitGame(int code) {
        // 关闭界面
        Intent intent = getIntent();
        intent.putExtra(ACTIVITY_SEND_DATA, code);
        setResult(FRAGMENT_TAG_EXIT, intent);
        finish();
    }

    @Override
    public void backFragment(Fragment f) {
        removeFragment(f);
    }

    @Override
    public void closeFragment(Fragment f) {
        if (isRootFragment(f)) finish();
        else {
            removeAllFragment(false);
            if (mFragments.size() <= 0) finish();
        }
    }

    @Override
    public void showToast(String msg) {
        // Builds a centered long toast from a custom layout and parses the message as HTML, so
        // markup in msg is rendered. API 24 and later use the flagged fromHtml overload, which
        // replaces the deprecated one-argument form used below that level.
        Toast toast = new Toast(getApplicationContext());
        View view = View.inflate(this, JJUtils.getLayoutResId(this, "xy_view_toast"), null);
        TextView tv = view.findViewById(JJUtils.getIDResId(this, "xy_toast_txt"));
        toast.setView(view);
        if (Build.VERSION.SDK_INT >= 24) {
            tv.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv.setText(Html.fromHtml(msg));
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void showLoginView(Fragment f) {
        LogUtils.d("*********调用示例sdk登录界面************");
        mLoginF = LoginFragment.newInstance(this);
        removeBaseFragment(f);
        replaceFragment(mLoginF, LAYOUT_FL_NAME_LOGIN);
    }

    @Override
    public void showChangePwdView(Fragment f) {
        // Created only on the first call and reused afterwards.
        if (mChangePwdNewF == null)
            mChangePwdNewF = ChangePwdNewFragment.newInstance(this);
        removeBaseFragment(f);
        replaceFragment(mChangePwdNewF, LAYOUT_FL_NO_LOGO);
    }

    @Override
    public void showBindPhoneFragment(Fragment f, String token) {
        // The fragment is built only once, so a token passed on a later call does not reach the
        // reused instance.
        if (mBindPhoneF == null)
            mBindPhoneF = BindPhoneFragment.newInstance(this, token);
        removeBaseFragment(f);
        replaceFragment(mBindPhoneF, LAYOUT_FL_NO_LOGO);
    }

    @Override
    public void showRegisterView(Fragment f) {
        LogUtils.d("*********调用示例sdk一键注册界面************");
        // After the register screen is shown, devices above API 30 (R) skip the storage prompt.
        // Older devices check one second later on the main looper and show the explanation dialog
        // only if write permission is missing and the stored flag is not yet set.
        mAccountRegisterF = AccountRegisterFragment.newInstance(this);
        removeBaseFragment(f);
        replaceFragment(mAccountRegisterF, LAYOUT_FL_NAME_LOGIN);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 检查写入权限
                if (!hasWritePermission() && !SDKDataConfig.getIsGetWrite(BaseActivity.this)) {
                    showPermissionExplanationDialog();
                }
            }
        } , 1000);
    }

    /**
     * Both buttons set the flag that the delayed check in showRegisterView reads, so answering
     * either way stops the prompt from returning. Only "授权" actually requests the permission.
     */
    private void showPermissionExplanationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("应用需要获取写入外部存储的权限，用于存储注册的账号密码，请授予该权限使用存储功能。您也可以选择拒绝授权，不影响正常使用。");
        builder.setPositiveButton("授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 请求权限
                ActivityCompat.requestPermissions(BaseActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_REQUEST_CODE);
                SDKDataConfig.putIsGetWrite(BaseActivity.this,true);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SDKDataConfig.putIsGetWrite(BaseActivity.this,true);
                showToast("无写入权限，需要用户手动截图存储账号密码");
            }
        });
        builder.show();
    }

    private boolean hasWritePermission() {
        // The grant state comes from ContextCompat so the check also works below API 23.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_REQUEST_CODE) {
            LogUtils.d("BaseActivity ---> onRequestPermissionsResult");
            // Shows one toast per permission in the reply; only WRITE_EXTERNAL_STORAGE is
            // requested with this code. An empty reply, as when the request is interrupted, shows
            // nothing.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // 权限已授予
                    LogUtils.d("Permission granted: " + permission);
                    showToast("授权成功，可自动截图保存账密");
                } else {
                    // 权限被拒绝
                    LogUtils.d("Permission denied: " + permission);
                    showToast("无写入权限，需要手动截图存储账密");
                }
            }
        }
    }

    @Override
    public void showPhoneRegisterView(Fragment f) {
        // Each of the following show methods builds a new instance, removes the calling fragment,
        // and replaces the container's content; the argument given, such as an account name or
        // mobile number, goes into that new instance.
        mPhoneRegisterF = PhoneRegisterFragment.newInstance(this);
        removeBaseFragment(f);
        replaceFragment(mPhoneRegisterF, LAYOUT_FL_NAME_LOGIN);
    }

    @Override
    public void showResetPwdView(Fragment f) {
        mResetPwdF = ResetPwdFragment.newInstance(this);
        removeBaseFragment(f);
        replaceFragment(mResetPwdF, LAYOUT_FL_NO_LOGO);
    }

    @Override
    public void showResetPwdNext(Fragment f, String accountName) {
        mResetPwdNextF = ResetPwdNextFragment.newInstance(this, accountName);
        removeBaseFragment(f);
        replaceFragment(mResetPwdNextF, LAYOUT_FL_NO_LOGO);
    }

    @Override
    public void showPhoneRegisterNext(Fragment f, String mobile) {
        mPhoneNextF = PhoneNextFragment.newInstance(this, mobile);
        removeBaseFragment(f);
        replaceFragment(mPhoneNextF, LAYOUT_FL_NAME_LOGIN);
    }

    @Override
    public void showRealNameFragment(Fragment f, String activity, boolean isGameConnect) {
        // Created only on the first call, so a later activity string or isGameConnect value does
        // not reach the reused fragment.
        if (mRealNameF == null)
            mRealNameF = RealNameFragment.newInstance(this, activity, isGameConnect);
        removeBaseFragment(f);
        replaceFragment(mRealNameF, LAYOUT_FL_NO_LOGO);
    }

    @Override
    public void showUserCenterFragment(Fragment f) {
        mUserCenterF = UserCenterFragment.newInstance(this);
        removeBaseFragment(f);
        replaceFragment(mUserCenterF, LAYOUT_FL_NAME_LOGIN);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The navigation bar is hidden again on pause and resume, because the system can bring it
        // back in between.
        MenuUtil.hideBottomUIMenu(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MenuUtil.hideBottomUIMenu(this);
    }

    @Override
    public void switchAccount() {
    }

    @Override
    public void finish() {
        // Every close path (login, real-name, exit, back and close) runs through here, so all
        // tracked fragments are detached before the activity goes. The slide animation is set
        // after super.finish because overridePendingTransition applies to the transition that was
        // just started.
        removeAllFragment(true);
        super.finish();
        overridePendingTransition(JJUtils.getAnimResId(this, "xy_push_right_in"), JJUtils.getAnimResId(this, "xy_push_right_out"));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoadingView() {
        // Returns early while the activity is finishing. The flag is set before the root-layout
        // check, so if there is no window it stays true and blocks further overlays until
        // hideLoadingView runs.
        if (JJUtils.isFinishing(this)){
            LogUtils.d("showLoadingView Activity == null");
            return;
        }
        if (isShowLoading) return;
        isShowLoading = true;
        mLoadingL = new LoadingView(this, this);
        // Both -1 values are MATCH_PARENT, so the overlay covers the whole window.
        mLoadingL.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        ViewGroup container = getRootLayout();
        if (container == null) return;
        container.addView(mLoadingL);
    }

    @Override
    public void hideLoadingView() {
        // Errors during removal are caught so the flag below is still cleared and the next
        // showLoadingView can work.
        try {
            if (mLoadingL != null) {
                mLoadingL.removeLoading();
                ViewGroup container = getRootLayout();
                if (container != null)
                    container.removeView(mLoadingL);
                mLoadingL = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShowLoading = false;
    }

    @Override
    public void loadViewDismiss() {
        hideLoadingView();
    }
}
