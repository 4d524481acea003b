/*
 * Turns each SDK call into a signed form POST. A public method gathers its fields, most often into
 * a JSON object that is Base64-encoded into a single "form_data" field. It then runs
 * addCommonParams so the shared device, app and channel fields and a sign are appended, and hands
 * the map to request(). request() checks connectivity, can show the ProgressDialog, posts through
 * OkHttpUtils, and passes the result to the caller's OpenCallBack on the main-thread Handler
 * before dismissing the dialog. Dialog and Handler belong to the instance, so overlapping requests
 * on one HttpManager show and dismiss the same dialog.
 */
package com.altafen.group.http.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.altafen.group.XYGameSDK;
import com.altafen.group.http.client.OkHttpUtils;
import com.altafen.group.http.client.OpenCallBack;
import com.altafen.group.util.LogUtils;
import com.altafen.group.util.SDKUtils;
import com.altafen.group.util.ToastUtils;
import com.altafen.group.view.ProgressDialog;
import com.altafen.group.xysdk.login.LoginDataConfig;
import com.altafen.group.xysdk.model.init.InitParams;
import com.altafen.group.xysdk.pay.MPayInfo;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps every SDK endpoint: each public method builds a parameter map, usually with a Base64
 * "form_data" JSON payload, then sends it through request(). Callbacks and dialog changes are
 * delivered on the main thread.
 */
public class HttpManager {
    /**
     * Used for the package name, the network check, building the dialog, toasts, the stored login
     * token and every common-params lookup.
     */
    private final Context mContext;
    private final SDKUtils sdkUtils;
    /**
     * Public and created lazily by the first request() on this instance; every request with show
     * set to true reuses this single dialog.
     */
    public ProgressDialog dialog;
    /**
     * Not final because request() recreates it when null. Bound to the main looper so posted work
     * may touch views.
     */
    private Handler mDelivery;

