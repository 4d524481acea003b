/*
 * Persists login and account values as entries in a store named xygame_prefs, using the put and
 * get helpers inherited from SharePrefController. Each setter writes one fixed key and its
 * matching getter reads that same key, so the two key strings must always change together.
 * MLoginHandle writes the token and user info here after a successful login.
 */
package com.altafen.group.xysdk.login;

import android.content.Context;

import com.altafen.group.util.SharePrefController;

/**
 * @Descripion 储存login账号密码等信息
 */
public class LoginDataConfig extends SharePrefController{
    public static void setAccountUname(Context mContext, String str){
        putStringData("xygame_prefs",mContext,"user_accountname",str);
    }
    public static void setAccountPwd(Context mContext, String str){
        putStringData("xygame_prefs",mContext,"user_accountpwd",str);
    }
    public static void setLoginUname(Context mContext, String str){
        putStringData("xygame_prefs",mContext,"login_username",str);
    }
    public static void setLoginUid(Context mContext, String str){
        putStringData("xygame_prefs",mContext,"login_userid",str);
    }
    public static void setLoginToken(Context mContext, String str){
        putStringData("xygame_prefs",mContext,"login_token",str);
    }
    public static void setLoginUinfo(Context mContext, String str){
        putStringData("xygame_prefs",mContext,"login_uinfo",str);
    }
    public static void setLoginUtype(Context mContext, String str){
        putStringData("xygame_prefs",mContext,"login_utype",str);
    }
    /**
     * This is the only boolean entry. getIsImgSave reads it with a default of false, so a flag
     * that was never set reads as false.
     */
    public static void setIsImgSave(Context mContext, Boolean isSave){
        putBooleanData("xygame_prefs",mContext,"save_img",isSave);
    }

    /**
     * Each string getter passes an empty default, so callers cannot tell an unset key from a
     * stored empty value.
     */
    public static String getAccountUname(Context mContext){
        return getStringData("xygame_prefs",mContext,"user_accountname","");
    }
    public static String getAccountPwd(Context mContext){
        return getStringData("xygame_prefs",mContext,"user_accountpwd","");
    }
    public static String getLoginUname(Context mContext){
        return getStringData("xygame_prefs",mContext,"login_username","");
    }
    public static String getLoginUid(Context mContext){
        return getStringData("xygame_prefs",mContext,"login_userid","");
    }
    public static String getLoginToken(Context mContext){
        return getStringData("xygame_prefs",mContext,"login_token","");
    }
    public static String getLoginUinfo(Context mContext){
        return getStringData("xygame_prefs",mContext,"login_uinfo","");
    }
    public static String getLoginUtype(Context mContext){
        return getStringData("xygame_prefs",mContext,"login_utype","");
    }
    public static boolean getIsImgSave(Context mContext){
        return getBooleanData("xygame_prefs",mContext,"save_img",false);
    }
}
