/*
 * Coordinates SDK startup. getGameConfig gathers device identifiers, caches them in the
 * SDKDataConfig preferences and derives a device ID, then builds a GetGameConfig and checks the
 * bundled SDK version. getMultiConfig and getEventConfig turn asset JSON files into InitParams and
 * InitEvent, with defaults when parsing yields null. init stores the app key and sends the init
 * request, whose outcome reaches the XYResultListener. Stored values persist across launches, so
 * the Android ID, MAC, IMEI and device ID are computed only while their stored value is empty.
 */
package com.altafen.group.xysdk.model.init;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.altafen.group.config.XYGameSDKConstant;
import com.altafen.group.data.BaseCache;
import com.altafen.group.http.api.HttpManager;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.client.AdvertisingIdClient;
import com.altafen.group.http.client.OpenCallBack;
import com.altafen.group.util.LogUtils;
import com.altafen.group.util.SDKUtils;
import com.altafen.group.util.ToastUtils;
import com.altafen.group.util.device.DeviceUtils;
import com.altafen.group.util.device.RandomStringGenerator;
import com.altafen.group.xysdk.callback.XYResultListener;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MSDKInitManager {

	public static boolean isLoad = true;
	/**
	 * Monitor for the double-checked creation in getInstance; the zero-length array only serves as
	 * a lock object.
	 */
	public static byte[] lock = new byte[0];

	private HttpManager mHttpManager;
	private static MSDKInitManager mInstance;
	private String sdkversion;

	private int devInitTime = 1;

	private GetGameConfig gameConfig = null;

	public static boolean isEvent;

	/**
	 * The outer null test skips locking once the instance exists, and the inner test stops two
	 * threads that both saw null from each building an instance.
	 */
	public static MSDKInitManager getInstance() {
		if (mInstance == null) {
			synchronized (lock) {
				if (mInstance == null) {
					mInstance = new MSDKInitManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Reads the XYgame_info properties asset and only shows a toast, either when the file is
	 * absent or when its sdkverion differs from XYGameSDKConstant.sdkVersion; startup is not
	 * stopped.
	 */
	public void checkSDKVersion(Context context) {
		Properties properties = SDKUtils.readProperties(context, "XYgame_info");
		if (properties != null) {
			// A missing "sdkverion" property falls back to "1", which differs from the SDK version
			// and so still shows the version toast.
			sdkversion = properties.getProperty("sdkverion") == null ? "1" : properties.getProperty("sdkverion");
			if (sdkversion != null && !XYGameSDKConstant.sdkVersion.equals(sdkversion))
				ToastUtils.show(context, "sdkVersion不正确,请检查XYGame_info文件");
		} else {
			ToastUtils.show(context, "assets缺少XYGame_info文件");
		}
	}

	/**
	 * Fills in any missing cached identifiers, then builds the config object, keeps it in
	 * gameConfig and returns it.
	 */
	public GetGameConfig getGameConfig(final Context context, final XYResultListener xyResultListener) {
		String device_mac = SDKDataConfig.getDeviceMac(context);
		String device_imei = SDKDataConfig.getDeviceIMEI(context);

		//获取AdvertisingId
		ExecutorService adIdExecutor = Executors.newSingleThreadExecutor();
		// The ad ID lookup runs on its own single-thread executor, so this method returns without
		// waiting and the google_id preference may still be empty right after it.
		adIdExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String adid = AdvertisingIdClient.getGoogleAdId(context);
					LogUtils.d("AdvertisingId: " + adid);
					SDKDataConfig.putGoogleAdId(context, adid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// shutdown lets the queued lookup finish but accepts no more tasks, so the thread ends
		// after that one run.
		adIdExecutor.shutdown();

		//获取AndroidId
		if (TextUtils.isEmpty(SDKDataConfig.getAndroidId(context))) {
			String ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			LogUtils.d("getGameConfig --- ANDROID_ID: " + ANDROID_ID);
			SDKDataConfig.putAndroidId(context, ANDROID_ID);
		}

		if (TextUtils.isEmpty(device_mac)) {
			device_mac = new DeviceUtils(context).getMac();
			SDKDataConfig.putDeviceMac(context, device_mac);
		}
		if (TextUtils.isEmpty(device_imei)) {
			device_imei = new DeviceUtils(context).getImei();
			SDKDataConfig.putDeviceIMEI(context, device_imei);
		}
		LogUtils.d("MSDKInitManager--->imei=" + SDKDataConfig.getDeviceIMEI(context));

		String oaid = SDKDataConfig.getOAID(context);
		String dev_id = SDKDataConfig.getDeviceID(context);

		// dev_id is derived once: the lowercase MD5 of the OAID, or of
		// RandomStringGenerator.getSnowStr() when the OAID is empty or unusable.
		if (TextUtils.isEmpty(dev_id)) {
			if (!TextUtils.isEmpty(oaid)) {
				// An OAID of only zeros, such as "00000000", or one containing "000-000", is not
				// hashed, since every such device would otherwise get the same dev_id.
				if (oaid.matches("0+") || containsPattern(oaid, "000-000")) {
					String snowStr = RandomStringGenerator.getSnowStr();
					LogUtils.d("获取dev_id -- uniqueId md5再转小写后: " +
							SDKUtils.md5(snowStr).toLowerCase());
					SDKDataConfig.putDeviceID(context, SDKUtils.md5(snowStr).toLowerCase());
				} else {
					LogUtils.d("获取dev_id -- oaid md5再转小写后: " +
							SDKUtils.md5(oaid).toLowerCase());
					SDKDataConfig.putDeviceID(context, SDKUtils.md5(oaid).toLowerCase());
				}
			} else {
				String snowStr = RandomStringGenerator.getSnowStr();
				LogUtils.d("获取dev_id -- uniqueId md5再转小写后: " +
						SDKUtils.md5(snowStr).toLowerCase());
				SDKDataConfig.putDeviceID(context, SDKUtils.md5(snowStr).toLowerCase());
			}
		}

		gameConfig = new GetGameConfig(context, xyResultListener);
		BaseCache.CACHE.init(context);

		checkSDKVersion(context);

		return gameConfig;
	}

	/**
	 * patternStr is compiled as a regular expression, and find() matches anywhere in str; for
	 * example, "1000-0002" contains "000-000" and returns true.
	 */
	public boolean containsPattern(String str, String patternStr) {
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(str);
		return matcher.find();
	}

	/**
	 * Loads XYgame_sys.json from assets; when inflateBean returns null, the defaults are usesdk
	 * 100 with splash and platform exit both set to 1.
	 */
	public InitParams getMultiConfig(Context context, String appkey) {
		Map<String, String> map = SDKUtils.readMap(context, "XYgame_sys.json");
		InitParams config = InitParams.inflateBean(context, map);
		if (config == null) {
			config = new InitParams();
			config.setUsesdk(100);
			config.setIsSplashShow(1);
			config.setUsePlatformExit(1);
		}
		// For usesdk 100, appkey comes from the argument and appid from the stored preferences,
		// replacing whatever the JSON held.
		if (config.getUsesdk() == 100) {
			config.setAppkey(appkey);
			config.setAppid(SDKDataConfig.getAppID(context));
		}
		// Sets the global LogUtils debug flag on every call, so the most recently loaded config
		// decides logging.
		if (config.getDebug() == 1) {
			LogUtils.is_debug = true;
		} else {
			LogUtils.is_debug = false;
		}
		return config;
	}

	public InitEvent getEventConfig(Context context) {
		Map<String, String> map = SDKUtils.readMap(context, "XYgame_event.json");
		InitEvent config = InitEvent.inEventBean(context, map);

		// Without a parsed XYgame_event.json, isEvent is "0".
		if (config == null) {
			config = new InitEvent();
			config.setIsEvent("0");
		}
		return config;
	}

	public void init(final Context context, String appkey, final InitParams initParams, final XYResultListener xYResultListener) {
		mHttpManager = new HttpManager(context);

		// A null or empty appkey only shows a toast and returns, so the listener is never called
		// on that path.
		if (appkey == null || appkey.isEmpty()) {
			ToastUtils.show(context, "AppKey为空");
			return;
		}
		SDKDataConfig.putAppKey(context, appkey);
		LogUtils.d("mSDKInitManager---->init");
		mHttpManager.initRequest(initParams, new OpenCallBack() {
			@Override
			public void onSuccess(ResponseData t) {
				InitHandle.handleInitRsp(context, initParams, t, xYResultListener);
			}

			@Override
			public void onFail(int i, String s) {
				// Failures always reach the listener as code 203 with the message; the original
				// code i only appears in the log.
				xYResultListener.onFail(203, s);
				LogUtils.d("init onFail i: " + i + ", str: " + s);
			}
		});
	}


}
