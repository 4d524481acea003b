/*
 * Holds only string constants and no logic. Each value equals its constant's name, so the key that
 * is stored and the key that is looked up stay the same as long as both sides use these fields.
 */
package com.zensato.sdk.api.bean;

/**
 * @desc  获取app配置参数保存到内存中的key
 */
public class KeySetting {

    /**
     * app_setting is a separate key from all_setting below, so writing one entry does not
     * overwrite the other.
     */
    public static final String app_setting="app_setting";

    public static final String wx_appid="wx_appid";
    public static final String wx_appsecret="wx_appsecret";

    public static final String qq_appid="qq_appid";

    public static final String k_xyyx_sdk_is_show_websocket = "k_xyyx_sdk_is_show_websocket";
    public static final String k_xyyx_window_width = "k_xyyx_window_width";
    public static final String k_xyyx_is_phone_register = "k_xyyx_is_phone_register";

    public static final String  k_xyyx_show_float_view_hongbao = "k_xyyx_show_float_view_hongbao";//是否显示悬浮窗的红包收益

    public static final String  k_xyyx_game_is_show_float_view= "k_xyyx_game_is_show_float_view";//是否显示悬浮窗

    public static final String  k_xyyx_game_is_show_ysdk= "k_xyyx_game_is_show_ysdk";//是否显示应用宝支付

    public static final String  k_xyyx_game_is_show_ysdk_login = "k_xyyx_game_is_show_ysdk_login";//是否显示应用宝登录

    public static final String  k_xyyx_game_is_show_fcm= "k_xyyx_game_is_show_fcm";//是否显示防沉迷

    public static final String  k_xyyx_game_sdk_is_show_phone= "k_xyyx_game_sdk_is_show_phone";

    public static final String k_xyyx_show_pay_window="k_xyyx_show_pay_window";//支付界面样式


    public static final String all_setting="all_setting";//app的所有配置信息
}
