/*
 * Holds fully qualified class names as plain strings, so the compiler never checks them; a renamed
 * or removed class shows up only at runtime, when the lookup by name fails.
 */
package com.altafen.group.config;

/**
 * describe：反射需要的渠道相关的常量
 */
public class ReflectConfig {
    //互群初始化sdk class
    public static final String CLASS_CHANNEL_XY = "com.zensato.group.XYChannel";
    //事件sdk class
    public static final String CLASS_CHANNEL_EVENT_SDK = "com.altafen.group.track.XYEvent";
    //qd初始化sdk
    public static final String CLASS_CHANNEL_QD_SDK = "com.xy.sdk.platform.XY";
    //qd额外回调sdk
    public static final String CLASS_CHANNEL_QD_APP = "com.xy.sdk.platform.XYApp";
    public static final String CLASS_CHANNEL_AD_APP = "com.xingyou.ad.GameApp";
    //OAID
    public static final String CLASS_CHANNEL_OAID_SDK = "com.xy.sdk.oaid.MsaSDK";
}
