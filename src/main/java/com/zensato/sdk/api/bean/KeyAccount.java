/*
 * Holds only string constants. UserDataConfig uses user_msg as the group name for its stored
 * values and uses id_card, id_name and phone_num as the entry keys inside that group.
 */
package com.zensato.sdk.api.bean;

/**
 * @desc 登录时候存入内存的key  只用于存放登录时拿到的用户数据
 */
public class KeyAccount {
    public static final String user_msg="user_msg";
    /**
     * The value here is id_card, while KeyLogin.id_card is idcard, so the two constants must not
     * be swapped.
     */
    public static final String id_card="id_card";
    public static final String id_name="id_name";
    public static final String phone_num="phone_num";

    public static final String openid="openid";
    public static final String server_id="server_id";
    public static final String user_id="user_id";
    public static final String role_id="role_id";
    public static final String role_name="role_name";
    public static final String user_name="user_name";
    public static final String user_key="user_key";
    public static final String idcard_age="idcard_age";
    public static final String idcard_status="idcard_status";
    public static final String idcard_force_verify="idcard_force_verify";

    public static final String is_vip="is_vip";

    public static final String game_id="game_id";

}
