/*
 * Builds request URLs and wraps the account requests of HttpManager. Each post method reads its
 * fields from the caller's JSONObject through KeyLogin keys, hashes any password with
 * JJUtils.getMD5, and hands the values to a new HttpManager along with the caller's OpenCallBack,
 * which receives the outcome. Methods that act on the current account first fetch the stored user
 * info from XYData. If there is none, they report failure code 203 to the callback without sending
 * anything.
 */
package com.zensato.sdk.api.network;

import android.content.Context;

import com.zensato.sdk.api.bean.KeyLogin;
import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.LogUtils;
import com.altafen.group.http.api.HttpManager;
import com.altafen.group.http.client.OpenCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * URL拼接
     * jointURL(url,params)
     * @param url
     * @param params
     * @return url的list参数包含params中的参数
     */
    public static String jointURL(String url, JSONObject params) {
        // Each value is URL-encoded as UTF-8 and every pair is followed by &. For example, /p with
        // {a:"x y"} builds /p?a=x+y& before the trim below.
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(url);
        urlSB.append("?");
        //Json遍历
        for (Iterator iterator = params.keys(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            try {
                urlSB.append(key);
                urlSB.append("=");
                urlSB.append(URLEncoder.encode(params.getString(key), "UTF-8"));
                urlSB.append("&");
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        // Drops the final character. This is the trailing & after the last pair, or the ? itself
        // when params is empty, so an empty object returns the url unchanged.
        String urlStr = urlSB.toString().substring(0, urlSB.toString().length() - 1);
        return urlStr;
    }

    public static void postAlignLogin(Context context, OpenCallBack loginCallBack) {
        // No user fields are sent from here. The second argument is true, as it is in loginRequest
        // and registerRequest.
        new HttpManager(context).silentSignInRequest(loginCallBack,true);
    }

    public static void postLogin(Context context, JSONObject object, OpenCallBack loginCallBack) {
        // optString gives an empty string for a missing key, so absent fields are sent as empty
        // values instead of raising an error.
        String username = object.optString(KeyLogin.user_name);
        String password = object.optString(KeyLogin.user_password);
        // Only the result of JJUtils.getMD5 is passed on, and the raw password is never handed to
        // HttpManager.
        String pwd = JJUtils.getMD5(password);
        new HttpManager(context).loginRequest(username,pwd,loginCallBack,true);
    }

    public static void postRegister(Context context, JSONObject object, OpenCallBack loginCallBack) {
        String username = object.optString(KeyLogin.user_name);
        String password = object.optString(KeyLogin.user_password);
        String pwd = JJUtils.getMD5(password);
        new HttpManager(context).registerRequest(username,pwd,loginCallBack,true);
    }

    public static void postLocalLogin(Context context, JSONObject object, OpenCallBack loginCallBack) {
        // These three keys are plain literals, not KeyLogin constants.
        String sdkappid = object.optString("sdkappid");
        String carrier = object.optString("carrier");
        String token = object.optString("token");
        new HttpManager(context).localLoginRequest(sdkappid,carrier,token,loginCallBack);
    }

    public static void postAccountPhoneNumber(Context context, String username, String phone, OpenCallBack openCallBack) {
        // The access token comes from the stored session, not from the arguments.
        JSONObject userinfo = XYData.getAccountUserinfo();
        if (userinfo == null) {
            openCallBack.onFail(203, "登录状态已失效，请重新登录");
            return;
        }
        String access_token = userinfo.optString(KeyLogin.access_token);
        new HttpManager(context).bindPhoneRequest(access_token, username, phone,openCallBack);

    }

    public static void postPhoneLogin(Context context, JSONObject object, OpenCallBack loginCallBack){
        String is_login = object.optString(KeyLogin.is_login);
        String phone = object.optString(KeyLogin.user_phone);
        String verify_code = object.optString(KeyLogin.verify_code);
        new HttpManager(context).phoneLoginRequest(is_login,phone,verify_code,loginCallBack);
    }

    //手机号自动注册登录
    public static void postPhoneNumberRegister(Context context, JSONObject object, OpenCallBack loginCallBack) {
        String mobile = object.optString(KeyLogin.user_phone);
        LogUtils.d("userPhone: "+mobile);
        new HttpManager(context).postPhoneNumberRegister(mobile,loginCallBack);
    }

    public static void postPhoneQuick(Context context, JSONObject object, OpenCallBack loginCallBack){
        String phone = object.optString(KeyLogin.user_phone);
        // Unlike the session-bound methods, this one takes the token from the caller's object
        // under access_token.
        String token = object.optString(KeyLogin.access_token);
        new HttpManager(context).phoneQuickLogin(phone,token,loginCallBack);
    }

    public static void postMessageCode(Context context, String type,String phone, OpenCallBack loginCallBack) {
        new HttpManager(context).getMessageCode(type,phone,loginCallBack);
    }

    /**
     * Differs from postMessageCode only by also forwarding is_login.
     */
    public static void postMessageCodePwd(Context context, String type , String is_login , String phone, OpenCallBack loginCallBack) {
        new HttpManager(context).getMessageCodePwd(type , is_login , phone,loginCallBack);
    }

    public static void postFindLoginPwd(Context context, JSONObject object,OpenCallBack loginCallBack) {
        String userName = object.optString(KeyLogin.user_name);
        // Only the user name is sent, and every other field of the object is ignored.
        new HttpManager(context).findLoginPwd(userName,loginCallBack);
    }

    public static void postFindLoginPwdCommit(Context context, JSONObject object,OpenCallBack loginCallBack) {
        String userName = object.optString(KeyLogin.user_name);
        String is_login = object.optString(KeyLogin.is_login);
        String phone = object.optString(KeyLogin.user_phone);
        String verify_code = object.optString(KeyLogin.verify_code);
        String newPassword = object.optString(KeyLogin.new_user_password);
        // The new password is hashed the same way as in postLogin before it is sent.
        String pwdNew = JJUtils.getMD5(newPassword);
        new HttpManager(context).changeLoginPwd(userName,is_login,phone,verify_code,pwdNew,loginCallBack);

    }

    public static void postResetLoginPwdCommit(Context context, JSONObject object,OpenCallBack loginCallBack) {
        JSONObject userinfo = XYData.getAccountUserinfo();
        if(userinfo == null){
            loginCallBack.onFail(203,"登录状态已失效，请重新登录");
            return;
        }
        // Reset needs a live session for its token, while postFindLoginPwdCommit above sends the
        // same fields without one.
        String access_token = userinfo.optString(KeyLogin.access_token);
        String userName = object.optString(KeyLogin.user_name);
        String is_login = object.optString(KeyLogin.is_login);
        String phone = object.optString(KeyLogin.user_phone);
        String verify_code = object.optString(KeyLogin.verify_code);
        String newPassword = object.optString(KeyLogin.new_user_password);
        String pwdNew = JJUtils.getMD5(newPassword);
        new HttpManager(context).resetLoginPwd(userName,is_login,phone,verify_code,pwdNew,access_token,loginCallBack);
    }

    public static void postRealNameAuth(Context context, String id_name, String id_card, OpenCallBack openCallBack) {
        JSONObject userinfo = XYData.getAccountUserinfo();
        if (userinfo == null) {
            openCallBack.onFail(203, "登录状态已失效，请重新登录");
            return;
        }
        // The name and card number are passed on as given, with no checks in this method.
        String access_token = userinfo.optString(KeyLogin.access_token);
        new HttpManager(context).postRealNameAuth(access_token,id_name,id_card,openCallBack);
    }
}
