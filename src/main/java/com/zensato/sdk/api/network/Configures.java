package com.zensato.sdk.api.network;

/**
 * @desc 存储登录时app自定义配置信息
 */
public class Configures {

    /**
     * 渠道登录的参数
     */
    /***原渠道标识为KD*/
    public static final String LOGIN_SOURCE_KD = "KD";

    /***原渠道标识为SJ*/
    public static final String LOGIN_SOURCE_SJ = "SJ";
}
