/*
 * Reads and writes values in the shared BaseCache.CACHE store. Payment parameters and the order id
 * use setPRE_AES/getPRE_AES. Share content and account info use plain get and are parsed into
 * JSONObject on read. Most flag methods read one key from the "all_setting" object of the dynamic
 * init data and treat only the string "1" as on, but each picks its own default for a missing key.
 * Once isInitYSDK or isShowYSDKLogin writes "1" to the "key_is_xysdk" preference, isShowYSDKLogin
 * returns false without reading the settings.
 */
package com.zensato.sdk.api.network;

import android.text.TextUtils;

import com.altafen.group.util.LogUtils;
import com.altafen.group.data.BaseCache;

import org.json.JSONException;
import org.json.JSONObject;

public class XYData {

    /**
     * Stored under the key that getPayParams reads, which parses the value as a JSON object.
     */
    public static void savePayParams(String params) {
        BaseCache.CACHE.setPRE_AES("key_pay_params", params);
    }

    /**
     * Returns null when nothing is stored, the value is empty, or it does not parse as a JSON
     * object; the parse error is only printed.
     */
    public static JSONObject getPayParams() {
        String result = BaseCache.CACHE.getPRE_AES("key_pay_params");
        if (!TextUtils.isEmpty(result)) {
            try {
                return new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void saveOrderId(String orderId) {
        BaseCache.CACHE.setPRE_AES("key_pay_orderid", orderId);
    }

    /**
     * Returns whatever getPRE_AES yields for the key, with no parsing or empty check.
     */
    public static String getOrderId() {
        return BaseCache.CACHE.getPRE_AES("key_pay_orderid");
    }



    /**
     * Uses plain get, unlike the payment helpers above; empty or unparsable content gives null.
     */
    public static JSONObject getShareContent() {
        String result = BaseCache.CACHE.get("share_content");
        try {
            if (!TextUtils.isEmpty(result)) {
                return new JSONObject(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Defaults to true: missing init data, a missing "all_setting", a missing flag key and a JSON
     * error all reach the final return true. Only a present flag decides, with "1" giving true and
     * any other value, even an empty string, giving false.
     */
    public static boolean isWebsocket() {
        try {
            JSONObject appSetting = BaseCache.CACHE.getDynamicInitData();
            // isNull is true for an absent key and for a JSON null, so either skips the lookup; a
            // non-object value makes getJSONObject throw into the catch.
            if (appSetting != null && !appSetting.isNull("all_setting")) {
                JSONObject dataJson = appSetting.getJSONObject("all_setting");
                if (dataJson != null && !dataJson.isNull("k_xyyx_sdk_is_show_websocket")) {
                    String value = dataJson.getString("k_xyyx_sdk_is_show_websocket");
                    if (!TextUtils.isEmpty(value) && value.equals("1")) {
                        return true;
                    }else {
                        return false;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns false only when the flag is present, non-empty and not "1", and then also writes
     * "key_is_xysdk" = "1", so later isShowYSDKLogin calls return false. An absent or empty flag,
     * or "1", returns true and writes nothing.
     */
    public static boolean isInitYSDK() {
        try {
            JSONObject appSetting = BaseCache.CACHE.getDynamicInitData();
            if (appSetting != null && !appSetting.isNull("all_setting")) {
                JSONObject dataJson = appSetting.getJSONObject("all_setting");
                if (dataJson != null && !dataJson.isNull("k_xyyx_game_is_show_ysdk")) {
                    String value = dataJson.getString("k_xyyx_game_is_show_ysdk");
                    if (!TextUtils.isEmpty(value) && !value.equals("1")) {
                        BaseCache.CACHE.setPRE("key_is_xysdk", "1");
                        return false;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The persisted "key_is_xysdk" lock is checked first, so once it is "1" this method stops
     * reading the settings. Otherwise only a flag of "1" returns true. A missing flag, any other
     * value or a JSON error all reach the lock write below and return false, so that false stays.
     * Example: a first call with the flag absent sets the lock, and a later call with the flag now
     * "1" still returns false.
     */
    public static boolean isShowYSDKLogin() {
        String isXysdk = BaseCache.CACHE.getPRE("key_is_xysdk");
        if (!TextUtils.isEmpty(isXysdk) && isXysdk.equals("1")) {
            LogUtils.d("---已锁定星游登录-----");
            return false;
        }
        try {
            JSONObject initData = BaseCache.CACHE.getDynamicInitData();
            if (initData != null && !initData.isNull("all_setting")) {
                JSONObject dataJson = initData.getJSONObject("all_setting");
                if (dataJson != null && !dataJson.isNull("k_xyyx_game_is_show_ysdk_login")) {
                    String value = dataJson.getString("k_xyyx_game_is_show_ysdk_login");
                    if (!TextUtils.isEmpty(value) && value.equals("1")) {
                        LogUtils.d("----设置显示第三方登录-----");
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseCache.CACHE.setPRE("key_is_xysdk", "1");
        return false;
    }

    /**
     * True only when "k_xyyx_window_width" equals "1"; every other case, errors included, is
     * false.
     */
    public static boolean getSizeWindowWidth() {
        try {
            JSONObject appSetting = BaseCache.CACHE.getDynamicInitData();
            if (appSetting != null && !appSetting.isNull("all_setting")) {
                JSONObject dataJson = appSetting.getJSONObject("all_setting");
                if (dataJson != null && !dataJson.isNull("k_xyyx_window_width")) {
                    String width = dataJson.getString("k_xyyx_window_width");
                    if (!TextUtils.isEmpty(width) && width.equals("1")) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Defaults to true like isWebsocket, but is false only for a non-empty value other than "1",
     * so an empty string keeps the view shown.
     */
    public static boolean isShowFloatView() {
        try {
            JSONObject initData = BaseCache.CACHE.getDynamicInitData();
            if (initData != null && !initData.isNull("all_setting")) {
                JSONObject dataJson = initData.getJSONObject("all_setting");
                if (dataJson != null && !dataJson.isNull("k_xyyx_game_is_show_float_view")) {
                    String value = dataJson.getString("k_xyyx_game_is_show_float_view");
                    if (!TextUtils.isEmpty(value) && !value.equals("1")) {
                        return false;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * True only for "1"; the else branch and the fallthrough both give false, so a missing flag
     * and any other value act the same.
     */
    public static boolean isPhoneRegister() {
        try {
            JSONObject initData = BaseCache.CACHE.getDynamicInitData();
            if (initData != null && !initData.isNull("all_setting")) {
                JSONObject dataJson = initData.getJSONObject("all_setting");
                if (dataJson != null && !dataJson.isNull("k_xyyx_is_phone_register")) {
                    String value = dataJson.getString("k_xyyx_is_phone_register");
                    if (!TextUtils.isEmpty(value) && value.equals("1")) {
                        return true;
                    }else {
                        return false;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the raw flag string rather than a boolean; null comes back when the init data,
     * "all_setting" or the key is missing, or on a JSON error.
     */
    public static String isBindPhone() {
        String result = null;
        try {
            JSONObject initData = BaseCache.CACHE.getDynamicInitData();
            if (initData != null && !initData.isNull("all_setting")) {
                JSONObject dataJson = initData.getJSONObject("all_setting");
                if (dataJson != null && !dataJson.isNull("k_xyyx_game_sdk_is_show_phone")) {
                    result = dataJson.getString("k_xyyx_game_sdk_is_show_phone");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Same only-"1" rule as isPhoneRegister, defaulting to false.
     */
    public static boolean isFCM() {
        try {
            JSONObject initData = BaseCache.CACHE.getDynamicInitData();
            if (initData != null && !initData.isNull("all_setting")) {
                JSONObject dataJson = initData.getJSONObject("all_setting");
                if (dataJson != null && !dataJson.isNull("k_xyyx_game_is_show_fcm")) {
                    String value = dataJson.getString("k_xyyx_game_is_show_fcm");
                    if (!TextUtils.isEmpty(value) && value.equals("1")) {
                        return true;
                    }else {
                        return false;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }



    public static boolean isShowWindowPay() {
        try {
            JSONObject initData = BaseCache.CACHE.getDynamicInitData();
            if (initData != null && !initData.isNull("all_setting")) {
                JSONObject dataJson = initData.getJSONObject("all_setting");
                if (dataJson != null && !dataJson.isNull("k_xyyx_show_pay_window")) {
                    String value = dataJson.getString("k_xyyx_show_pay_window");
                    if (!TextUtils.isEmpty(value) && value.equals("1")) {
                        return true;
                    }else {
                        return false;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isShowFloatViewHongBao() {
        try {
            JSONObject initData = BaseCache.CACHE.getDynamicInitData();
            if (initData != null && !initData.isNull("all_setting")) {
                JSONObject dataJson = initData.getJSONObject("all_setting");
                if (dataJson != null && !dataJson.isNull("k_xyyx_show_float_view_hongbao")) {
                    String value = dataJson.getString("k_xyyx_show_float_view_hongbao");
                    if (!TextUtils.isEmpty(value) && value.equals("1")) {
                        return true;
                    }else {
                        return false;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Null when the init data is missing, "app_setting" is absent or null, or its value is not a
     * JSON object.
     */
    public static JSONObject getAppSetting() {
        JSONObject appSetting = BaseCache.CACHE.getDynamicInitData();
        if (appSetting != null && !appSetting.isNull("app_setting")) {
            try {
                return appSetting.getJSONObject("app_setting");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * getString throws for a missing key, so an absent "wx_appid" yields null through the catch,
     * as a missing "app_setting" does.
     */
    public static String getWXappid() {
        JSONObject appSetting = getAppSetting();
        if (appSetting != null) {
            try {
                return appSetting.getString("wx_appid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getWXappSecret() {
        JSONObject appSetting = getAppSetting();
        if (appSetting != null) {
            try {
                return appSetting.getString("wx_appsecret");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getQQappid() {
        JSONObject appSetting = getAppSetting();
        if (appSetting != null) {
            try {
                return appSetting.getString("qq_appid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Parses the "account_userinfo" record that LoginBaseCallback.onSuccess stores; null when none
     * is stored or it does not parse.
     */
    public static JSONObject getAccountUserinfo() {
        String userinfo = BaseCache.CACHE.get("account_userinfo");
        if (!TextUtils.isEmpty(userinfo)) {
            try {
                return new JSONObject(userinfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
