/*
 * Adapts the PlatformSDK base class to two singletons: XYSDK for login, payment, role reporting
 * and exit, and XYAdSDK for video ads. initPlatform must run first with an Activity, because it
 * stores the Activity and context and registers the callbacks that both singletons report through.
 * Those callbacks forward to listener fields that loginPlatform, payPlatformSDK and adPlatformSDK
 * store before starting each request, so each listener gets the outcome of the latest request of
 * its kind. A successful login goes through loginToServer to the base class's loginSuccessCallback
 * on the UI thread.
 */
package com.xy.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.altafen.group.platform.PlatformSDK;
import com.altafen.group.util.LogUtils;
import com.altafen.group.xysdk.callback.MLoginListener;
import com.altafen.group.xysdk.callback.XYAdResultListener;
import com.altafen.group.xysdk.callback.XYResultListener;
import com.altafen.group.xysdk.pay.MPayInfo;
import com.xy.adsdk.XYAdCallback;
import com.xy.adsdk.XYAdSDK;
import com.xy.sdk.qdsdk.XYGameCallback;
import com.xy.sdk.qdsdk.XYSDK;

import java.util.HashMap;

import org.json.JSONObject;

public class XY extends PlatformSDK{
    protected Activity mActivity;
    protected XYAdResultListener mAdResultCallback;
    protected XYResultListener loginResultListener;
    protected XYResultListener backLoginResultListener;
    protected XYResultListener payResultListener;
    protected Context mContext;

    public XY(Context context, XYResultListener initCallBack) {
        super(context, initCallBack);
    }

    @Override
    public void initPlatform(Context context) {
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        mActivity = (Activity) context;
        mContext = context;
        LogUtils.d("XY ---> init");
        XYSDK.getInstance().init(mActivity, context, new XYGameCallback() {
            @Override
            public void onLoginOk(String msg, int errorCode, JSONObject json) {
                // The message and code are dropped; only the account JSON goes on.
                loginToServer(json);
            }
            @Override
            public void onLoginFail(String msg, int errorCode) {
                loginResultListener.onFail(errorCode,msg);
            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onPayResult(boolean result, String msg) {
                if(result) {
                    payResultListener.onSuccess(new Bundle());
                }else{
                    // Every failed payment is reported with the fixed code 203 and the message the
                    // SDK supplies.
                    payResultListener.onFail(203, msg);
                }
            }
        });

        // Each ad event is forwarded unchanged to the listener from the latest adPlatformSDK call.
        XYAdSDK.getInstance().init(mActivity, mContext, new XYAdCallback() {
            @Override
            public void onAdLoadSuccess(int result) {
                mAdResultCallback.onAdLoadSuccess(result);
            }

            @Override
            public void onAdLoadFail(int result) {
                mAdResultCallback.onAdLoadFail(result);
            }

            @Override
            public void onAdShow(int result) {
                mAdResultCallback.onAdShow(result);
            }

            @Override
            public void onAdFail(int result) {
                mAdResultCallback.onAdFail(result);
            }

            @Override
            public void onAdClicked(int result) {
                mAdResultCallback.onAdClicked(result);
            }

            @Override
            public void onAdClose(int result) {
                mAdResultCallback.onAdClose(result);
            }

            @Override
            public void onRewarded() {
                mAdResultCallback.onRewarded();
            }

            @Override
            public void onAdLeave(int result) {
                mAdResultCallback.onAdLeave(result);
            }
        });

    }

    @Override
    public void loginPlatform(XYResultListener loginCallBack) {
        LogUtils.d("XY ---> onLogin");
        // Stored before login() starts, because onLoginFail and loginToServer read this field when
        // the result arrives.
        this.loginResultListener = loginCallBack;
        XYSDK.getInstance().login();
    }

    @Override
    public void silentSignInPlatform(Context context, XYResultListener xyResultListener) {

    }

    @Override
    public void changeAccount(Context context, XYResultListener mCallBack){
        super.changeAccount(context,mCallBack);
        // The new login reports through the same callbacks to loginResultListener, which
        // changeAccount does not replace; mCallBack goes only to the base class.
        XYSDK.getInstance().login();
    }

    public void loginToServer(final JSONObject json){
        // Switches to the UI thread, then hands the serialized JSON and the stored login listener
        // to the base class. The MLoginListener passed along ignores its result.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginSuccessCallback(mContext, json.toString(), loginResultListener, new MLoginListener() {
                    @Override
                    public void data(String state, String msg) {
                    }
                });
            }
        });
    }

    @Override
    public void startGame(){

    }

    @Override
    public void setBackToLoginListener(XYResultListener xyResultListener){
        super.setBackToLoginListener(xyResultListener);
        // Kept here as well so that backToLoginPlatform can report to it.
        backLoginResultListener = xyResultListener;
    }

    @Override
    public void setSwitchAccountListener(XYResultListener xyResultListener) {

    }

    @Override
    public void ActivityResultPlatform(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void jumpLeisureSubject() {

    }

    @Override
    public void backToLoginPlatform() {
        // Does nothing when no listener has been set.
        if(backLoginResultListener != null){
            backLoginResultListener.onSuccess(new Bundle());
        }
    }

    @Override
    public void useQdPrivacy( XYResultListener xyResultListener) {

    }

    @Override
    public void pay(Context context, MPayInfo mPayInfo, XYResultListener xyResultListener) {
        super.pay(context, mPayInfo, xyResultListener);
    }

    @Override
    public void payPlatformSDK(Context context, MPayInfo payInfo, String minfo, XYResultListener payResultListener) {
        // Stored before the payment starts so that onPayResult reaches this request's listener;
        // minfo is passed on unchanged.
        this.payResultListener = payResultListener;
        XYSDK.getInstance().pay(minfo);
    }

    @Override
    public void createRoleInfo(HashMap<String, String> hashMap) {
        super.createRoleInfo(hashMap);
        LogUtils.d("XY ---> createRoleInfo");
        // All four role hooks send the same map to submitRoleData after the base class has handled
        // it.
        XYSDK.getInstance().submitRoleData(hashMap);
    }

    @Override
    public void enterGameInfo(HashMap<String, String> hashMap) {
        super.enterGameInfo(hashMap);
        LogUtils.d("XY ---> enterGameInfo");
        XYSDK.getInstance().submitRoleData(hashMap);
    }

    @Override
    public void fixRoleNameInfo(HashMap<String, String> hashMap) {
        super.fixRoleNameInfo(hashMap);
        LogUtils.d("XY ---> fixRoleNameInfo");
        XYSDK.getInstance().submitRoleData(hashMap);
    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> hashMap) {
        super.upgradeRoleInfo(hashMap);
        LogUtils.d("XY ---> upgradeRoleInfo");
        XYSDK.getInstance().submitRoleData(hashMap);
    }

    @Override
    public void exit(Context context, XYResultListener exitCallBack) {
        super.exit(context, exitCallBack);
        LogUtils.d("XY ---> exit");
        // The same exit callback goes to both the base class and XYSDK.
        XYSDK.getInstance().exit(context, exitCallBack);
    }

    @Override
    public void adPlatformSDK(Context context, String adv_type, XYAdResultListener adResultCallback) {
        mAdResultCallback = adResultCallback;
        // Type "1" loads a video and "2" shows one; any other value only replaces the stored
        // listener.
        if(adv_type.equals("1")) {
            XYAdSDK.getInstance().loadVideo();
        }else{
            if(adv_type.equals("2")){
                XYAdSDK.getInstance().showVideo();
            }
        }
    }
}
