/*
 * Handles the server response to SDK initialisation. On code 200 it decodes the payload, writes
 * the endpoint URLs and switches it carries into static fields of ApiUrl, compares the signature
 * and reports to the listener. handleInitRsp is the public entry and picks one of two private
 * appliers from InitParams.getUsesdk: null params or 100 select the full set (api, web, switch and
 * thinkingdata sections), and any other value selects the reduced channel set. Since the results
 * live in ApiUrl statics, later reads see the last handled response, and fields a response does
 * not carry keep their previous values.
 */
package com.altafen.group.xysdk.model.init;

import android.content.Context;
import android.os.Bundle;

import com.altafen.group.http.api.ApiUrl;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.api.SignUtils;
import com.altafen.group.util.LogUtils;
import com.altafen.group.util.SDKUtils;
import com.altafen.group.xysdk.callback.XYResultListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InitHandle {

    /**
     * Applies the full configuration. Only keys present in ApiUrl.urls are examined, so anything
     * else the server sends is ignored. For each key, a non-null value in a section is written to
     * the field that section links to that key.
     */
    private static void checkUrlNeedUpdate(String de_data) {
        try {
            JSONObject json = new JSONObject(de_data);
            // Each section is optional; a missing or null section yields null here, and the
            // json.isNull checks in the loop keep that null from being dereferenced.
            JSONObject apiJson = !json.isNull("api") ? json.getJSONObject("api") : null;
            JSONObject webJson = !json.isNull("web") ? json.getJSONObject("web") : null;
            JSONObject switchJson = !json.isNull("switch") ? json.getJSONObject("switch") : null;
            JSONObject dataTrackJson = !json.isNull("thinkingdata") ? json.getJSONObject("thinkingdata") : null;
            for (String key : ApiUrl.urls.keySet()) {
                if (!json.isNull("api") && !apiJson.isNull(key)) {
                    String value = apiJson.getString(key);
                    if ("check_mobile".equals(key)) {
                        ApiUrl.XY_CHECK_MOBILE = value;
                        LogUtils.w("check_mobile == > " + value);
                    }
                    if ("check_account".equals(key)) {
                        ApiUrl.XY_CHECK_ACCOUNT = value;
                        LogUtils.w("check_account == > " + value);
                    }
                    if ("send_vcode".equals(key)) {
                        ApiUrl.XY_SEND_VCODE = value;
                        LogUtils.w("send_vcode == > " + value);
                    }
                    if ("sms_login".equals(key)) {
                        ApiUrl.XY_SMS_LOGIN = value;
                        LogUtils.w("sms_login == > " + value);
                    }
                    if ("auto_login".equals(key)) {
                        ApiUrl.XY_AUTO_LOGIN = value;
                        LogUtils.w("auto_login == > " + value);
                    }
                    if ("account_register".equals(key)) {
                        ApiUrl.XY_ACCOUNT_REGISTER = value;
                        LogUtils.w("account_register == > " + value);
                    }
                    if ("account_login".equals(key)) {
                        ApiUrl.XY_ACCOUNT_LOGIN = value;
                        LogUtils.w("account_login == > " + value);
                    }
                    if ("mobile_validate_login".equals(key)) {
                        ApiUrl.XY_LOCAL_LOGIN = value;
                        LogUtils.w("mobile_validate_login == > " + value);
                    }
                    if ("realname_auth".equals(key)) {
                        ApiUrl.XY_REALNAME_AUTH = value;
                        LogUtils.w("realname_auth == > " + value);
                    }
                    if ("bind_mobile".equals(key)) {
                        ApiUrl.XY_BIND_MOBILE = value;
                        LogUtils.w("bind_mobile == > " + value);
                    }
                    if ("find_passwd".equals(key)) {
                        ApiUrl.XY_FIND_PASSWD = value;
                        LogUtils.w("find_passwd == > " + value);
                    }
                    if ("change_passwd".equals(key)) {
                        ApiUrl.XY_CHANGE_PASSWD = value;
                        LogUtils.w("change_passwd == > " + value);
                    }
                    if ("app_update".equals(key)) {
                        ApiUrl.XY_APP_UPDATE = value;
                        LogUtils.w("app_update == > " + value);
                    }
                    if ("online_check".equals(key)) {
                        ApiUrl.XY_ONLINE_CHECK = value;
                        LogUtils.w("online_check == > " + value);
                    }
                    if ("role_report".equals(key)) {
                        ApiUrl.XY_ROLE_REPORT = value;
                        LogUtils.w("role_report == > " + value);
                    }
                    if ("create_order".equals(key)) {
                        ApiUrl.XY_CREATE_ORDER = value;
                        LogUtils.w("create_order == > " + value);
                    }
                    if ("query_order".equals(key)) {
                        ApiUrl.XY_QUERY_ORDER = value;
                        LogUtils.w("query_order == > " + value);
                    }
                    if ("order_pay".equals(key)) {
                        ApiUrl.XY_ORDER_PAY = value;
                        LogUtils.w("order_pay == > " + value);
                    }
                    if ("advert_info".equals(key)) {
                        ApiUrl.XY_ADVERT_INFO = value;
                        LogUtils.w("advert_info=" + ApiUrl.XY_ADVERT_INFO);
                    }
                }
                if (!json.isNull("web") && !webJson.isNull(key)) {
                    String value = webJson.getString(key);
                    if ("user_agreement".equals(key)) {
                        ApiUrl.XY_USER_AGREEMENT = value;
                        LogUtils.w("user_agreement == >" + value);
                    }
                    if ("privacy_policy".equals(key)) {
                        ApiUrl.XY_PRIVACY_POLICY = value;
                        LogUtils.w("privacy_policy == >" + value);
                    }
                    if ("service_center".equals(key)) {
                        ApiUrl.XY_SERVICE_CENTER = value;
                        LogUtils.w("service_center == >" + value);
                    }
                }
                // Switch values are stored as strings: getString turns a numeric 1 into "1".
                if (!json.isNull("switch") && !switchJson.isNull(key)) {
                    String value = switchJson.getString(key);
                    if ("realname_switch".equals(key)) {
                        ApiUrl.XY_REAL_NAME_SWITCH = value;
                        LogUtils.w("realname_switch == >" + value);
                    }
                    if ("user_ball".equals(key)) {
                        ApiUrl.XY_BOL_USER_BALL = value;
                        LogUtils.w("user_ball == >" + value);
                    }
                    if ("debug_switch".equals(key)) {
                        ApiUrl.XY_DEBUG_SWITCH = value;
                        LogUtils.w("debug_switch == >" + value);
                    }
                }
                // Example: {"thinkingdata":{"enable":"1"}} sets XY_TK_ENABLE to "1", provided
                // "enable" is a key of ApiUrl.urls.
                if (dataTrackJson != null && !dataTrackJson.isNull(key) && !json.isNull("thinkingdata")) {
                    String value = dataTrackJson.getString(key);
                    if ("enable".equals(key)) {
                        ApiUrl.XY_TK_ENABLE = value;
                        LogUtils.w("thinking data enable ==> " + ApiUrl.XY_TK_ENABLE);
                    }

                    // config may arrive as a nested object or as a JSON string; getString gives
                    // its text either way and it is parsed again. All four inner keys are
                    // required, and enable_log must be a boolean or a "true"/"false" string,
                    // otherwise the JSONException ends the whole loop.
                    if ("config".equals(key)) {
                        JSONObject config = new JSONObject(value);
                        ApiUrl.XY_TK_APP_ID = config.getString("appid");
                        LogUtils.w("thinking data appid ==> " + ApiUrl.XY_TK_APP_ID);
                        ApiUrl.XY_TK_SERVER_URL = config.getString("server_url");
                        LogUtils.w("thinking data server_url ==> " + ApiUrl.XY_TK_SERVER_URL);
                        ApiUrl.XY_TK_LOG = config.getBoolean("enable_log");
                        LogUtils.w("thinking data enable_log ==> " + ApiUrl.XY_TK_LOG);
                        ApiUrl.XY_TK_DEBUG = config.getString("debug_mode");
                        LogUtils.w("thinking data debug_mode ==> " + ApiUrl.XY_TK_DEBUG);
                    }

                    if ("channel_id".equals(key)) {
                        ApiUrl.XY_TK_CHANNEL = value;
                        LogUtils.w("thinking data channel_id ==> " + value);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException anywhere stops processing: fields already assigned keep their new
            // values, and the remaining keys are skipped.
            e.printStackTrace();
            LogUtils.w("error=" + e);
        }
    }

    /**
     * Applies the reduced set for any usesdk other than 100. channel_login, role_report,
     * create_order and online_check are all required. All four are read before any is assigned, so
     * if one is missing none of them changes; advert_info and the thinkingdata section are
     * optional.
     */
    private static void checkUrlQuUpdate(String de_data) {
        try {
            JSONObject json = new JSONObject(de_data);
            // getJSONObject throws when api is absent, which also skips the thinkingdata handling
            // below.
            JSONObject apiJson = json.getJSONObject("api");
            JSONObject dataTrackJson = json.optJSONObject("thinkingdata");
            LogUtils.w("api==" + apiJson.toString());
            String channel_login = apiJson.getString("channel_login");
            String role_report = apiJson.getString("role_report");
            String create_order = apiJson.getString("create_order");
            String online_check = apiJson.getString("online_check");

            ApiUrl.XY_CHANNEL_LOGIN = channel_login;
            LogUtils.w("channel_login=" + ApiUrl.XY_CHANNEL_LOGIN);
            ApiUrl.XY_ROLE_REPORT = role_report;
            LogUtils.w("role_report=" + ApiUrl.XY_ROLE_REPORT);
            ApiUrl.XY_CREATE_ORDER = create_order;
            LogUtils.w("create_order=" + ApiUrl.XY_CREATE_ORDER);
            ApiUrl.XY_ONLINE_CHECK = online_check;
            LogUtils.w("online_check=" + ApiUrl.XY_ONLINE_CHECK);



            // optString returns "" for a missing key, so advert_info is replaced only by a
            // non-empty value; an explicit empty string keeps the old one.
            if(!apiJson.optString("advert_info").isEmpty()){
                String advert_info = apiJson.getString("advert_info");
                ApiUrl.XY_ADVERT_INFO = advert_info;
                LogUtils.w("advert_info=" + ApiUrl.XY_ADVERT_INFO);
            }



            // Same thinkingdata handling as in checkUrlNeedUpdate, including the required inner
            // config keys.
            for (String key : ApiUrl.urls.keySet()) {
                if (dataTrackJson != null && !dataTrackJson.isNull(key) && !json.isNull("thinkingdata")) {
                    String value = dataTrackJson.getString(key);
                    if ("enable".equals(key)) {
                        ApiUrl.XY_TK_ENABLE = value;
                        LogUtils.w("thinking data enable ==> " + ApiUrl.XY_TK_ENABLE);
                    }

                    if ("config".equals(key)) {
                        JSONObject config = new JSONObject(value);
                        ApiUrl.XY_TK_APP_ID = config.getString("appid");
                        LogUtils.w("thinking data appid ==> " + ApiUrl.XY_TK_APP_ID);
                        ApiUrl.XY_TK_SERVER_URL = config.getString("server_url");
                        LogUtils.w("thinking data server_url ==> " + ApiUrl.XY_TK_SERVER_URL);
                        ApiUrl.XY_TK_LOG = config.getBoolean("enable_log");
                        LogUtils.w("thinking data enable_log ==> " + ApiUrl.XY_TK_LOG);
                        ApiUrl.XY_TK_DEBUG = config.getString("debug_mode");
                        LogUtils.w("thinking data debug_mode ==> " + ApiUrl.XY_TK_DEBUG);
                    }

                    if ("channel_id".equals(key)) {
                        ApiUrl.XY_TK_CHANNEL = value;
                        LogUtils.w("thinking data channel_id ==> " + value);
                    }
                }
            }
        } catch (JSONException e) {
            // Errors are only printed; handleInitRsp still reports success afterwards.
            e.printStackTrace();
        }
    }

    /**
     * Calls onFail(203, server message) for a non-200 code, or when the decoded data is not JSON
     * or has no sign; otherwise calls onSuccess with an empty Bundle. URL updates are applied
     * before the signature comparison and are not undone by it.
     */
    public static void handleInitRsp(Context context, InitParams initParams, ResponseData resp, XYResultListener listener) {
        if(resp.getCode() == 200){
            try {
                //解密具体的data数据
                String de_data = new SDKUtils(context).decodeSpecial(resp.getData());
                LogUtils.w("data == >" + de_data);
                // The decoded text must parse as JSON and contain sign; otherwise the catch
                // reports onFail before any ApiUrl field changes.
                JSONObject jsonObject = new JSONObject(de_data);
                String json_sign = jsonObject.getString("sign");
                LogUtils.w("sign="+json_sign);

                // Null params take the full path, the same as usesdk 100.
                if (initParams != null && initParams.getUsesdk() != 100) {
                    checkUrlQuUpdate(de_data);
                }else {
                    checkUrlNeedUpdate(de_data);
                }
                //对签名加密验证
                HashMap<String,String> data_map = SDKUtils.jsonToMap(resp.getData());
                // A hex signature is computed from the map of resp.getData() and compared with
                // sign. The outcome is only logged and any exception here is swallowed, so neither
                // affects the callback below.
                try {
                    String sign = SignUtils.getHexSign(data_map, context);
                    if (sign.equals(json_sign)) {
                        LogUtils.w("sign onSuccess");
                    } else {
                        LogUtils.w("sign onFail");
                    }
                }catch (Exception e){

                }

                // Reached whether or not the signature matched, and also when an applier hit a
                // JSON error, since both appliers catch their own JSONException.
                listener.onSuccess(new Bundle());
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFail(203, resp.getMsg());
            }
        }else {
            // Non-200 responses use the same code 203, with the server's message.
            listener.onFail(203, resp.getMsg());
        }
    }




}
