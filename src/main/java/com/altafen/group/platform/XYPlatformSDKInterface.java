/*
 * Contract between the game-facing layer and a platform implementation. It covers login and
 * privacy, account switching, role reports as string maps, exit, payment, real-name and ads, and
 * it forwards Activity lifecycle, permission and activity-result callbacks. PlatformSDK implements
 * most of it; jumpLeisureSubject, setSwitchAccountListener and startGame are left to its
 * subclasses. Results come back through the XYResultListener, RealNameResultListener or
 * XYAdResultListener passed to each call.
 */
package com.altafen.group.platform;

import android.content.Context;
import android.content.Intent;

import com.altafen.group.xysdk.callback.RealNameResultListener;
import com.altafen.group.xysdk.callback.XYAdResultListener;
import com.altafen.group.xysdk.callback.XYResultListener;
import com.altafen.group.xysdk.pay.MPayInfo;

import java.util.HashMap;

/*
平台初始化接口
* */
public interface XYPlatformSDKInterface {

    //登录界面接口
    void login(Context context,XYResultListener xyResultListener);

    //自定义隐私弹窗
    void useQdPrivacyDialog(XYResultListener xyResultListener);

    //切换账号
    void changeAccount(Context context, XYResultListener xyResultListener);

    //跳转至渠道休闲专区
    void jumpLeisureSubject();

    /**
     * PlatformSDK keeps this in a static field, so the latest listener applies to every instance.
     */
    void setBackToLoginListener(XYResultListener backToLoginListener);

    void setSwitchAccountListener(XYResultListener switchAccountListener);

    void createRoleInfo(HashMap<String, String> params);

    void enterGameInfo(HashMap<String, String> params);

    void upgradeRoleInfo(HashMap<String, String> params);

    void fixRoleNameInfo(HashMap<String, String> params);

    //退出
    void exit(Context context,XYResultListener xyResultListener);

    //支付接口
    void pay(Context context, MPayInfo xyPayinfo, XYResultListener xyResultListener);

    //实名认证
    void realName(Context context, RealNameResultListener mResultListener);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    //广告
    void Advertising(Context context, String uid, String requestType, String extension, XYAdResultListener xyADResultCallback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onNewIntent(Intent intent);

    void startGame();
}
