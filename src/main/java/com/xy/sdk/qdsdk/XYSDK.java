/*
 * Lazily created singleton that hands login, payment, role reporting and exit calls straight to
 * MiSDKHelper. init stores the game callback and registers a MiResultCallback that turns
 * MiSDKHelper's events into XYGameCallback calls: account fields become a JSON object and a pay
 * state becomes a boolean. Login and pay results reach mCallback only after init has registered
 * it.
 */
package com.xy.sdk.qdsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.altafen.group.xysdk.callback.XYResultListener;
import com.altafen.group.xysdk.model.init.InitParams;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xy.misdk.MiResultCallback;
import com.xy.misdk.MiSDKHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XYSDK {

	private static final String TAG = "XYSDK";

	private static XYSDK instance;

	public static XYSDK getInstance() {
		if (instance == null) {
			synchronized (XYSDK.class) {
				// The second check inside the lock stops two racing threads from both creating an
				// instance.
				if (instance == null) {
					instance = new XYSDK();
				}
			}
		}
		return instance;
	}

	@SuppressWarnings("static-access")
	public void initApp(Application appContext, InitParams param) {
		MiSDKHelper.getInstance().initApp(appContext, param);
	}

	/**
	 * Set by init and replaced by each later init; every event below goes to whichever callback is
	 * current at that moment.
	 */
	public XYGameCallback mCallback;

	public void init(final Activity activity, Context context,
			final XYGameCallback mGameCallback) {
		this.mCallback = mGameCallback;

		MiSDKHelper.getInstance().init(activity, context,
				new MiResultCallback() {

					@Override
					public void onLoginSuccess(MiAccountInfo accountInfo) {

						JSONObject json = null;
						try {
							json = new JSONObject();
							// Packs uid, sessionId and nikename under exactly those keys, then
							// reports success with code 0.
							json.put("uid", accountInfo.getUid());
							json.put("sessionId", accountInfo.getSessionId());
							json.put("nikename", accountInfo.getNikename());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.d(TAG, "登录成功 ---> json: " + json.toString());
						if (null != json) {
							mCallback.onLoginOk("登录成功", 0, json);
						}
					}

					@Override
					public void onLoginFail(int errorCode, String message) {

						if (null != mCallback) {
							mCallback.onLoginFail(message, errorCode);
						}
					}

					@Override
					public void onLogout() {
						if (null != mCallback) {

							mCallback.onLogout();
						}
					}

					@Override
					public void inBillingResult(int paystate, String message) {
						if (null != mCallback) {
							// Pay state 0 means success and every other value is reported as a
							// failure; the message is passed through either way.
							if (paystate == 0) {
								mCallback.onPayResult(true, message);
							} else {
								mCallback.onPayResult(false, message);
							}
						}
					}
				});
	}

	/** 登录 */
	public void login() {
		MiSDKHelper.getInstance().login();
	}

	/**
	 * 支付
	 * 
	 */
	public void pay(String miInfo) {
		MiSDKHelper.getInstance().pay(miInfo, 1);
	}

	/**
	 * 角色信息上报接口
	 */
	@SuppressWarnings("static-access")
	public void submitRoleData(HashMap<String, String> roleDataParam) {
		MiSDKHelper.getInstance().submitRoleData(roleDataParam);
	}

	@SuppressWarnings("static-access")
	public void exit(Context context,
			XYResultListener mLogoutResultCallback) {
		MiSDKHelper.getInstance().exit(context, mLogoutResultCallback);
	}
}
