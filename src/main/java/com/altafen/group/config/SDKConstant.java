/*
 * Gathers the string keys and file names used for init, login and pay calls, device and app
 * identifiers, config files, login fields, role-report fields and tracking event codes. Most
 * members are final constants. TT_APPNAME, TT_APPID and every EVENT_ code are plain static fields,
 * so any code can reassign them and the change is seen across the whole process.
 */
package com.altafen.group.config;

//游戏接口数据
public class SDKConstant {
    public static final String SDK_INIT = "init";
    public static final String SDK_LOGIN = "login";
    //互群
    public static final String SDK_PAY = "pay_order";
    //游戏对应 key value
    public static final String MULTI_CONFIG_FILE = "XYgame_sys.json";
    /**
     * Both this and MULTI_CONFIG_FILE name JSON files, while XY_GAME_CONFIG further down names an
     * XML file; each value is the full file name including its extension.
     */
    public static final String MULTI_EVENT_FILE = "XYgame_event.json";
    public static final String XY_GAME_SIGN = "sign";
    public static final String XY_GAME_DEV = "dev";
    public static final String XY_GAME_MAC = "device_mac";
    public static final String XY_GAME_IMEI = "device_imei";
    /**
     * Spelled "oiad", unlike OAID's "az_oaid"; they are distinct keys, so a value written under
     * one is not found under the other.
     */
    public static final String XY_GAME_OIAD = "oiad";
    public static final String XY_GAME_CDATA = "login_cdata";
    public static final String OAID = "az_oaid";
    public static final String AZ_ID = "az_id";
    public static final String AZ_IMEI = "az_imei";
    public static final String AZ_ADVID = "az_advid";
    public static final String IOS_IDFA = "ios_idfa";
    public static final String IOS_IDFV = "ios_idfv";
    public static final String HPI = "hpi";
    public static final String WPI = "wpi";
    public static final String BIND_PHONE_VCODE = "2";  //绑定验证码
    public static final String FIND_PWD_VCODE = "3";//找回密码验证码
    //重要key
    public static final String DEV_BRAND = "dev_brand";
    public static final String DEV_MODEL = "dev_model";
    public static final String PKG_NAME = "pkg_name";
    public static final String APP_VER = "app_ver";
    public static final String APP_VERNO = "app_verno";
    public static final String TM = "tm";
    public static final String MAC = "mac";
    public static final String DEV_ID = "dev_id";
    public static final String OS_VER = "os_ver";
    public static final String SDK_VER = "sdk_ver";
    public static final String XY_CLIENT_IP = "client_ip";
    public static final String XY_USER_AGENT = "user_agent";
    /**
     * Bare file names with no directory part.
     */
    public static final String XY_DEVID_FILEPATH = "xy_Id.txt";
    public static final String XY_DEVIMEI_FILEPATH = "xy_Im.txt";
    /**
     * Same string as XYConstant.XY_PREFS. Several other values here also repeat XYConstant:
     * device_mac, device_imei, oiad, login_cdata, dev, appkey, appid, XYgame_config.xml and
     * login_token. Changing one copy without the other turns them into different keys.
     */
    public static final String XY_PREFS = "xygame_prefs";
    //APP参数数据
    public static final String XY_SAVE_IMG = "save_img";
    public static final String GAME_APPKEY = "appkey";
    public static final String GAME_APPID = "appid";
    public static final String APP_DEV = "app_dev";
    //配置文件key
    public static final String XY_VERSION_CONFIG = "XYgame_info";
    public static final String XY_GAME_CONFIG = "XYgame_config.xml";
    public static final String NET = "net";
    public static final String LOGIN_USERNAME = "login_username";
    public static final String LOGIN_UTYPE = "login_utype";
    public static final String LOGIN_UINFO = "login_uinfo";
    public static final String LOGIN_USERID = "login_userid";
    public static final String LOGIN_TOKEN = "login_token";
    public static final String USER_ACCOUNTNAME = "user_accountname";
    public static final String USER_PASSWORD = "user_accountpwd";
    public static final String WOS = "os";
    /**
     * An int code, unlike the string keys around it.
     */
    public static final int LOGIN_FAIL = 100;
    /**
     * Starts empty, and TT_APPID starts at 0; neither is final, so they carry a real name and id
     * only after some code assigns them, and any earlier read sees these starting values.
     */
    public static String TT_APPNAME = "";
    public static int TT_APPID = 0;

    //数据上报埋点提交 key
    public static final String SUBMIT_ACTION_ENTER = "enter";
    /**
     * These action values (enter, create, update, up_level) say which kind of role report is sent;
     * the SUBMIT_ entries from serverId on are field names, not values.
     */
    public static final String SUBMIT_ACTION_CREATE = "create";
    public static final String SUBMIT_ACTION_UPDATE = "update";
    public static final String SUBMIT_ACTION_UPGRADE = "up_level";
    /**
     * Role-report keys are camelCase, unlike the snake_case keys above; each string is the key
     * itself, so even a change of letter case makes a different key.
     */
    public static final String SUBMIT_SERVER_ID = "serverId";
    public static final String SUBMIT_SERVER_NAME = "serverName";
    public static final String SUBMIT_ROLE_ID = "roleId";
    public static final String SUBMIT_ROLE_NAME = "roleName";
    public static final String SUBMIT_ROLE_LEVEL = "roleLevel";
    public static final String SUBMIT_EXTRA = "extra";
    public static final String SUBMIT_BALANCE = "balance";
    public static final String SUBMIT_VIP = "vip";
    public static final String SUBMIT_PARTYNAME = "partyName";
    public static final String SUBMIT_TIME_LEVELUP = "timeLevelUp";
    public static final String SUBMIT_TIME_CREATE = "timeCreate";

//SDK默认性能追踪
    public static String EVENT_INIT_SUCCESS ="1011";//初始化SDK成功
    /**
     * Event codes are four-digit strings, and paired success and failure codes differ only in the
     * last digit, as their comments show: 1011/1010, 1061/1060, 1121/1120.
     */
    public static String EVENT_INIT_FAIL ="1010";//初始化SDK失败
    public static String EVENT_SHOW_USERREGVIEW ="1021";//进入账号注册界面成功
    public static String EVENT_SHOW_PHONEREGVIEW ="1031";//进入手动机注册界面
    public static String EVENT_SHOW_LOGINVIEW ="1041";//进入登录界面
    public static String EVENT_LOGIN_ENTER ="1051";//登录进入按钮
    public static String EVENT_ENTER_GAME ="1071";//作3版进入游戏
    public static String EVENT_LOGIN_SUCCESS ="1061";//登录成功
    public static String EVENT_LOGIN_FAIL ="1060";//登录失败
    public static String EVENT_PAY_ENTER ="1091";//点击支付
    public static String EVENT_PAY_SUCCESS ="1121";//支付成功
    public static String EVENT_PAY_FAIL ="1120";//支付失败
    public static String EVENT_CLICK_FLOAT ="1081";//点击浮点请求成功
    public static String EVENT_EXIT_ENTER ="1131";//点击退出
    public static String EVENT_ORDER_SUCCESS ="1101";//下单接口成功



}
