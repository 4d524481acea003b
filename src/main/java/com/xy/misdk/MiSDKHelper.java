/*
 * Singleton bridge to a game-center SDK for login, payment and exit. init stores the activity,
 * context and result callback and records the user's agreement, and login, pay and exit then use
 * those stored values. The login listener stores the account and posts a message code to a
 * Handler, which calls the MiResultCallback on the looper of the thread that built the singleton.
 * The pay listener calls the callback directly.
 */
package com.xy.misdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.altafen.group.xysdk.callback.XYResultListener;
import com.altafen.group.xysdk.model.init.InitParams;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MiSDKHelper {
	private static final String TAG = "MiSDKHelper";

	private static MiSDKHelper instance;

	/**
	 * Replaced by the map passed to submitRoleData once a user has logged in.
	 */
	public HashMap<String, String> map = new HashMap<String, String>();
	protected Activity mActivity;
	protected Context mContext;
	protected XYResultListener exitListener;
	protected MiResultCallback mCallback;
	protected static final int MSG_LOGIN_SUCCESS = 300;
	protected static final int MSG_LOGIN_FAILED = 400;
	protected static final int MSG_LOGIN_CANCEL = 500;
	protected static final int MSG_LOGIN_IN_OPERATION = 600;

	/**
	 * Static and set only on a successful login, so submitRoleData uses it to tell whether any
	 * user is logged in.
	 */
	private static MiAccountInfo mAccountInfo;
	/**
	 * The no-argument Handler binds to the looper of the thread constructing the singleton, so
	 * that thread must have one.
	 */
	private Handler handler = new MiHandler();

	public static MiSDKHelper getInstance() {
		if (null == instance) {
			synchronized (MiSDKHelper.class) {
				if (null == instance) {
					instance = new MiSDKHelper();
				}
			}
		}
		return instance;
	}

	public void initApp(Application application, InitParams initParams) {

	}

	public void init(Activity activity, Context context, MiResultCallback callback) {
		this.mActivity = activity;
		this.mContext = context;
		this.mCallback = callback;

		MiCommplatform.getInstance().onUserAgreed(context);

	}
	/*
	* 登陆
	* */
	public void login() {
		MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
				// Any code other than the four listed posts nothing, so the callback hears nothing
				// about that attempt.
				switch (code) {
					case 0:
						//登陆成功
						Log.d("MiSDKHelper", "login success ---> uid: " + accountInfo.getUid());
						// Stored before the message is posted so the handler finds the account
						// when it calls onLoginSuccess.
						mAccountInfo = accountInfo;
						handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
						break;
					case -12:
						//登陆取消
						handler.sendEmptyMessage(MSG_LOGIN_CANCEL);
						break;
					case -102:
						//登陆失败
						handler.sendEmptyMessage(MSG_LOGIN_FAILED);
						break;
					case -18006:
						//登陆进行中
						handler.sendEmptyMessage(MSG_LOGIN_IN_OPERATION);
						break;
				}
			}
		});
	}

	/*
	* 游戏数据上传
	* */
	public void submitRoleData(HashMap<String,String> map) {
		// Before login this shows a toast and returns, leaving the previous map in place.
		if (mAccountInfo == null) {
			Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}

		this.map = map;


	}
	/*
	* 游戏内支付
	* */
	public void pay(String payJson,int rmb) {
		MiBuyInfo miBuyInfo = new MiBuyInfo();

		Log.d("MiSDKHelper", "pay ---> json: " + payJson);
		try {
			// The setters run only after all three keys parse, so a missing key leaves miBuyInfo
			// with no fields set, and it is still passed to miUniPay.
			JSONObject o = new JSONObject(payJson);
			final String cpOrderId = o.getString("cpOrderId");
			final int amount = o.getInt("amount");
			String cpUserInfo = o.getString("cpUserInfo");
			miBuyInfo.setCpOrderId(cpOrderId);
			miBuyInfo.setCpUserInfo(cpUserInfo);
			miBuyInfo.setAmount(amount);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
			@Override
			public void finishPayProcess(int code) {
				switch (code) {
					// Success reports 0, while cancel and failure both report 203 and differ only
					// in message. In-progress shows a toast and sends no callback.
					case 0:
						//支付成功
						mCallback.inBillingResult(0,"支付成功");
						break;
					case -18004:
						//支付取消
						mCallback.inBillingResult(203,"支付取消");
						break;
					case -18006:
						//支付正在进行中
						Toast.makeText(mActivity, "支付正在进行", Toast.LENGTH_SHORT).show();
						break;
					case -18003:
						//支付失败
						mCallback.inBillingResult(203,"支付失败");
						break;

					default:
						break;
				}
			}
		});
	}

	/*
	* 退出游戏
	* */
	public void exit(Context context, final XYResultListener xyResultListener) {
		// The context is cast to Activity, so passing any other Context throws ClassCastException.
		MiCommplatform.getInstance().miAppExit((Activity) context, new OnExitListner() {
			@Override
			public void onExit(int code) {
				// Only code 10001 ends the game: the listener gets an empty Bundle and then the
				// process exits, and any other code returns to the game.
				if (code == 10001) {
					xyResultListener.onSuccess(new Bundle());
					System.exit(0);
				}
			}
		});
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

	private class MiHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// The three non-success outcomes all report 203 and differ only in their message
				// text.
				case MSG_LOGIN_SUCCESS:
					mCallback.onLoginSuccess(mAccountInfo);
					break;
				case MSG_LOGIN_FAILED:
					mCallback.onLoginFail(203,"登录失败");
					break;
				case MSG_LOGIN_CANCEL:
					mCallback.onLoginFail(203,"登录取消");
					break;
				case MSG_LOGIN_IN_OPERATION:
					mCallback.onLoginFail(203,"登录正在进行");
					break;
				default:
					break;
			}
		}
	}
}
