/*
 * Typed getters and setters over the "xygame_prefs" store from SharePrefController, one key per
 * value, holding app credentials, device identifiers and SDK flags across launches. When a key is
 * absent, every string getter returns an empty string except login_cdata, which returns "0";
 * permission_tm returns 0 and the boolean flags return false. MSDKInitManager reads these values
 * to decide which identifiers still need computing and writes the results back.
 */
package com.altafen.group.xysdk.model.init;

import android.content.Context;

import com.altafen.group.util.SharePrefController;

public class SDKDataConfig extends SharePrefController {
	public static String getAppID(Context context) {
		return getStringData("xygame_prefs", context, "appid", "");
	}

	public static String getAppKey(Context context) {
		return getStringData("xygame_prefs", context, "appkey", "");
	}

	/**
	 * The key is spelled "oiad", and SDKOaidConfig.putOAID writes to the same key, so both classes
	 * share one stored value.
	 */
	public static String getOAID(Context context) {
		return getStringData("xygame_prefs", context, "oiad", "");
	}


	public static String getCCHID(Context context) {
		return getStringData("xygame_prefs", context, "cchid", "");
	}

	/**
	 * Defaults to "0" rather than empty, so an unset value can't be detected with an emptiness
	 * check.
	 */
	public static String getCdata(Context context) {
		return getStringData("xygame_prefs", context, "login_cdata", "0");
	}

	/**
	 * Empty until getGameConfig stores the MD5-derived device ID; after that, the value is reused.
	 */
	public static String getDeviceID(Context context) {
		return getStringData("xygame_prefs", context, "dev", "");
	}

	public static String getDeviceIMEI(Context context) {
		return getStringData("xygame_prefs", context, "device_imei", "");
	}

	public static String getDeviceMac(Context context) {
		return getStringData("xygame_prefs", context, "device_mac", "");
	}

	public static String getMDID(Context context) {
		return getStringData("xygame_prefs", context, "mdid", "");
	}

	public static void putAppId(Context context, String value) {
		putStringData("xygame_prefs", context, "appid", value);

	}

	public static void putAppKey(Context context, String value) {
		putStringData("xygame_prefs", context, "appkey", value);

	}

	public static void putOAID(Context context, String value) {
		putStringData("xygame_prefs", context, "oiad", value);

	}

	public static void putCCHID(Context context, String value) {
		putStringData("xygame_prefs", context, "cchid", value);

	}

	public static void putDeviceID(Context context, String value) {
		putStringData("xygame_prefs", context, "dev", value);

	}

	public static void putDeviceIMEI(Context context, String value) {
		putStringData("xygame_prefs", context, "device_imei", value);

	}

	public static void putDeviceMac(Context context, String value) {
		putStringData("xygame_prefs", context, "device_mac", value);

	}

	public static void putMDID(Context context, String value) {
		putStringData("xygame_prefs", context, "mdid", value);

	}

	public static void setCdata(Context context, String value) {
		putStringData("xygame_prefs", context, "login_cdata", value);

	}

	public static void putGoogleAdId(Context context, String value) {
		putStringData("xygame_prefs", context, "google_id", value);
	}

	public static String getGoogleAdId(Context context) {
		return getStringData("xygame_prefs", context, "google_id", "");
	}

	public static void putAndroidId(Context context, String value) {
		putStringData("xygame_prefs", context, "android_id", value);
	}

	public static String getAndroidId(Context context) {
		return getStringData("xygame_prefs", context, "android_id", "");
	}

	public static void putOutIp(Context context, String ip) {
		putStringData("xygame_prefs", context, "out_ip", ip);
	}

	public static String getOutIp(Context context) {
		return getStringData("xygame_prefs", context, "out_ip", "");
	}

	/**
	 * Stored as a long, and getPermissionTM returns it boxed, with 0 when it was never written.
	 */
	public static void putPermissionTM(Context context, long timestamp) {
		putLongData("xygame_prefs", context, "permission_tm", timestamp);
	}

	public static Long getPermissionTM(Context context) {
		return getLongData("xygame_prefs", context, "permission_tm", 0l);
	}

	public static void putFirstRequest(Context context, boolean firstRequest) {
		putBooleanData("xygame_prefs", context, "first_request", firstRequest);
	}

	public static boolean getFirstRequest(Context context) {
		return getBooleanData("xygame_prefs", context, "first_request", false);
	}

	public static void putIsSimulator(Context context, String isSimulator) {
		putStringData("xygame_prefs", context, "simulator", isSimulator);
	}

	public static String getIsSimulator(Context context) {
		return getStringData("xygame_prefs", context, "simulator", "");
	}


	/**
	 * The flag lives under the generic key "isGet", which is separate from the "oiad" value
	 * itself.
	 */
	public static void putIsGetOAID(Context context, boolean isGet) {
		putBooleanData("xygame_prefs", context, "isGet", isGet);
	}

	public static boolean getIsGetOAID(Context context) {
		return getBooleanData("xygame_prefs", context, "isGet", false);
	}


	/**
	 * Stored under "isGetWrite", and false until written.
	 */
	public static void putIsGetWrite(Context context, boolean isGet) {
		putBooleanData("xygame_prefs", context, "isGetWrite", isGet);
	}

	public static boolean getIsGetWrite(Context context) {
		return getBooleanData("xygame_prefs", context, "isGetWrite", false);
	}


}
