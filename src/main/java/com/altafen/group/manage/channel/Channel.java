/*
 * Base class of empty hooks for a channel integration. Every method except showToast has an empty
 * body, so a subclass overrides only what its channel needs. SdkManager loads such a subclass by
 * reflection and calls through it. The lifecycle hooks mirror Activity callbacks and pass the
 * Activity along. showToast uses the context stored by SdkManager.initApplication, so it depends
 * on that call having run.
 */
package com.altafen.group.manage.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.altafen.group.manage.SdkManager;
import com.altafen.group.util.ToastUtils;
import com.altafen.group.xysdk.model.init.InitParams;

import org.json.JSONObject;

/**
 * Not abstract, so a plain Channel is a working do-nothing channel apart from showToast.
 */
public class Channel {

    /**
     * 初始化Application
     *
     * @param oApplication Application
     * @param initParams   游戏信息
     */
    public void initApplication(Application oApplication, InitParams initParams) {
    }

    /**
     * 初始化
     *
     * @param activity Activity
     */
    public void init(final Activity activity) {
    }

    /**
     * 专门给到渠道用户信息
     *
     * @param activity
     */
    public void alignLogin(final Activity activity) {
    }

    /**
     * 游戏登录
     *
     * @param activity
     */
    public void login(Activity activity) {
    }

    /**
     * Empty here, like login and pay, so nothing happens unless a subclass overrides it.
     */
    public void showRealName(Activity activity) {
    }

    /**
     * 游戏支付
     *
     * @param activity
     */
    public void pay(Activity activity, JSONObject oJSONObject) {
    }



    /**
     * 角色信息上报
     *
     * @param context
     * @param roleInfo
     */
    public void reportData(Context context, JSONObject roleInfo) {
    }

    /**
     * 游戏退出操作
     *
     * @param activity Activity
     */
    public void exit(Activity activity) {
    }

    /**
     * 游戏注销操作
     *
     * @param activity Activity
     */
    public void switchAccount(Activity activity) {
    }

    /**
     * 以下为Activity的Sdk生命周期调用
     */
    public void onCreate(final Activity activity) {
    }

    public void onResume(final Activity activity) {
    }

    public void onRestart(final Activity activity) {
    }

    public void onStart(final Activity activity) {
    }

    public void onPause(final Activity activity) {
    }

    public void onStop(final Activity activity) {
    }

    public void onDestroy(final Activity activity) {
    }

    public void onNewIntent(final Activity activity, Intent intent) {
    }

    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void hideFloatView() {
    }

    public void showToast(String message) {
        // Uses the application context, not an Activity, so it can be called without a screen.
        // Before SdkManager.initApplication has run, it passes a null context.
        ToastUtils.show(SdkManager.INSTANCE.getApplicationContext(), message);
    }

    public void showLoadingView() {
    }

    public void hideLoadingView() {
    }

    public void quickAccount(final Activity activity) {
    }

    /**
     * Unlike the lifecycle hooks above, no Activity is passed, so an override must get its context
     * elsewhere.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void payYSDK(Activity activity, String cchData) {
    }

    /**
     * 此方法用于回调
     *
     * @param loginJson loginJson
     */
    public void loginSuccessNotify(final int isLogin, JSONObject loginJson) {
    }
}
