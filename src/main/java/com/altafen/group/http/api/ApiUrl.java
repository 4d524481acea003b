/*
 * Holds the SDK backend's request addresses as mutable statics. Loading the class first fills the
 * urls map, then calls setHost(HOST), which builds every address field from the current base.
 * setHost can be called again later to rebuild all of them under another base. The switch and TK
 * fields keep the defaults set here until other code assigns them.
 */
package com.altafen.group.http.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Addresses of the SDK backend. The init answer replaces most of them (InitHandle), so they stay
 * non-final; until then each points at HOST, the one setting that names the backend's address.
 */
public class ApiUrl {

    /**
     * Read once, at class load, from the xy.backend system property, with the local address as the
     * fallback; setHost overwrites it later.
     */
    public static String HOST = System.getProperty("xy.backend", "http://127.0.0.1:8080");

    public static String XYSDK_DEVICEINIT_URL, XYSDK_INIT_URL, XY_APP_UPDATE, XY_CHECK_MOBILE, XY_SEND_VCODE,
            XY_SMS_LOGIN, XY_AUTO_LOGIN, XY_CHECK_ACCOUNT, XY_FIND_PASSWD, XY_CHANGE_PASSWD, XY_ACCOUNT_REGISTER,
            XY_ACCOUNT_LOGIN, XY_LOCAL_LOGIN, XY_DEVICE_REGISTER, XY_ONLINE_CHECK, XY_BIND_MOBILE, XY_REALNAME_AUTH,
            XY_ROLE_REPORT, XY_CREATE_ORDER, XY_ORDER_PAY, XY_QUERY_ORDER, XY_CHANNEL_LOGIN, XY_ADVERT_INFO,
            XY_USER_AGREEMENT, XY_PRIVACY_POLICY, XY_SERVICE_CENTER;

    /**
     * These flags are kept as the strings "true" or "false"; only XY_TK_LOG is a real boolean.
     */
    public static String XY_REAL_NAME_SWITCH = "false";
    public static String XY_BOL_USER_BALL = "true";
    public static String XY_DEBUG_SWITCH = "false";
    public static String XY_TK_ENABLE = "false";
    public static String XY_TK_APP_ID = "";
    public static String XY_TK_SERVER_URL = "";
    public static boolean XY_TK_LOG = false;
    public static String XY_TK_DEBUG = "";
    public static String XY_TK_CHANNEL = "";

    /** The keys of the init answer that InitHandle looks up, each with its path on the backend. */
    public static final Map<String, String> urls = new HashMap<>();

    static {
        // Every key is stored as its own value, with no leading slash. So
        // urls.get("mobile_validate_login") gives that same text, which matches the path
        // XY_LOCAL_LOGIN is built with.
        String[] keys = {"check_mobile", "check_account", "send_vcode", "sms_login", "auto_login", "account_register",
                "account_login", "mobile_validate_login", "realname_auth", "bind_mobile", "find_passwd", "change_passwd",
                "app_update", "online_check", "role_report", "create_order", "query_order", "order_pay", "advert_info",
                "user_agreement", "privacy_policy", "service_center", "realname_switch", "user_ball", "debug_switch",
                "enable", "config", "channel_id"};
        for (String key : keys) {
            urls.put(key, key);
        }
        // Runs after the field initialisers above, because static initialisers run in text order,
        // so HOST already holds the property or the fallback here.
        setHost(HOST);
    }

    /** Points every address at the backend under host, e.g. "http://127.0.0.1:8080". */
    public static void setHost(String host) {
        // HOST is replaced first, so code that reads it directly, such as DeviceUtils.getNetIp,
        // follows the new base.
        HOST = host;
        XYSDK_DEVICEINIT_URL = host + "/device_init";
        XYSDK_INIT_URL = host + "/init";
        XY_DEVICE_REGISTER = host + "/device_register";
        XY_CHANNEL_LOGIN = host + "/channel_login";
        XY_APP_UPDATE = host + "/app_update";
        XY_CHECK_MOBILE = host + "/check_mobile";
        XY_SEND_VCODE = host + "/send_vcode";
        XY_SMS_LOGIN = host + "/sms_login";
        XY_AUTO_LOGIN = host + "/auto_login";
        XY_CHECK_ACCOUNT = host + "/check_account";
        XY_FIND_PASSWD = host + "/find_passwd";
        XY_CHANGE_PASSWD = host + "/change_passwd";
        XY_ACCOUNT_REGISTER = host + "/account_register";
        XY_ACCOUNT_LOGIN = host + "/account_login";
        XY_LOCAL_LOGIN = host + "/mobile_validate_login";
        XY_ONLINE_CHECK = host + "/online_check";
        XY_BIND_MOBILE = host + "/bind_mobile";
        XY_REALNAME_AUTH = host + "/realname_auth";
        XY_ROLE_REPORT = host + "/role_report";
        XY_CREATE_ORDER = host + "/create_order";
        XY_ORDER_PAY = host + "/order_pay";
        XY_QUERY_ORDER = host + "/query_order";
        XY_ADVERT_INFO = host + "/advert_info";
        // The three page addresses sit under /web/, while the API calls sit at the root of the
        // host.
        XY_USER_AGREEMENT = host + "/web/user_agreement";
        XY_PRIVACY_POLICY = host + "/web/privacy_policy";
        XY_SERVICE_CENTER = host + "/web/service_center";
    }
}
