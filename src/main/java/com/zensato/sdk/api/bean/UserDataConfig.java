/*
 * Saves and reads three user strings (ID card, phone and ID name) under the user_msg group through
 * the inherited SharePrefController helpers. Each entry key comes from KeyAccount.
 */
package com.zensato.sdk.api.bean;

import android.content.Context;

import com.altafen.group.util.SharePrefController;

/**
 * @desc 保存账号后台绑定的id_card
 */
public class UserDataConfig extends SharePrefController {

    public static void putUserIdCard(Context context,String id_card){
        putStringData(KeyAccount.user_msg,context,KeyAccount.id_card,id_card);
    }
    public static String getUserIdCard(Context context){
        // Each read returns an empty string when nothing has been saved, because that is the
        // default value passed.
        return getStringData(KeyAccount.user_msg,context,KeyAccount.id_card,"");
    }

    public static void putUserPhone(Context context,String phone){
        putStringData(KeyAccount.user_msg,context,KeyAccount.phone_num,phone);
    }
    public static String getUserPhone(Context context){
        return getStringData(KeyAccount.user_msg,context,KeyAccount.phone_num,"");
    }

    public static void putUserIdName(Context context,String id_name){
        putStringData(KeyAccount.user_msg,context,KeyAccount.id_name,id_name);
    }
    public static String getUserIdName(Context context){
        return getStringData(KeyAccount.user_msg,context,KeyAccount.id_name,"");
    }
}
