/*
 * Abstract base for platform integrations. It implements XYPlatformSDKInterface and leaves the
 * channel-specific steps to subclasses: init, login, silent sign-in, payment, ads, privacy and
 * activity results. Login, silent sign-in and payment first call the server through HttpManager,
 * then pass the server's result to MLoginHandle or to the subclass. initParams and
 * backToLoginListener are static and shared by all instances. initParams must be set, normally by
 * initPlatformApp, before login is called, because login reads it directly. The role-report
 * methods only log, and most lifecycle hooks are empty.
 */
package com.altafen.group.platform;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.altafen.group.http.api.HttpManager;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.client.OpenCallBack;
import com.altafen.group.reflect.ReflectQd;
import com.altafen.group.util.LogUtils;
import com.altafen.group.util.ToastUtils;
import com.altafen.group.view.AntiPayDialog;
import com.altafen.group.xysdk.callback.MLoginListener;
import com.altafen.group.xysdk.callback.RealNameResultListener;
import com.altafen.group.xysdk.callback.XYAdResultListener;
import com.altafen.group.xysdk.callback.XYResultListener;
import com.altafen.group.xysdk.login.MLoginHandle;
import com.altafen.group.xysdk.model.init.InitParams;
import com.altafen.group.xysdk.model.init.MSDKInitManager;
import com.altafen.group.xysdk.pay.MPayInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlatformSDK implements XYPlatformSDKInterface {
    protected HttpManager httpManager;
    /**
     * Static, so it is shared across instances. initPlatformApp loads it only while it is null, so
     * later calls keep the first value.
     */
    protected static InitParams initParams;
    /**
     * Static even though setBackToLoginListener assigns it through this, so the last listener set
     * applies to every instance.
     */
    protected static XYResultListener backToLoginListener;

    public PlatformSDK(Context context, final XYResultListener quitGameListener) {
        httpManager = new HttpManager(context);
        // initPlatform runs inside this constructor, before subclass field initializers and
        // constructor bodies, so subclass fields are not yet set when it runs. httpManager is
        // assigned first, so it is already available.
        initPlatform(context);
    }

    public static void initPlatformApp(Application application) {
        if (initParams == null) {
            //如果 initParams 为null，初始化多配置
            initParams = MSDKInitManager.getInstance().getMultiConfig(application, "");
        }
        // Runs on every call, including when initParams was already set before.
        ReflectQd.invokeXYAPP(application, initParams);

    }

    /**
     * 初始化
     *
     * @param context
     */
    public abstract void initPlatform(Context context);

    /**
     * 静默登陆
     * @param context
     * @param xyResultListener
     */
    public abstract void silentSignInPlatform(Context context,XYResultListener xyResultListener);

    /**
     * 登录请求
     *
     * @param xyResultListener
     */
    public abstract void loginPlatform(XYResultListener xyResultListener);


    @Override
    public void login(Context context, XYResultListener xyResultListener) {
        // Login type 2 or silent-login flag 1 selects the silent path. For example, type 1 with
        // flag 0 goes to loginPlatform.
        if(initParams.getLoginType() == 2 || initParams.getSilentLogin() == 1){
            //如果静默登录
            silentSignInPlatform(context,xyResultListener);
        }else{
            loginPlatform(xyResultListener);
        }
    }

    @Override
    public void useQdPrivacyDialog(XYResultListener mListener) {
        useQdPrivacy(mListener);
    }

    /**
     * 自定义的隐私弹窗
     * @param xyResultListener
     */
    public abstract void useQdPrivacy(XYResultListener xyResultListener);

    @Override
    public void changeAccount(Context context, XYResultListener xyResultListener) {
        LogUtils.w("PlatformSDK ---> changeAccount");
    }

    @Override
    public void setBackToLoginListener(XYResultListener backToLoginListener) {
        // This writes the static field, replacing the listener for all instances.
        this.backToLoginListener=backToLoginListener;
    }

    /**
     * 子类回调需要使用
     */
    public abstract void backToLoginPlatform();

    /*
    创建角色信息
     */
    @Override
    public void createRoleInfo(HashMap<String, String> params) {
        LogUtils.w("PlatformSDK ---> createRoleInfo");
    }


    /*
    进入游戏信息
     */
    @Override
    public void enterGameInfo(HashMap<String, String> params) {
        LogUtils.w("PlatformSDK ---> enterGameInfo");
    }

    /*
    升级角色信息
     */
    @Override
    public void upgradeRoleInfo(HashMap<String, String> params) {
        LogUtils.w("PlatformSDK ---> upgradeRoleInfo");
    }
    /*
    角色改名信息
     */
    @Override
    public void fixRoleNameInfo(HashMap<String, String> params) {
        LogUtils.w("PlatformSDK ---> fixRoleNameInfo");
    }

    /**
     * 登录结果回调
     *
     * @param context
     * @param resultParams
     */
    public void loginSuccessCallback(final Context context, String resultParams, final XYResultListener xyResultListener,final MLoginListener mLoginListener) {
        LogUtils.w("PlatformSDK ---> loginSuccessCallback");
        // resultParams is sent to the server through mLogin. On failure, the game listener gets
        // the server's code and mLoginListener gets "203".
        httpManager.mLogin(resultParams, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData loginData) {
                // mLoginListener hears success as soon as the server accepts the login, before
                // MLoginHandle.loginData processes the data.
                mLoginListener.data("0","登录成功");
                MLoginHandle.loginData(context,loginData,xyResultListener,mLoginListener);
            }

            @Override
            public void onFail(int code,String msg) {
                xyResultListener.onFail(code,msg);
                mLoginListener.data("203",msg);
            }
        });
    }


    @Override
    public void exit(Context context, XYResultListener xyResultListener) {
        LogUtils.w("PlatformSDK ---> exit");
    }

    /**
     * 自定义实现支付
     *
     * @param xyPayinfo
     * @param xyPayResultCallback
     */
    public abstract void payPlatformSDK(Context context, MPayInfo xyPayinfo, String params, XYResultListener xyPayResultCallback);

    @Override
    public void pay(final Context context, final MPayInfo xyPayinfo, final XYResultListener xyResultListener) {
        httpManager.payOrderRequest(xyPayinfo, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData orderEntity) {
                // Code 200 means the server created the order. Its data field must be a JSON
                // object holding cch_data, which is handed unchanged to the subclass.
                if (orderEntity.getCode() == 200) {
                    try {
                        JSONObject data = new JSONObject(orderEntity.getData());
                        String cch_data = data.getString("cch_data");
                        LogUtils.d("channel sdk cch_data = " + cch_data);
                        // The wrapper listener forwards success and failure unchanged to the
                        // caller's listener.
                        payPlatformSDK(context, xyPayinfo, cch_data, new XYResultListener() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                xyResultListener.onSuccess(bundle);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                xyResultListener.onFail(code, msg);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        xyResultListener.onFail(203, "支付异常");
                    }

                } else if (orderEntity.getCode() == -999) {
                    // This branch only shows the dialog with the server message. The caller's
                    // listener gets no callback here.
                    new AntiPayDialog(context, orderEntity.getMsg()).show();
                } else {
                    // Any other server code shows the message as a toast and reports it with code
                    // 203.
                    ToastUtils.show(context, orderEntity.getMsg());
                    xyResultListener.onFail(203,orderEntity.getMsg());
                }
            }

            @Override
            public void onFail(int code,String msg) {
                LogUtils.d("my pay onFail");
                xyResultListener.onFail(code,msg);
            }
        });
    }

    public void silentSignInResult(final Context context, final XYResultListener xyResultListener) {
        // The trailing true is a flag passed to silentSignInRequest.
        httpManager.silentSignInRequest(new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData loginData) {
                // The MLoginListener passed here ignores its data, so only xyResultListener learns
                // the outcome.
                MLoginHandle.loginData(context, loginData,xyResultListener, new MLoginListener() {
                    @Override
                    public void data(String code, String msg) {

                    }
                });

            }

            @Override
            public void onFail(int code,String msg){
                xyResultListener.onFail(code,msg);
            }
        },true);
    }

    @Override
    public void Advertising(Context context, String requestType, String ad_id, String ADconfig, final XYAdResultListener mADListener) {
        // Each ad event from the subclass is forwarded unchanged to mADListener, keeping its state
        // value.
        adPlatformSDK(context, ad_id, new XYAdResultListener() {
            @Override
            public void onAdLoadFail(int onAdState) {
                mADListener.onAdLoadFail(onAdState);
            }

            @Override
            public void onAdLoadSuccess(int onAdState) {
                mADListener.onAdLoadSuccess(onAdState);
            }

            @Override
            public void onAdClicked(int mOnAdState) {
                mADListener.onAdClicked(mOnAdState);
            }

            @Override
            public void onAdShow(int mOnAdState) {
                mADListener.onAdShow(mOnAdState);
            }

            @Override
            public void onAdClose(int mOnAdState) {
                mADListener.onAdClose(mOnAdState);
            }

            @Override
            public void onAdLeave(int mOnAdState) {
                mADListener.onAdLeave(mOnAdState);
            }

            @Override
            public void onAdFail(int onAdState) {
                mADListener.onAdFail(onAdState);
            }

            @Override
            public void onRewarded() {
                mADListener.onRewarded();
            }

            @Override
            public void onFail(int onAdState, String Msg) {
                mADListener.onFail(onAdState, Msg);
            }
        });
    }


    /**
     * 广告
     *
     * @param context
     * @param ad_id              广告ID
     * @param xyADResultCallback 广告回调
     */
    public abstract void adPlatformSDK(Context context, String ad_id, final XYAdResultListener xyADResultCallback);


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Empty here; a subclass overrides the lifecycle hooks its platform needs.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onNewIntent(Intent intent) {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.w("PlatformSDK ---> onActivityResult");
        // The result is logged, then passed unchanged to the subclass.
        ActivityResultPlatform(requestCode, resultCode, data);

    }

    @Override
    public void realName(Context context, RealNameResultListener mResultListener) {

    }

    public abstract void ActivityResultPlatform(int requestCode, int resultCode, Intent data);
}
