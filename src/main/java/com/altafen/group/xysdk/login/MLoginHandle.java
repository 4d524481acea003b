/*
 * Turns a login server response into stored credentials and a success Bundle for the caller.
 * loginData takes a ResponseData whose data holds access_token and uinfo; it stores both through
 * LoginDataConfig and caches a summary in BaseCache. loginMyData parses a raw JSON string, applies
 * the fatigue_info gate, stores the token and user info, then extracts auth_info and age into
 * static fields for the real-name listener. Failures are reported through onFail with code 203.
 */
package com.altafen.group.xysdk.login;

import android.content.Context;
import android.os.Bundle;

import com.altafen.group.XYGameSDK;
import com.altafen.group.config.XYConstant;
import com.altafen.group.data.BaseCache;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.util.LogUtils;
import com.altafen.group.util.ToastUtils;
import com.altafen.group.view.AntiDialog;
import com.altafen.group.xysdk.callback.MLoginListener;
import com.altafen.group.xysdk.callback.RealNameResultListener;
import com.altafen.group.xysdk.callback.XYResultListener;
import com.altafen.group.xysdk.model.init.GetGameConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class MLoginHandle {
    /**
     * Shared static state set by loginMyData: the age from the last login's auth_info, or 0 when
     * it is absent or unparsable.
     */
    public static int age;
    /**
     * The raw auth_info string from the last loginMyData call, reset to null at the start of its
     * extraction step.
     */
    public static String login_auth_info;


    /**
     * 原登录
     */
    public static void loginData(Context mContext, ResponseData responseData, XYResultListener xyResultListener, MLoginListener login) {
        if (responseData != null) {
            // Only code 200 counts as success. Any other code passes the server message to the
            // listener and also shows it as a toast.
            if (responseData.getCode() == 200) {
                JSONObject jsonCLogin =  new JSONObject();
                try {
                    // the raw response carries the access token, so it is not logged
                    LogUtils.w("login uinfo ===> received");

                    // getString throws JSONException when access_token or uinfo is missing, which
                    // leads to the catch below. That reports 203 without a toast, and any value
                    // already written to LoginDataConfig stays stored.
                    JSONObject cLoginObject =  new JSONObject(responseData.getData());

                    LoginDataConfig.setLoginToken(mContext, cLoginObject.getString("access_token"));

                    LoginDataConfig.setLoginUinfo(mContext, cLoginObject.getString("uinfo"));

                    jsonCLogin.put("access_token",cLoginObject.getString("access_token"));
                    jsonCLogin.put("login_info",cLoginObject.getString("uinfo"));


                    if (xyResultListener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("login_token",cLoginObject.getString("access_token"));
                        bundle.putString("login_uinfo",cLoginObject.getString("uinfo"));
                        // getGameConfig must be non-null here, because cchid, appid and mdid are
                        // read from it for the Bundle.
                        GetGameConfig gameConfig = XYGameSDK.getInstance().getGameConfig();
                        bundle.putString("cchid",gameConfig.getCchid());
                        bundle.putString("appid",gameConfig.getAppid());
                        bundle.putString("mdid",gameConfig.getMdid());
                        LogUtils.w("MLoginHandle--->" + bundle.keySet());
                        xyResultListener.onSuccess(bundle);
                    }
                    LogUtils.d("MLoginHandle ---> jsonCLogin: " + jsonCLogin.optString("login_info"));
                    // Cached only after the listener returns, as JSON with the keys access_token
                    // and login_info.
                    BaseCache.CACHE.put("account_userinfo", jsonCLogin.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (xyResultListener != null) {
                        xyResultListener.onFail(203, "服务器返回值错误");
                    }
                }
            } else {
                if (xyResultListener != null) {
                    xyResultListener.onFail(203, responseData.getMsg());
                }
                ToastUtils.show(mContext, responseData.getMsg());
            }
        } else {
            if (xyResultListener != null) {
                xyResultListener.onFail(203, "服务器返回值错误");
            }
            ToastUtils.show(mContext, "服务器返回值错误");
        }
    }



    /**
     * 新登录
     */
    public static void loginMyData(Context mContext, String data, XYResultListener xyResultListener, final RealNameResultListener realNameListener) {
        try {
            // The uinfo value inside data is itself a JSON string, so it is parsed separately. A
            // missing or malformed uinfo returns with 203 before anything is stored.
            JSONObject myloginObject = new JSONObject(data);
            JSONObject cLoginObject = null;
            try {
                String uinfoJsonString = myloginObject.getString("uinfo");
                cLoginObject = new JSONObject(uinfoJsonString);

            } catch (JSONException e) {
                e.printStackTrace();
                if (xyResultListener != null) {
                    xyResultListener.onFail(203, "服务器返回值错误");
                }
                return;
            }
            try {
                // optJSONObject yields null when fatigue_info is absent, and the resulting
                // exception is caught below, so the gate is skipped. If fatigue_info lacks
                // enter_game, optBoolean gives false and the dialog is shown with an empty notice.
                JSONObject fatigues_ob = myloginObject.optJSONObject("fatigue_info");
                boolean enter_game = fatigues_ob.optBoolean("enter_game");
                String  notice_msg = fatigues_ob.optString("notice_msg");

                XYConstant.ENTER_GAME = enter_game;
                XYConstant.NOTICE_MSG = notice_msg;

                LogUtils.w("enter_game="+enter_game+"/notice_msg="+notice_msg);
                if (!enter_game){
                    //填充界面数据
                    new AntiDialog(XYGameSDK.getInstance().reference.get(),notice_msg).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Copies the top-level token into the parsed uinfo. The stored uinfo therefore
            // includes access_token, while the Bundle's login_uinfo is the original string without
            // it.
            cLoginObject.put("access_token", myloginObject.getString("access_token"));

            LoginDataConfig.setLoginToken(mContext, myloginObject.getString("access_token"));

            LoginDataConfig.setLoginUinfo(mContext, cLoginObject.toString());


            if (xyResultListener != null) {

                Bundle bundle = new Bundle();
                bundle.putString("login_token",cLoginObject.getString("access_token"));
                bundle.putString("login_uinfo",myloginObject.getString("uinfo"));
                GetGameConfig gameConfig = XYGameSDK.getInstance().getGameConfig();
                bundle.putString("cchid",gameConfig.getCchid());
                bundle.putString("appid",gameConfig.getAppid());
                bundle.putString("mdid",gameConfig.getMdid());
                LogUtils.w("MLoginHandle--->" + bundle.keySet());
                xyResultListener.onSuccess(bundle);
            }
            // Reset first, so a login without auth_info does not keep the previous call's values.
            login_auth_info = null;
            age = 0;
            try {
                JSONObject object = new JSONObject(data);
                // If auth_info parses but has no age, login_auth_info keeps the string while age
                // stays 0.
                login_auth_info = object.getString("auth_info");
                JSONObject auth_info_object = new JSONObject(login_auth_info);
                age = auth_info_object.getInt("age");
                LogUtils.d("loginGameSuccessCallback ---> age: " + age);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d("loginGameSuccessCallback ---> login_auth_info: " + login_auth_info);
            // A zero age skips the real-name callback. For example, an auth_info holding
            // {"age":18} sets age to 18, and the listener then receives that auth_info string.
            if (age == 0) {
                return;
            }
            if (realNameListener != null) {
                realNameListener.onRealNameResult(login_auth_info);
            }
        }catch (Throwable throwable){
            // Any other failure, including one thrown by a listener, is only printed, and the
            // caller gets no onFail.
            throwable.printStackTrace();
        }
    }

}
