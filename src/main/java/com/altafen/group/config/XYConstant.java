/*
 * Holds default keys for device, game and config data, plus two mutable flags: NOTICE_MSG starts
 * empty and ENTER_GAME starts true. Both flags are plain static fields, so any code can change
 * them for the whole process. Many key strings match SDKConstant entries, so the two classes must
 * be kept in step.
 */
package com.altafen.group.config;

/**
 * describe：默认key常量
 */
public class XYConstant {
    //公告公用,互群结算，用的公用，SDK内尽量不使用
    public static String NOTICE_MSG = "";
    //充值锁
    public static boolean ENTER_GAME = true;


    //区分 系统
    public static final String XY_SIMULATOR = "simulator";

    public static final String XY_AZ_ID = "android_id";
    public static final String XY_GA_ID = "google_id";

    //游戏相关数据
    public static final String XY_PREFS = "xygame_prefs";
    public static final String XY_GAME_MAC = "device_mac";
    public static final String XY_GAME_IMEI = "device_imei";
    public static final String XY_GAME_MDID = "mdid";
    public static final String XY_GAME_CCHID = "cchid";

    public static final String XY_OUT_IP = "out_ip";
    //权限
    public static final String XY_PERMISSION_TM = "permission_tm";


    //配置文件key
    public static final String XY_GAME_APPKEY = "appkey";
    public static final String XY_GAME_APPID = "appid";
    public static final String XY_GAME_CONFIG = "XYgame_config.xml";
    //网游新增
    public static final String XY_GAME_OIAD = "oiad";
    public static final String XY_GAME_CDATA = "login_cdata";
    public static final String XY_GAME_DEV = "dev";

    //匿名登录
    public static final String LOGIN_TOKEN = "login_token";
}
