/*
 * Field names that are read from the login JSON objects and sent with login, registration, phone
 * and password requests. HttpUtils looks up each request field through these constants.
 */
package com.zensato.sdk.api.bean;

/**
 * @desc 登录时需要用到的key值
 */
public class KeyLogin {

    public static final String openid="openid";

    public static final String user_name="user_name";

    /**
     * The constant is named user_phone but its value is mobile, and that is the key HttpUtils
     * reads for every phone number.
     */
    public static final String user_phone="mobile";

    public static final String user_password="user_password";

    public static final String headimgurl="headimgurl";

    public static final String source="source";
    /**
     * Source tags. KD and SJ match the values defined in Configures.
     */
    public static final String source_kd="KD";
    public static final String source_sj="SJ";
    public static final String source_wx="WX";
    public static final String source_qq="QQ";

    public static final String nickname = "nickname";
    public static final String sex = "sex";
    public static final String province = "province";
    public static final String country = "country";
    public static final String access_token = "access_token";
    public static final String unionid = "unionid";

    //账号关联的微信信息
    public static final String uinfo="uinfo";
    public static final String real_name="real_name";
    public static final String id_card="idcard";

    public static final String new_user_password="new_user_password";

    public static final String verify_code="verify_code";

    public static final String uname="uname";

    public static final String vname="vname";


    public static final String is_login="is_login";
    /**
     * The is_login flag is carried as the string 1 or 0, not as a boolean.
     */
    public static final String is_login_1="1";
    public static final String is_login_0="0";

    public static final String is_aut_login = "is_aut_login";


}