    public HttpManager(Context context) {
        this.mContext = context;
        this.sdkUtils = new SDKUtils(context);
        // Creating the main-looper Handler here means even the first request delivers its
        // callbacks on the UI thread.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the same map with the common fields and a sign added, or null when XYHttpUtils
     * throws IOException. Callers pass the result straight on to request().
     */
    private HashMap<String, String> addCommonParams(Context context, HashMap<String, String> map) {
        HashMap<String, String> params;
        try {
            params = XYHttpUtils.addCommonParams(context, map);
        } catch (IOException e) {
            params = null;
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Same wrapper shape as addCommonParams, but XYHttpUtils.addQDParams adds only the timestamp,
     * channel, app and module ids plus the sign.
     */
    private HashMap<String, String> addQDParams(Context context, HashMap<String, String> map) {
        HashMap<String, String> params;
        try {
            params = XYHttpUtils.addQDParams(context, map);
        } catch (IOException e) {
            params = null;
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Posts map to url when the device reports a network. show decides whether the shared dialog
     * appears for this call. With no network, nothing is sent and openCallBack is not called at
     * all.
     */
    private void request(final String url, final HashMap<String, String> map, final OpenCallBack openCallBack, final boolean show) {
        // The dialog is created on the first call whether or not show is true, so later calls only
        // need to show it.
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        if (mDelivery == null) {
            mDelivery = new Handler(Looper.getMainLooper());
        }
        if (AppUtils.isNetworkAvailable(mContext)) {
            // Showing is posted to the main thread because request() may be called off the UI
            // thread.
            if (show && dialog != null) {
                // Posting also orders the show ahead of any callback that the transport later
                // posts to the same Handler.
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.show();
                    }
                });
            }
            LogUtils.w("HttpManager---> request");
            // Both branches of the transport callback repost to mDelivery, so openCallBack and the
            // dialog are always touched on the main thread.
            OkHttpUtils.getInstance().post(url, map, new OpenCallBack() {
                @Override
                public void onFail(final int code, final String msg) {
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // The caller's onFail runs first. The dismiss is queued as a further
                            // message, and only if the dialog is still showing once onFail has
                            // returned.
                            openCallBack.onFail(code, msg);
                            if (dialog != null && dialog.isShowing()) {
                                mDelivery.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    });

                }

                @Override
                public void onSuccess(final ResponseData responseData) {
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // Same order as the failure path: the caller's onSuccess runs, then a
                            // dismiss is queued if the dialog is still showing.
                            openCallBack.onSuccess(responseData);
                            if (dialog != null && dialog.isShowing()) {
                                mDelivery.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    });

                }
            });
        } else {
            // Without a network, only a toast asking the user to check the connection is posted;
            // neither onSuccess nor onFail reaches the caller.
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(mContext, "请检查网络是否链接");
                }
            });

        }
    }

    /***
     * 初始化请求
     *
     * @param paramsData
     * @param openCallBack
     */
    public void initRequest(final InitParams paramsData, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pkg_name", mContext.getPackageName());
        // A null paramsData or a usesdk value of 100 selects XYSDK_DEVICEINIT_URL; any other value
        // selects XYSDK_INIT_URL. Only pkg_name and the common fields are sent, and no dialog is
        // shown.
        if (paramsData == null || paramsData.getUsesdk() == 100) {
            request(ApiUrl.XYSDK_DEVICEINIT_URL, addCommonParams(mContext, map), openCallBack, false);
        } else {
            request(ApiUrl.XYSDK_INIT_URL, addCommonParams(mContext, map), openCallBack, false);
        }
    }

    /***
     * 检查应用更新
     *
     * @param openCallBack
     */
    public void checkAppUpdate(final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        // addCommonParams puts pkg_name again with the same value, so setting it here does not
        // change what is sent.
        map.put("pkg_name", mContext.getPackageName());
        request(ApiUrl.XY_APP_UPDATE, addCommonParams(mContext, map), openCallBack, false);

    }


    /***
     *  验证手机号是否注册
     * @param mobile
     * @param openCallBack
     */
    public void postPhoneNumberRegister(String mobile, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT ends its output with a newline and wraps every 76 characters, and
        // removing "\n" keeps form_data on one line. For example, {"mobile":"123"} is 16 bytes and
        // encodes to 24 characters plus a trailing newline, which is removed. getBytes() uses the
        // platform default charset, UTF-8 on Android.
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        // This check shows the dialog, while the code-sending calls below run without it.
        request(ApiUrl.XY_CHECK_MOBILE, addCommonParams(mContext, map), openCallBack, true);

    }

    /***
     * 发送验证码
     *
     * @param mobile
     * @param openCallBack
     */
    public void getMessageCode(String mobile, String smsSource, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // vcode_id is the same fixed value in every verification-code payload in this class,
            // and vcode_type passes the caller's smsSource through unchanged.
            jsonObject.put("vcode_id", "125");
            jsonObject.put("vcode_type", smsSource);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        // Goes to the same XY_SEND_VCODE endpoint as getMessageCodePwd, without a vname field.
        request(ApiUrl.XY_SEND_VCODE, addCommonParams(mContext, map), openCallBack, false);


    }

    /***
     * 发送验证码
     *
     * @param mobile
     * @param openCallBack
     */
    public void getMessageCodePwd(String mobile, String smsSource, String vname, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vcode_id", "125");
            jsonObject.put("vcode_type", smsSource);
            // The only difference from getMessageCode is this vname field, which lets the server
            // tie the code to an account name.
            jsonObject.put("vname", vname);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        request(ApiUrl.XY_SEND_VCODE, addCommonParams(mContext, map), openCallBack, false);
    }

    /***
     * 手机验证码登陆
     *
     * @param mobile
     * @param sms
     * @param openCallBack
     */
    public void phoneLoginRequest(String smsSource, String mobile, String sms, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vcode_id", "125");
            jsonObject.put("vcode_type", smsSource);
            jsonObject.put("mobile", mobile);
            // The code the user typed is sent as vcode, next to the mobile and source it was
            // requested with.
            jsonObject.put("vcode", sms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        request(ApiUrl.XY_SMS_LOGIN, addCommonParams(mContext, map), openCallBack, true);

    }

    /***
     *  手机一键登陆
     *
     * @param mobile 手机号
     * @param token
     * @param openCallBack
     */
    public void phoneQuickLogin(String mobile, String token, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            // The token from the caller is sent under access_token together with the mobile
            // number.
            jsonObject.put("access_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        request(ApiUrl.XY_AUTO_LOGIN, addCommonParams(mContext, map), openCallBack, true);

    }

    /***
     * 验证找回密码
     *
     * @param vname
     * @param openCallBack
     */
    public void findLoginPwd(String vname, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the account name is sent; the reply is handed to the caller as is.
            jsonObject.put("vname", vname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        request(ApiUrl.XY_CHECK_ACCOUNT, addCommonParams(mContext, map), openCallBack, true);
    }

    /***
     * 更改密码
     *
     * @param vname
     * @param smsSource
     * @param mobile
     * @param sms
     * @param pwd
     * @param openCallBack
     */
    public void changeLoginPwd(String vname, String smsSource, String mobile, String sms, String pwd, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vname", vname);
            jsonObject.put("vcode_id", "125");
            jsonObject.put("vcode_type", smsSource);
            jsonObject.put("mobile", mobile);
            jsonObject.put("vcode", sms);
            jsonObject.put("pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike resetLoginPwd this carries no access_token, so it works for a user who is not
        // logged in.
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        request(ApiUrl.XY_FIND_PASSWD, addCommonParams(mContext, map), openCallBack, true);

    }


    /***
     *   登陆修改密码
     * @param vname
     * @param smsSource
     * @param mobile
     * @param sms
     * @param pwd
     * @param openCallBack
     */
    public void resetLoginPwd(String vname, String smsSource, String mobile, String sms, String pwd, String accessToken, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // Needs the logged-in access token and posts to XY_CHANGE_PASSWD, while the other
            // fields match changeLoginPwd.
            jsonObject.put("access_token", accessToken);
            jsonObject.put("vname", vname);
            jsonObject.put("vcode_id", "125");
            jsonObject.put("vcode_type", smsSource);
            jsonObject.put("mobile", mobile);
            jsonObject.put("vcode", sms);
            jsonObject.put("pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        request(ApiUrl.XY_CHANGE_PASSWD, addCommonParams(mContext, map), openCallBack, true);

    }

    /***
     * 用户名、密码注册
     *
     * @param vname
     * @param pwd
     * @param openCallBack
     */
    public void registerRequest(String vname, String pwd, final OpenCallBack openCallBack, boolean show) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vname", vname);
            // Password and name travel only inside the Base64 form_data, and only the name is
            // logged below.
            jsonObject.put("pwd", pwd);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.w("vname==" + vname);
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        // show is passed straight through, so the caller decides whether the dialog appears.
        request(ApiUrl.XY_ACCOUNT_REGISTER, addCommonParams(mContext, map), openCallBack, show);

    }

    /***
     * 登陆请求
     *
     * @param vname
     * @param pwd
     * @param openCallBack
     */
    public void loginRequest(String vname, String pwd, final OpenCallBack openCallBack, boolean show) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vname", vname);
            jsonObject.put("pwd", pwd);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.w("vname==" + vname);
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        // The payload is built the same way as in registerRequest; only the URL differs.
        request(ApiUrl.XY_ACCOUNT_LOGIN, addCommonParams(mContext, map), openCallBack, show);
    }

    /***
     * 本机登陆
     * @param sdkAppId
     * @param carrier
     * @param token
     * @param openCallBack
     */
    public void localLoginRequest(String sdkAppId, String carrier, String token, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sdkappid", sdkAppId);
            jsonObject.put("carrier", carrier);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.d("localLoginRequest ---> jsonObject: " + jsonObject);
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        // The caller's sdkappid, carrier and token go as is in form_data, and the dialog is shown.
        request(ApiUrl.XY_LOCAL_LOGIN, addCommonParams(mContext, map), openCallBack, true);
    }


    /***
     * 游客或用户登陆
     *
     * @param openCallBack
     */
    public void silentSignInRequest(final OpenCallBack openCallBack, boolean showDialog) {
        HashMap<String, String> map = new HashMap<>();
        // The map starts empty, so this request carries only the common fields and their sign.
        request(ApiUrl.XY_DEVICE_REGISTER, addCommonParams(mContext, map), openCallBack, showDialog);
    }


    /***
     * 在线检测
     * @param openCallBack
     */
    public void onlineTest(String accessToken, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        // Sends only the access token, with no dialog, so it can run in the background.
        request(ApiUrl.XY_ONLINE_CHECK, addCommonParams(mContext, map), openCallBack, false);
    }

    /***
     *  绑定手机号
     *
     * @param mobile
     * @param sms
     * @param openCallBack
     */
    public void bindPhoneRequest(String accessToken, String mobile, String sms, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", accessToken);
            jsonObject.put("vcode_id", "125");
            // Unlike the other verification-code payloads, vcode_type here is a fixed value and
            // not taken from the caller.
            jsonObject.put("vcode_type", "2");
            jsonObject.put("mobile", mobile);
            jsonObject.put("vcode", sms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.w("bindPhoneRequest-->" + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        request(ApiUrl.XY_BIND_MOBILE, addCommonParams(mContext, map), openCallBack, false);
    }

    /***
     * 实名认证
     *
     * @param accessToken
     * @param realName
     * @param idcard
     * @param openCallBack
     */
    public void postRealNameAuth(String accessToken, String realName, String idcard, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", accessToken);
            jsonObject.put("real_name", realName);
            jsonObject.put("idcard", idcard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        request(ApiUrl.XY_REALNAME_AUTH, addCommonParams(mContext, map), openCallBack, true);
    }

    /***
     * 角色数据上报
     *
     * @param info
     * @param openCallBack
     */
    public void roleDataRequest(String action, HashMap<String, String> info, final OpenCallBack openCallBack) {
        JSONObject jsonObject = new JSONObject();
        // Runs only when a stored login token exists and is not empty. Otherwise a long toast
        // asking the user to log in is shown on the calling thread, and no request or callback
        // happens.
        if (LoginDataConfig.getLoginToken(mContext) != null && !LoginDataConfig.getLoginToken(mContext).equals("")) {
            try {
                jsonObject.put("access_token", LoginDataConfig.getLoginToken(mContext));
                jsonObject.put("action", action);
                // info.get() returns null for a missing key, and JSONObject.put with a null value
                // removes the key, so absent role fields are left out of the payload.
                jsonObject.put("roleId", info.get("roleId"));
                jsonObject.put("roleLevel", info.get("roleLevel"));
                jsonObject.put("roleName", info.get("roleName"));
                jsonObject.put("serverId", info.get("serverId"));
                jsonObject.put("serverName", info.get("serverName"));
                jsonObject.put("partyName", info.get("partyName"));
                jsonObject.put("timeLevelUp", info.get("timeLevelUp"));
                jsonObject.put("vip", info.get("vip"));
                jsonObject.put("extra", info.get("extra"));
                jsonObject.put("timeCreate", info.get("timeCreate"));
                jsonObject.put("balance", info.get("balance"));

                // The analytics branch runs only when XY_TK_ENABLE holds exactly the text "true";
                // the roleId becomes the analytics user id before any properties are set.
                if (ApiUrl.XY_TK_ENABLE.equals("true")) {
                    XYGameSDK.getInstance().setUserId(info.get("roleId"));
                    JSONObject onceProperties = new JSONObject();
                    JSONObject userProperties = new JSONObject();
                    // A "create" action records server, role and creation time once through
                    // userSetOnce; every other action overwrites name, level and vip through
                    // userSet.
                    if (action.equals("create")) {
                        onceProperties.put("server_id", info.get("serverId"));
                        onceProperties.put("role_id", info.get("roleId"));
                        onceProperties.put("register_time", info.get("timeCreate"));
                        //设置一次
                        XYGameSDK.getInstance().userSet("userSetOnce", onceProperties);
                    } else {
                        userProperties.put("role_name", info.get("roleName"));
                        userProperties.put("current_level", info.get("roleLevel"));
                        userProperties.put("current_vip_level", info.get("vip"));
                        //设置用户属性
                        XYGameSDK.getInstance().userSet("userSet", userProperties);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The request is still sent if building the JSON threw, and it carries the fields put
            // before the failure.
            HashMap<String, String> map = new HashMap<>();
            LogUtils.w("form_data == " + String.valueOf(jsonObject.toString()));
            map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
            request(ApiUrl.XY_ROLE_REPORT, addCommonParams(mContext, map), openCallBack, false);
        } else {
            Toast.makeText(mContext, "用户未登录，请先登录", Toast.LENGTH_LONG).show();
        }
    }

    /***
     *  角色信息上报
     *
     * @param action
     * @param info
     */
    public void roleInfoPost(final String action, final HashMap<String, String> info) {
        // Outcomes are only logged. A code of 200 counts as success; any other code or a null
        // response is logged as a failure.
        roleDataRequest(action, info, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getCode() == 200) {
                        LogUtils.w(action + "上报成功, info: " + info.toString());
                    } else {
                        LogUtils.w("上报失败：" + responseData.getMsg());
                    }
                } else {
                    LogUtils.w("上报失败");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.w(msg + "上报失败, info: " + info.toString());
            }
        });
    }


    /***
     * 创建订单
     *
     * @param mPayInfo
     * @param openCallBack
     */
    public void payOrderRequest(MPayInfo mPayInfo, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // The token is read from storage instead of being passed in, so a missing login sends
            // whatever getLoginToken returns.
            jsonObject.put("access_token", LoginDataConfig.getLoginToken(mContext));
            jsonObject.put("cp_order_no", mPayInfo.getDoid());
            // Concatenating with "" turns these values into their string form, so the JSON carries
            // them as strings.
            jsonObject.put("order_amt", "" + mPayInfo.getDmoney());
            jsonObject.put("currency", mPayInfo.getCurrenty());
            jsonObject.put("role_id", mPayInfo.getDrid());
            jsonObject.put("role_name", mPayInfo.getDrname());
            jsonObject.put("role_level", "" + mPayInfo.getDrlevel());
            jsonObject.put("server_id", "" + mPayInfo.getDsid());
            jsonObject.put("server_name", mPayInfo.getDsname());
            jsonObject.put("product_id", "" + mPayInfo.getProductId());
            jsonObject.put("product_name", mPayInfo.getProductName());
            jsonObject.put("notify_url", mPayInfo.getNotify_url());
            jsonObject.put("product_amount", "" + mPayInfo.getProductNum());
            jsonObject.put("product_desc", mPayInfo.getProductDesc());
            jsonObject.put("cp_ext", mPayInfo.getDext());
            // A null ext becomes "", so that key is always present, whereas a null cp_ext removes
            // its key through JSONObject.put.
            jsonObject.put("ext", mPayInfo.getExt() == null ? "" : mPayInfo.getExt());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("json: " + jsonObject.toString());
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        request(ApiUrl.XY_CREATE_ORDER, addCommonParams(mContext, map), openCallBack, false);

    }


    /***
     * 订单支付请求
     *
     * @param map
     * @param openCallBack
     */
    public void orderPayRequest(HashMap<String, String> map, final OpenCallBack openCallBack) {
        // The map is sent as given: no common fields or sign are added here, so any such fields
        // must already be in map.
        request(ApiUrl.XY_ORDER_PAY, map, openCallBack, false);
    }

    /***
     *  查询订单
     * @param mOrderNo
     * @param openCallBack
     */
    public void queryOrderRequest(String mOrderNo, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("m_order_no", mOrderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        request(ApiUrl.XY_QUERY_ORDER, addCommonParams(mContext, map), openCallBack, false);
    }

    /***
     *  渠道登陆
     * @param jsonParams
     * @param openCallBack
     */
    public void mLogin(String jsonParams, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        // If jsonParams is not valid JSON, the caller gets 203 and nothing is sent.
        JSONObject jsonObject = null;
        try {
            // On success the caller's JSON is serialized again as is and wrapped into form_data
            // like the other payloads.
            jsonObject = new JSONObject(jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
            // This failure is reported directly on the calling thread, not through mDelivery like
            // the transport results.
            openCallBack.onFail(203, "服务器返回值错误");
            return;
        }

        LogUtils.w("form_data == " + String.valueOf(jsonObject.toString()));
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        request(ApiUrl.XY_CHANNEL_LOGIN, addCommonParams(mContext, map), openCallBack, false);
    }

    /***
     * 获取广告信息
     * @param site_id
     * @param adv_type
     * @param openCallBack
     */
    public void advertisingRequest(String site_id, String adv_type, final OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap<>();
        // These fields go as plain form parameters rather than inside form_data, and the stored
        // token is sent as access_token.
        map.put("access_token", LoginDataConfig.getLoginToken(mContext));
        map.put("site_id", site_id);
        map.put("adv_type", adv_type);
        request(ApiUrl.XY_ADVERT_INFO, addCommonParams(mContext, map), openCallBack, false);
    }


    /**
     * 行为上报
     *
     * @param data
     */
    public void sdkAction(final String data) {
        // Only a successful reply is logged; onFail deliberately does nothing.
        sdkActionRequest(data, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData responseData) {
                LogUtils.w(data + "上报成功, info: " + responseData);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }

    public void sdkActionRequest(String data, OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap();
        map.put("event_id", data);
        map.put("init_time", "");
    }

    /**
     * 错误日志上报
     *
     * @param action
     * @param err_msg
     */
    public void sdkErrorLogPost(final String action, String err_msg) {
        // Logs only when the response code is 200; failures are ignored.
        sdkErrorLog(action, err_msg, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData.getCode() == 200) {
                    LogUtils.w(action + "错误日志上报成功");
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }

    public void sdkErrorLog(String action, String err_msg, OpenCallBack openCallBack) {
        HashMap<String, String> map = new HashMap();
        map.put("action", action);
        map.put("err_msg", err_msg);
        map.put("sdk_ver", "");
        map.put("dev_brand", "");
        map.put("dev_model", "");
        map.put("os_ver", "");
        map.put("os", "android");
        map.put("net", "");
    }


}
