/*
 * Turns a login response into callbacks and cached account records. On code 200, onSuccess parses
 * the data, hands it to ApiCallback.loginSuccess, then builds a record from the nested "uinfo" and
 * "bind_info" plus fields of mUserLogin. It stores that record under the uid and as
 * "account_userinfo". Failures show a toast or, for automatic logins, send the user back to a
 * login screen.
 */
package com.zensato.sdk.callback;

import android.content.Context;
import android.text.TextUtils;

import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.LogUtils;
import com.altafen.group.data.BaseCache;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.client.OpenCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBaseCallback implements OpenCallBack{
    private ApiCallback mAllCallback;
    /**
     * Request-side data: "is_aut_login" selects the failure handling, and "source" picks the
     * screen to reopen and is cached with "user_password". The two-argument constructor uses an
     * empty object, so optBoolean gives false, optString gives "", and failures only toast.
     */
    protected JSONObject mUserLogin;
    protected int showLogin = 0;
    private Context context;

    public LoginBaseCallback(Context context, ApiCallback allCallback, int showLogin, JSONObject userLogin){
        this.mAllCallback = allCallback;
        this.mUserLogin = userLogin;
        this.showLogin = showLogin;
        this.context = context;
    }

    public LoginBaseCallback(Context context, ApiCallback allCallback, JSONObject userLogin){
        this.mAllCallback = allCallback;
        this.mUserLogin = userLogin;
        this.context = context;
        this.showLogin = 0;
    }

    public LoginBaseCallback(Context context, ApiCallback allCallback){
        this.mAllCallback = allCallback;
        this.mUserLogin = new JSONObject();
        this.context = context;
    }

    @Override
    public void onFail(int code, String msg) {
        // A failed automatic login reopens the login view with a null fragment and no toast.
        if(mUserLogin.optBoolean("is_aut_login")){
            mAllCallback.showLoginView(null);
        }else{
            mAllCallback.showToast(msg);
        }
    }

    @Override
    public void onSuccess(ResponseData data) {
        if(data.getCode() == 200){
            JSONObject jsonObject = null;
            try {
                // On a parse error jsonObject stays null, and loginSuccess receives null.
                jsonObject = new JSONObject(data.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // call-back
            mAllCallback.loginSuccess(jsonObject);

            // the raw response carries the access token, so it is not logged
            LogUtils.d("LoginBaseCallback ----> received");

            // loginSuccess has already run, so a listener that reads XYData.getAccountUserinfo
            // inside it still sees the previous record.
            try {
                // save
                JSONObject accountUserinfo = new JSONObject();

                // "uinfo" arrives as a string holding JSON, so it is read with getString and
                // parsed a second time.
                String uinfo = jsonObject.getString("uinfo");
                JSONObject object = new JSONObject(uinfo);

                // client data
                accountUserinfo.put("access_token", jsonObject.optString("access_token"));


                LogUtils.d("LoginBaseCallback bindinfo ---> "+object.getString("bind_info"));

                // An empty bind_info array comes back from getString as "[]", which stores an
                // empty mobile. Any other value is read as an object, and idcard and real_name are
                // added only when non-empty.
                if (!object.getString("bind_info").equals("[]")){
                    JSONObject bindinfo = object.getJSONObject("bind_info");
                    accountUserinfo.put("mobile", bindinfo.optString("mobile"));
                    if (!TextUtils.isEmpty(bindinfo.optString("idcard"))) {
                        accountUserinfo.put("idcard", bindinfo.optString("idcard"));
                    }
                    if (!TextUtils.isEmpty(bindinfo.optString("real_name"))) {
                        accountUserinfo.put("real_name", bindinfo.optString("real_name"));
                    }
                }else {
                        accountUserinfo.put("mobile", "");
                }


                accountUserinfo.put("user_name", object.optString("uname"));
                // user_password and source come from the request data, not from the response.
                accountUserinfo.put("user_password", mUserLogin.optString("user_password"));
                accountUserinfo.put("source", mUserLogin.optString("source"));
                accountUserinfo.put("time", JJUtils.getSimpleDate());
                accountUserinfo.put("uid", object.optString("uid"));

                // log a copy without credentials
                JSONObject logInfo = new JSONObject(accountUserinfo.toString());
                logInfo.remove("user_password");
                logInfo.remove("access_token");
                LogUtils.d("LoginBaseCallback ----> "+ logInfo.toString());

                // The same record goes to addPRElogin keyed by uid and to "account_userinfo",
                // which XYData.getAccountUserinfo reads.
                BaseCache.CACHE.addPRElogin(object.optString("uid"), accountUserinfo.toString());

                BaseCache.CACHE.put("account_userinfo", accountUserinfo.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }else{
            // Non-200 codes always toast the server message. Automatic logins then reopen the
            // login view for source "KD" or the phone-register view for "SJ"; any other source
            // gets only the toast.
            mAllCallback.showToast(data.getMsg());
            if(mUserLogin.optBoolean("is_aut_login")){
                if (mUserLogin.optString("source").equals("KD")){
                    // old user -> cached err
                    mAllCallback.showLoginView(null);
                }else if (mUserLogin.optString("source").equals("SJ")){
                    // new user -> cached err
                    mAllCallback.showPhoneRegisterView(null);
                }
            }

        }

    }
}
