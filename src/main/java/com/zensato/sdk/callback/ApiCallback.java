package com.zensato.sdk.callback;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/**
 * @describe: 接口回调方法
 */
public interface ApiCallback {
    //切换账号
    void switchAccount();

    /**
     * 开启加载
     */
    void showLoadingView();

    /**
     * 关闭加载
     */
    void hideLoadingView();

    /**
     * 打开网页
     */
    void skipBrowser(String url);

    /**
     * 登录成功
     * @param data 登录返回数据
     */
    void loginSuccess(JSONObject data);

    /**
     * 切换登录方式
     * @param type
     */
    void login(int type);

    /**
     * 登录界面
     * @param fragment
     */
    void showLoginView(Fragment fragment);

    /**
     * 退出界面
     * @param type
     */
    void exitGame(int type);

    /**
     * 手机注册请求短信
     * @param fragment
     */
    void showPhoneRegisterView(Fragment fragment);

    /**
     * 手机注册请求验证码页面下一步
     * @param fragment
     * @param phone 手机号
     */
    void showPhoneRegisterNext(Fragment fragment, String phone);

    /**
     * 后退
     */
    void backFragment(Fragment from);

    /**
     * 实名认证打开界面方法
     */
    void showRealNameFragment(Fragment fragment, String realName, boolean birthdayEdit);

    /**
     * 关闭当前界面
     */
    void closeFragment(Fragment fragment);

    /**
     * showLoginView and showPhoneRegisterView must accept a null fragment, because
     * LoginBaseCallback passes null after a failed automatic login. loginSuccess can receive null
     * when the response data is not valid JSON.
     */
    void realNameNotify(boolean status, String msg);

    // 开启用户界面
    void showUserCenterFragment(Fragment fragment);

    /**
     *  账号密码注册界面
     */
    void showRegisterView(Fragment fragment);


    /**
     * 绑定手机界面下一步方法
     */
    void showBindPhoneFragment(Fragment fragment, String phone);

    /**
     * 重置密码界面方法
     */
    void showResetPwdView(Fragment fragment);

    /**
     * 重置密码短信验证下一步
     */
    void showResetPwdNext(Fragment fragment, String phone);

    /**
     * 修改密码
     * @param fragment
     */
    void showChangePwdView(Fragment fragment);


    /**
     * 显示Toast
     */
    void showToast(String message);


}
