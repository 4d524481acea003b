/*
 * Serves as the single entry point a game calls into for init, login, real-name checks, role
 * reporting, payment, account switching, exit and tracking. One shared instance holds the
 * listeners, the current Activity and the init parameters. Most calls are routed either to a
 * channel plugin (platformApi) or to the channel object from SdkManager, as chosen by
 * isChannelSDK(). Startup must run in order: initApp sets initParams, then initSDK shows a privacy
 * dialog and leads through applyPermission, the permission callbacks and initAll to
 * initSDKRequest, which creates httpManager and sets initSuccess. Login, pay, account switching
 * and exit store the game's listener in a field, and callbacks such as loginNotify, payNotify and
 * exitGame later report to those stored listeners. ReflectEvent tracking runs only when
 * initParams.getIsOpen() is "1", and a play-time timer from TimerNewUtils is started by startGame
 * and stopped on switching, exit or an anti-addiction result.
 */
package com.altafen.group;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.altafen.group.config.SDKConstant;
import com.altafen.group.data.BaseCache;
import com.altafen.group.http.api.ApiUrl;
import com.altafen.group.http.api.AppUtils;
import com.altafen.group.http.api.HttpManager;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.api.SignUtils;
import com.altafen.group.http.client.OpenCallBack;
import com.altafen.group.manage.SdkManager;
import com.altafen.group.platform.PlatformSDK;
import com.altafen.group.platform.XYPlatformSDKInterface;
import com.altafen.group.privacy.PrivacyUtil;
import com.altafen.group.reflect.ReflectAd;
import com.altafen.group.reflect.ReflectEvent;
import com.altafen.group.reflect.ReflectQd;
import com.altafen.group.reflect.ReflectTK;
import com.altafen.group.track.XYEventManager;
import com.altafen.group.util.LogUtils;
import com.altafen.group.util.TimerNewUtils;
import com.altafen.group.util.ToastUtils;
import com.altafen.group.util.device.DeviceUtils;
import com.altafen.group.util.device.GameUtils;
import com.altafen.group.view.AntiDialog;
import com.altafen.group.view.AntiPayDialog;
import com.altafen.group.view.DownApkDialog;
import com.altafen.group.xypermission.PermissionHelper;
import com.altafen.group.xypermission.callback.PermissionInterface;
import com.altafen.group.xysdk.callback.MLoginListener;
import com.altafen.group.xysdk.callback.RealNameResultListener;
import com.altafen.group.xysdk.callback.XYAdResultListener;
import com.altafen.group.xysdk.callback.XYResultListener;
import com.altafen.group.xysdk.login.LoginDataConfig;
import com.altafen.group.xysdk.login.MLoginHandle;
import com.altafen.group.xysdk.model.init.GetGameConfig;
import com.altafen.group.xysdk.model.init.InitEvent;
import com.altafen.group.xysdk.model.init.InitParams;
import com.altafen.group.xysdk.model.init.MSDKInitManager;
import com.altafen.group.xysdk.model.init.SDKDataConfig;
import com.altafen.group.xysdk.pay.MPayInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PermissionInterface so that the PermissionHelper built in applyPermission, with this
 * as its callback, reports back through requestPermissionsSuccess and requestPermissionsFail. Both
 * of those continue to initAll.
 */
public class XYGameSDK implements PermissionInterface {
    /**
     * Created on the first getInstance call. Other code, such as realResultCallback, reaches the
     * shared state again through getInstance().
     */
    private static XYGameSDK instance = null;
    /**
     * Receives the result of MSDKInitManager.init in initSDKRequest. It is also handed to
     * initPlatformSDK when the plugin is built during init.
     */
    protected XYResultListener baseInitListener;
    /**
     * The game's login listener. loginNotify reports to it, so login must have run before the
     * channel calls loginNotify.
     */
    protected XYResultListener loginResultListener;
    /**
     * Called by switchAccountNotify and backToLoginCallback. It is pushed into the channel plugin
     * at once if the plugin exists, or later by initPlatformSDK when the plugin is built.
     */
    protected XYResultListener backLoginResultListener;
    /**
     * Holds the game's listener after pay, but payPlatform overwrites it with the wrapper from
     * requestPayOrder. payNotify reports to whatever listener was stored last.
     */
    protected XYResultListener payListener;
    protected XYResultListener changeAccountCallback;
    protected XYResultListener exitResultListener;
    protected RealNameResultListener realNameCallback;
    protected Activity mActivity;
    protected Application mApplication;
    protected Context mContext;
    protected PlatformSDK platformSDK;//渠道插件
    protected XYPlatformSDKInterface platformApi;
    protected HttpManager httpManager;
    private PermissionHelper mPermissionHelper;
    private GetGameConfig gameConfig;
    protected InitEvent initEvent;
    protected InitParams initParams;
    /**
     * Static, so one value is shared for the whole process. pay sets it to 1, and changeAccount
     * sets it to 0 in the own-SDK path.
     */
    protected static int isFirstGame;//游客登陆时，退出游戏时，是否调用切换账号还是退出
    protected String appkey;
    protected String auth_info;//实名认证结果
    protected String fatigue_info;//防沉迷结果
    /**
     * Weak reference to the Activity given to initSDK. realResultCallback takes the Activity from
     * it to show AntiDialog.
     */
    public WeakReference<Activity> reference;
    /**
     * Set only by the init result in initSDKRequest. While it is false, login returns without
     * calling any listener.
     */
    protected boolean initSuccess = false;
    protected int age = 0;
    protected boolean isStartGame = false;
    /**
     * Blocks a second order request while one is in flight. pay clears it before requestPayOrder,
     * and both callbacks of payOrderRequest set it back to true.
     */
    protected boolean isPay = true;
    protected String ext = "";//游戏向上传递的数据
    /**
     * Time in ms of the last call seen by isQuickClick. It starts at 0, so the first check always
     * passes.
     */
    protected long clickTime;
    /**
     * Payment method taken from the order response in requestPayOrder. payPlatform sends it as the
     * "payment" argument.
     */
    public String pay_way;

    public static XYGameSDK getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists. The
        // inner test keeps two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (XYGameSDK.class) {
                if (instance == null) {
                    instance = new XYGameSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 在Application中进行sdk必要的初始化
     *
     * @param application Application
     */
    public void initApp(Application application) {
        LogUtils.d("XYGameSDK ---> initApp");
        mApplication = application;
        // initParams is loaded once and then reused. initSDK, isChannelSDK and most methods below
        // read it, so initApp must run first or they meet a null initParams.
        if (initParams == null) {
            initParams = MSDKInitManager.getInstance().getMultiConfig(application, "");
        }
        //初始化事件埋点sdk
        if (initParams.getIsOpen().equals("1")) {
            // initEvent is built once and reused by invokeEventInit in initSDKRequest.
            if (initEvent == null) {
                initEvent = MSDKInitManager.getInstance().getEventConfig(application);
            }
            ReflectEvent.invokeEventApp(application, initEvent);
        }

        //初始化渠道或平台sdk
        LogUtils.d("XYGameSDK ---> isChannelSDK: " + isChannelSDK());
        // The plugin path initializes through PlatformSDK. Otherwise the SdkManager channel and
        // the ad module both get the Application and initParams.
        if (isChannelSDK()) {
            PlatformSDK.initPlatformApp(application);
        } else {
            SdkManager.INSTANCE.getChannel().initApplication(application, initParams);
            ReflectAd.invokeGameAPP(application, initParams);
        }
    }

    /**
     * The context must be an Activity: it is cast here, and applyPermission casts mContext again.
     */
    public void initSDK(Context context, String appkey, XYResultListener baseInitListener) {
        LogUtils.d("XYGameSDK ---> initSDK");
        mContext = context;
        mActivity = (Activity) context;
        //子线程获取外网ip
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs the external-IP lookup, a network call, on its own thread and stores the
                // result. Nothing waits for it, so init goes on before the IP is stored.
                String ip = DeviceUtils.getNetIp();
                LogUtils.d("外网ip: " + ip);
                SDKDataConfig.putOutIp(mContext, ip);
            }
        }).start();
        reference = new WeakReference<>(mActivity);
        this.baseInitListener = baseInitListener;
        this.appkey = appkey;
        LogUtils.d("XYGameSDK ---> isChannelSDK(): " + isChannelSDK());
        // There are three routes to initAll. useQdPrivacy 1 lets the plugin show its own privacy
        // dialog and calls initAll on success. Otherwise isPrivacy 1 shows the SDK's dialog and
        // goes on to applyPermission only when the callback passes true. Any other value goes
        // straight to applyPermission.
        if (initParams.getUseQdPrivacy() == 1) {//用渠道协议框
            if (platformApi == null) {
                // The plugin is built here on demand, because useQdPrivacyDialog needs it before
                // init has run.
                initPlatformSDK(baseInitListener);
            }
            platformApi.useQdPrivacyDialog(new XYResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    initAll();
                }

                // The failure path calls nothing, so init stops here and baseInitListener gets no
                // result.
                @Override
                public void onFail(int i, String s) {

                }
            });
        } else {//用SDK自带协议框
            if (initParams.getIsPrivacy() == 1) {
                PrivacyUtil.privacyDialog(mContext, initParams, new PrivacyUtil.PrivacyDialogCallBack() {
                    @Override
                    public void requirePermission(boolean isFlag) {
                        if (isFlag) {
                            applyPermission();
                        }
                    }
                });
            } else {
                applyPermission();
            }
        }
    }

    public void setBackToLoginListener(XYResultListener xyResultListener) {
        LogUtils.d("XYGameSDK ---> setBackToLoginListener");
        //保留给游戏方
        backLoginResultListener = xyResultListener;
        LogUtils.d("XYGameSDK ---> backLoginResultListener: " + backLoginResultListener);
        // If the plugin is not built yet, only the field is set. initPlatformSDK passes the
        // listener on once the plugin exists.
        if (platformApi != null) {
            platformApi.setBackToLoginListener(backLoginResultListener);
        }
    }

    public void switchAccountNotify() {
        LogUtils.d("XYGameSDK --- switchAccountNotify()");
        //暂停防沉迷
        TimerNewUtils.getInstance().stop();
        if (backLoginResultListener != null) {
            LogUtils.d("显示框切换用户成功");
            backLoginResultListener.onSuccess(new Bundle());
        } else {
            LogUtils.e("显示框切换用户回调接口为空，无返回值");
        }
    }

    public void login(Context context, final XYResultListener xyResultListener) {
        LogUtils.d("XYGameSDK ---> login");
        mActivity = (Activity) context;
        loginResultListener = xyResultListener;
        // The listener is stored before this check, so a call made before init succeeds returns
        // with no callback at all.
        if (!initSuccess) {
            return;
        }
        if (isChannelSDK()) {
            LogUtils.w("login ---> platformApi: " + platformApi);
            // The plugin is built lazily here if init did not build it.
            if (platformApi == null) {
                initPlatformSDK(xyResultListener);
            }
            platformApi.login(context, new XYResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    xyResultListener.onSuccess(bundle);
                }

                @Override
                public void onFail(int i, String s) {
                    xyResultListener.onFail(i, s);
                }
            });
        } else {
            // In the own-SDK path the result comes back later through loginNotify, which uses
            // loginResultListener stored above.
            SdkManager.INSTANCE.getChannel().login(mActivity);
        }
    }

    /**
     * 登录回调
     */
    public void loginNotify(int flag, JSONObject jsonObject) {
        // Flag 203 is the failure case and passes on the JSON "msg" field; a missing msg throws
        // and the listener is not called. Any other flag counts as success, and the whole object
        // goes to loginGameSuccessCallback with a no-op MLoginListener.
        if (flag == 203) {
            try {
                loginResultListener.onFail(203, jsonObject.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // the login data carries the access token, so it is not logged
            LogUtils.d("XYGameSDK --- users");
            loginGameSuccessCallback(mContext, jsonObject.toString(), loginResultListener, new MLoginListener() {
                @Override
                public void data(String token, String tokenInvalidTimestamp) {

                }
            });
        }
    }

    /**
     * XYSDK登陆成功的调用方法
     *
     * @param context  上下文
     * @param result   登陆结果
     * @param listener 登陆成功/登录失败回调接口
     */
    public void loginGameSuccessCallback(Context context, String result, final XYResultListener listener, MLoginListener loginListener) {
        mContext = context;
        //统计埋点初始化并调用初始化接口
        if (initParams.getIsOpen().equals("1")) {
            try {
                JSONObject dataObject = new JSONObject(result);
                // Reads uinfo.event_type: 1 records a login event, 2 a register event, and any
                // other value neither. A missing key throws and is only printed, so loginMyData
                // below still runs.
                int eventType = ((JSONObject) dataObject.get("uinfo")).getInt("event_type");
                if (eventType == 1) {
                    ReflectEvent.invokeEventLogin("xingyou");
                } else if (eventType == 2) {
                    ReflectEvent.invokeEventRegister("xingyou");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Passes realNameCallback along with the game's listener, so the login handling can report
        // a real-name result to whatever setRealNameCallback stored.
        MLoginHandle.loginMyData(mContext, result, listener, realNameCallback);
    }

    public void realName(Context context, RealNameResultListener realNameResultListener) {
        // In the plugin path nothing happens while platformApi is null. The own-SDK path opens the
        // channel's real-name screen on mActivity.
        if (isChannelSDK()) {
            //渠道实名认证
            if (platformApi != null) {
                platformApi.realName(context, realNameResultListener);
            }
        } else {
            //其他渠道实名认证
            SdkManager.INSTANCE.getChannel().showRealName(mActivity);
        }
    }

    //设置实名认证结果回调
    public void setRealNameCallback(RealNameResultListener realNameCallback) {
        this.realNameCallback = realNameCallback;
    }

    public void realNameNotify(boolean flag, JSONObject jsonObject) {
        // This no-op listener is never called: realResultCallback reports to the realNameCallback
        // field, not to its parameter.
        realResultCallback(flag, jsonObject, new RealNameResultListener() {
            @Override
            public void onRealNameResult(String result) {
            }
        });
    }

    public void realResultCallback(boolean flag, JSONObject jsonObject, RealNameResultListener realNameResultListener) {
        // Only a true flag is handled. getString throws if auth_info or fatigue_info is missing,
        // which skips every later step. fatigue_info is itself JSON text and is parsed again.
        if (flag) {
            try {
                auth_info = jsonObject.getString("auth_info");
                LogUtils.d("realResultCallback ---> auth_info: " + auth_info);
                if (realNameCallback != null) {
                    realNameCallback.onRealNameResult(auth_info);
                }
                fatigue_info = jsonObject.getString("fatigue_info");
                JSONObject informationObject = new JSONObject(fatigue_info);
                // optBoolean gives false when enter_game is absent, so a fatigue_info holding only
                // notice_msg also stops the timer and shows AntiDialog with that message.
                boolean enter_game = informationObject.optBoolean("enter_game");
                String notice_msg = informationObject.optString("notice_msg");
                if (!enter_game) {
                    TimerNewUtils.getInstance().stop();
                    new AntiDialog(getInstance().reference.get(), notice_msg).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void startGame() {
        LogUtils.d("XYGameSDK ---> startGame");
        // An empty stored login token means nobody is logged in, and the toast is the only effect.
        if (!LoginDataConfig.getLoginToken(mContext).equals("")) {
            TimerNewUtils.getInstance().start();
            // Age 0 counts as unknown and leaves the timer running. A known age under 18 stops it
            // at once: age 16 starts and then stops the timer, while age 20 leaves it running.
            if (MLoginHandle.age != 0) {
                if (MLoginHandle.age < 18) {
                    TimerNewUtils.getInstance().stop();
                }
            }
        } else {
            ToastUtils.show(mContext, "请在登录成功后再进入游戏");
        }
    }

    /**
     * 上报创建角色信息
     */
    public void createRoleInfo(HashMap<String, String> dataMap) {
        // This and the next three methods post the same map with a type string: "create", "enter",
        // "up_level" or "update". Only create and upgrade also send a tracking event. httpManager
        // is created in initSDKRequest, so these need init to have reached that point.
        LogUtils.d("XYGameSDK ---> createRoleInfo");
        if (initParams.getIsOpen().equals("1")) {
            //统计调用 创角
            ReflectEvent.invokeEventCreateGameRole(dataMap);
        }

        //上报数据
        httpManager.roleInfoPost("create", dataMap);
        //调用平台createRoleInfo
        if (platformApi != null) {
            // The plugin is told only if it exists; the server post above happens either way.
            platformApi.createRoleInfo(dataMap);
        }
    }

    /**
     * 上报进入游戏信息
     */
    public void enterGameInfo(HashMap<String, String> dataMap) {
        LogUtils.d("XYGameSDK ---> enterGameInfo");
        //上报数据
        httpManager.roleInfoPost("enter", dataMap);
        //调用平台enterGameInfo
        if (platformApi != null) {
            platformApi.enterGameInfo(dataMap);
        }
    }

    /**
     * 上报角色升级信息
     */
    public void upgradeRoleInfo(HashMap<String, String> dataMap) {
        LogUtils.d("XYGameSDK ---> upgradeRoleInfo");
        if (initParams.getIsOpen().equals("1")) {
            //统计调用 升级
            ReflectEvent.invokeEventUpdateLevel(dataMap);
        }
        //上报数据
        httpManager.roleInfoPost("up_level", dataMap);
        //调用平台upgradeRoleInfo
        if (platformApi != null) {
            platformApi.upgradeRoleInfo(dataMap);
        }
    }

    /**
     * 上报角色修改信息
     */
    public void fixRoleNameInfo(HashMap<String, String> dataMap) {
        LogUtils.d("XYGameSDK ---> fixRoleNameInfo");
        //上报数据
        httpManager.roleInfoPost("update", dataMap);
        //调用平台fixRoleNameInfo
        if (platformApi != null) {
            platformApi.fixRoleNameInfo(dataMap);
        }
    }

    /**
     * 支付接口
     */
    public void pay(Context context, MPayInfo payInfo, XYResultListener payListener) {
        LogUtils.d("XYGameSDK ---> pay");
        // The listener and isFirstGame are set before the quick-click check, so a rejected double
        // tap still updates both.
        this.payListener = payListener;
        isFirstGame = 1;//游客登陆时，退出游戏是调用退出还是切换账号
        // A second call within 500 ms of the last one is dropped without calling payListener.
        if (isQuickClick()) {
            return;
        }
        if (isChannelSDK()) {
            // The plugin path passes the game's listener straight to the plugin, and platformApi
            // is used without a null check.
            platformApi.pay(context, payInfo, payListener);
        } else {
            XYEventManager.getInstance().setEvent(SDKConstant.EVENT_PAY_ENTER);
            //后台支付
            if (isPay) {
                if (!LoginDataConfig.getLoginToken(mContext).equals("")) {
                    // While an order request is in flight isPay stays false, so further calls skip
                    // everything and return silently.
                    isPay = false;
                    // An empty access token in payInfo is filled in from the stored login token.
                    if ("".equals(payInfo.getAccess_token())) {
                        payInfo.setAccess_token(LoginDataConfig.getLoginToken(mContext));
                    }
                    // Inside this branch isChannelSDK() was false, so getUsesdk() is 100 here and
                    // the order is always requested.
                    if (initParams.getUsesdk() == 100) {
                        requestPayOrder(context, payInfo, payListener);
                    }
                } else {
                    ToastUtils.show(mContext, "请在登录成功后再发起支付");
                }
            }
        }
    }

    /**
     * Second step of own-SDK payment: asks the server for an order, then hands the order number
     * and pay_way to payPlatform.
     */
    private void requestPayOrder(Context context, MPayInfo payInfo, XYResultListener payListener) {
        httpManager.payOrderRequest(payInfo, new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                isPay = true;
                LogUtils.d("my pay onFail");
                payListener.onFail(code, msg);
            }

            @Override
            public void onSuccess(ResponseData msg) {
                isPay = true;

                // Three outcomes: 200 parses the data and goes on to payPlatform; -999 shows
                // AntiPayDialog with the server message and calls no listener; any other code
                // shows a toast and fails with 203.
                if (msg.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.getData());
                        String m_order_no = jsonObject.getString("m_order_no");
                        pay_way = jsonObject.getString("pay_way");
                        // Keeps the server order number only when usesdk is 100. Any other value
                        // sends an empty order number.
                        if (initParams.getUsesdk() != 100) {
                            m_order_no = "";
                        }
                        LogUtils.d("my pay onSuccess=" + m_order_no);
                        // The wrapper tells the game first, then records a purchase event if
                        // tracking is on. The failure path passes "1" and the success path "0".
                        // The amount is Math.round(100 × dmoney), so 6.0 becomes "600" and 0.1
                        // becomes "10".
                        payPlatform(context, payInfo, m_order_no, new XYResultListener() {
                            @Override
                            public void onFail(int code, String msg) {
                                payListener.onFail(code, msg);
                                if (initParams.getIsOpen().equals("1")) {
                                    ReflectEvent.invokeEventPurchase("gold", payInfo.getProductName(), payInfo.getProductId(), "1", "xingyou", "1", String.valueOf(Math.round(100 * payInfo.getDmoney())));
                                }
                            }

                            @Override
                            public void onSuccess(Bundle bundle) {
                                payListener.onSuccess(bundle);
                                if (initParams.getIsOpen().equals("1")) {
                                    ReflectEvent.invokeEventPurchase("gold", payInfo.getProductName(), payInfo.getProductId(), "1", "xingyou", "0", String.valueOf(Math.round(100 * payInfo.getDmoney())));
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparsable data, or a missing m_order_no or pay_way, fails with 203.
                        // isPay was already reset, so payment can be tried again.
                        payListener.onFail(203, "支付异常");
                    }

                } else if (msg.getCode() == -999) {
                    new AntiPayDialog(context, msg.getMsg()).show();
                } else {
                    ToastUtils.show(context, msg.getMsg());
                    payListener.onFail(203, msg.getMsg());
                }
            }
        });
    }

    public void payPlatform(Context context, MPayInfo payInfo, String m_order_no, XYResultListener payListener) {
        LogUtils.d("XYGameSDK --- > payPlatform");
        LogUtils.d("payPlatform --- pay_way --- " + pay_way);
        mActivity = (Activity) context;
        // This replaces the game's listener with the wrapper from requestPayOrder(). payNotify then reaches
        // the purchase tracking before the game is told the result.
        this.payListener = payListener;
        HashMap<String, String> args = new HashMap<>();
        // The time is sent in whole seconds: 5,000,999 ms becomes "5000".
        args.put("tm", System.currentTimeMillis() / 1000 + "");
        args.put("cchid", SDKDataConfig.getCCHID(context));
        args.put("appid", SDKDataConfig.getAppID(context));
        args.put("mdid", SDKDataConfig.getMDID(context));
        args.put("access_token", payInfo.getAccess_token());
        args.put("m_order_no", m_order_no);
        args.put("order_amt", payInfo.getDmoney() + "");
        args.put("currency", "CNY");
        args.put("payment", pay_way);
        args.put("product_id", payInfo.getProductId());
        args.put("product_name", payInfo.getProductName());
        args.put("product_amount", payInfo.getProductNum() + "");
        args.put("product_desc", payInfo.getProductDesc());
        args.put("ext", payInfo.getDext());
        // The sign is computed over every entry added so far, so "sign" goes in last. If getSign
        // throws IOException, the map is sent without a sign entry.
        try {
            String sign = SignUtils.getSign(args, context);
            LogUtils.d("XYGameSDK: payPlatform --- sign= " + sign);
            args.put("sign", sign);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The channel's result comes back through payNotify, which reaches the wrapper stored
        // above.
        SdkManager.INSTANCE.getChannel().pay(mActivity, GameUtils.mapToJSONObject(args));
    }

    /**
     * 支付回调
     */
    public void payNotify(int stateCode, String state) {
        // State code 0 is success. Any other code fails with 203 and passes the state text as the
        // message.
        if (stateCode == 0) {
            LogUtils.d("XYGameSDK --- 支付成功");
            payListener.onSuccess(new Bundle());
        } else {
            payListener.onFail(203, state);
        }
    }

    public void changeAccount(Context context, final XYResultListener xyResultListener) {
        LogUtils.d("XYGameSDK ---> changeAccount");
        changeAccountCallback = xyResultListener;
        mActivity = (Activity) context;
        // The callback is stored before this check, so a dropped second call still replaces
        // changeAccountCallback.
        if (isQuickClick()) {
            return;
        }
        if (isChannelSDK()) {
            // The plugin path uses platformApi without a null check.
            platformApi.changeAccount(context, new XYResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    xyResultListener.onSuccess(bundle);
                }

                @Override
                public void onFail(int i, String s) {
                    xyResultListener.onFail(i, s);
                }
            });
        } else {
            XYEventManager.getInstance().setEvent(SDKConstant.EVENT_LOGIN_ENTER);
            //停止计时
            TimerNewUtils.getInstance().stop();
            // The timer is stopped before the switch starts, and the flags are reset after it is
            // requested; the result comes back through changeAccountNotify.
            SdkManager.INSTANCE.getChannel().switchAccount(mActivity);
            isFirstGame = 0;//游戏中切换账号
            isStartGame = false;
        }
    }

    /**
     * 注销回调
     */
    public void changeAccountNotify(int flag) {
        // The flag is only logged. Any report stops the timer and, if changeAccountCallback was
        // set by changeAccount, reports success with an empty Bundle.
        LogUtils.d("XYGameSDK --- switchAccountNotify code: " + flag);
        TimerNewUtils.getInstance().stop();
        if (changeAccountCallback != null) {
            LogUtils.d("主动切换用户成功");
            changeAccountCallback.onSuccess(new Bundle());
        } else {
            LogUtils.e("主动切换用户回调接口为空，无返回值");
        }
    }

    public void backToLoginCallback() {
        // Hides the float view and removes the cached account entries before the game's listener
        // runs, so those entries are already gone when the game reacts.
        SdkManager.INSTANCE.getChannel().hideFloatView();
        BaseCache.CACHE.remove("account_userinfo");
        BaseCache.CACHE.remove("user_info");
        BaseCache.CACHE.removePREloginDef();
        if (backLoginResultListener != null) {
            backLoginResultListener.onSuccess(new Bundle());
        }
    }

    /**
     * on Activity结果.
     *
     * @param requestCode 请求code
     * @param resultCode  结果code
     * @param data        数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each lifecycle method from here on forwards to the plugin when isChannelSDK() is true
        // and the plugin exists. Otherwise it goes to the SdkManager channel with mActivity, the
        // last Activity stored by initSDK, login, pay, payPlatform, changeAccount or exit.
        LogUtils.d("XYGameSDK ---> onActivityResult");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            SdkManager.INSTANCE.getChannel().onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        LogUtils.d("XYGameSDK ---> onDestroy");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onDestroy();
            }
        } else {
            SdkManager.INSTANCE.getChannel().onDestroy(mActivity);
        }
    }

    public void onNewIntent(Intent intent) {
        LogUtils.d("XYGameSDK ---> onNewIntent");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onNewIntent(intent);
            }
        } else {
            SdkManager.INSTANCE.getChannel().onNewIntent(mActivity, intent);
        }
    }

    public void onPause() {
        LogUtils.d("XYGameSDK ---> onPause");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onPause();
            }
        } else {
            SdkManager.INSTANCE.getChannel().onPause(mActivity);
            //统计调用
            if (initParams.getIsOpen().equals("1")) {
                // Pause and resume tracking run only in the own-SDK path and only when tracking is
                // on.
                ReflectEvent.invokeEventPause(mActivity);
            }
        }
    }

    public void onRestart() {
        LogUtils.d("XYGameSDK ---> onRestart");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onRestart();
            }
        } else {
            SdkManager.INSTANCE.getChannel().onRestart(mActivity);
        }
    }

    public void onResume() {
        LogUtils.d("XYGameSDK ---> onResume");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onResume();
            }
        } else {
            SdkManager.INSTANCE.getChannel().onResume(mActivity);
            //统计调用
            if (initParams.getIsOpen().equals("1")) {
                // Matches the pause tracking call in onPause, under the same two conditions.
                ReflectEvent.invokeEventResume(mActivity);
            }
        }
    }

    public void onStart() {
        LogUtils.d("XYGameSDK ---> onStart");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onStart();
            }
        } else {
            SdkManager.INSTANCE.getChannel().onStart(mActivity);
        }
    }

    public void onStop() {
        LogUtils.d("XYGameSDK ---> onStop");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onStop();
            }
        } else {
            SdkManager.INSTANCE.getChannel().onStop(mActivity);
        }
    }

    /**
     * The helper, if permissions were asked through it, gets the result first, and then it is
     * forwarded to the channel plugin if one exists.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d("XYGameSDK ---> onRequestPermissionsResult requestCode: " + requestCode);
        if (mPermissionHelper != null) {
            mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (platformApi != null) {
            platformApi.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void exit(Context context, final XYResultListener xyResultListener) {
        // In the own-SDK path the result comes back through exitGame. The plugin path uses
        // platformApi without a null check.
        LogUtils.d("XYGameSDK ---> exit");
        exitResultListener = xyResultListener;
        mActivity = (Activity) context;
        if (isChannelSDK()) {
            platformApi.exit(context, new XYResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    xyResultListener.onSuccess(bundle);
                }

                @Override
                public void onFail(int i, String s) {
                    xyResultListener.onFail(i, s);
                }
            });
        } else {
            SdkManager.INSTANCE.getChannel().exit(mActivity);
        }
    }

    public void exitGame(int flag) {
        // Only flag 0 acts: it clears the login token, so startGame, pay and Advertising then
        // treat the user as logged out, reports to exitResultListener and stops the timer. Other
        // flags do nothing, and exit must have run first to set the listener.
        if (flag == 0) {
            LoginDataConfig.setLoginToken(mContext, "");
            exitResultListener.onSuccess(new Bundle());
            TimerNewUtils.getInstance().stop();
        }
    }

    public void Advertising(Context context, String strEventName, String strAdverID, String strPositionID, XYAdResultListener xyAdResultListener) {
        LogUtils.d("XYGameSDK ---> Advertising");
        if (isChannelSDK()) {
            platformApi.Advertising(context, strEventName, strAdverID, strPositionID, xyAdResultListener);
        } else {
            // The own-SDK path refuses ads without a login token. The plugin path above forwards
            // without that check.
            if (LoginDataConfig.getLoginToken(context).equals("")) {
                ToastUtils.show(context, "请登录之后再请求广告");
                return;
            }
            ReflectAd.invokeGameAdv(context, strAdverID, strPositionID, null, xyAdResultListener);
        }
    }

    public GetGameConfig getGameConfig() {
        // Null until initSDKRequest has run.
        return gameConfig;
    }

    public void applyPermission() {
        // mContext is cast to Activity, so initSDK must have stored an Activity.
        mPermissionHelper = new PermissionHelper((Activity) mContext, this);
        long permissionTime = SDKDataConfig.getPermissionTM(mActivity);
        // Read before this method stores true at its end, so it tells whether an earlier call got
        // that far.
        boolean isFirst = SDKDataConfig.getFirstRequest(mActivity);
        // Forced mode uses a 24 h window of 86,400,000 ms. With a first stored time T, a call at
        // T+23 h goes to initAll, while a call at T+25 h with any of the three permissions missing
        // requests them. Without an earlier call, it requests at once.
        if (initParams.getIsForce().equals("1")) {//强制授权
            if (isFirst) {
                LogUtils.d("applyPermission --- permissionTime: " + permissionTime);
                if ((System.currentTimeMillis() - 1000 * 60 * 60 * 24) > permissionTime && !hasPermissions()) {
                    mPermissionHelper.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                } else {
                    initAll();
                }
            } else {
                LogUtils.d("applyPermission --- permissionTime1: " + permissionTime);
                mPermissionHelper.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        } else {//非强制授权
            if (isFirst) {
                // Non-forced mode uses a 30 min window of 1,800,000 ms and does not consult
                // hasPermissions: at T+10 min init goes on, and at T+40 min the request is made
                // even if everything is granted. Without an earlier call it never requests.
                if ((System.currentTimeMillis() - 1000 * 60 * 30) > permissionTime) {
                    mPermissionHelper.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                } else {
                    initAll();
                }
            } else {
                initAll();
            }
        }
        //让权限请求时间第一次在程序创建时记录
        if (permissionTime == 0) {
            // Stored only when no time is recorded yet, so both windows count from the first
            // recorded call and are not moved by later requests here.
            SDKDataConfig.putPermissionTM(mActivity, System.currentTimeMillis());
        }
        SDKDataConfig.putFirstRequest(mContext, true);
    }


    @Override
    public int getPermissionsRequestCode() {
        return 100;
    }

    @Override
    public void requestPermissionsSuccess() {
        // Success and failure both continue to initAll, so refusing a permission does not block
        // init.
        LogUtils.d("XYGameSDK ---> requestPermissionsSuccess ---> initAll");
        initAll();
    }

    @Override
    public void requestPermissionsFail() {
        LogUtils.d("XYGameSDK ---> requestPermissionsFail ---> initAll");
        initAll();
    }

    /**
     * Returns true only when all three permissions are granted; the list exists only to test for
     * emptiness.
     */
    public boolean hasPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        List<String> needRequestPermissionList = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList.isEmpty();
    }

    public void initAll() {
        // The SdkManager channel is initialized only in the own-SDK path; the OAID step below runs
        // in both paths.
        if (!isChannelSDK()) {
            SdkManager.INSTANCE.getChannel().init(mActivity);
        }
        DeviceIdentifier.register(mApplication);
        // The OAID is fetched at most once, because the flag is stored before the fetch. A fetch
        // that stored "" is not retried on later calls, and init goes straight on.
        if (TextUtils.isEmpty(SDKDataConfig.getOAID(mActivity))) {
            LogUtils.d("initAll --- 获取oaid");
            if (!SDKDataConfig.getIsGetOAID(mActivity)) {
                SDKDataConfig.putIsGetOAID(mActivity, true);
                getOAID();
            } else {
                // Every branch posts initSDKRequest to the UI thread, so it runs on the main
                // thread whichever thread reaches this point.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSDKRequest();
                    }
                });
            }
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initSDKRequest();
                }
            });
        }
    }

    public void getOAID() {
        // Both callbacks store a value, "" on error, and continue init, so init proceeds whether
        // or not an OAID is obtained.
        DeviceID.getOAID(mActivity, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                LogUtils.d("oaid: " + result);
                SDKDataConfig.putOAID(mContext, result);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSDKRequest();
                    }
                });
            }

            @Override
            public void onOAIDGetError(Exception error) {
                SDKDataConfig.putOAID(mContext, "");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSDKRequest();
                    }
                });
            }
        });
    }

    private void initSDKRequest() {
        // httpManager is created first; the role reporting, payment and update-check methods use
        // it afterwards.
        httpManager = new HttpManager(mContext);
        gameConfig = MSDKInitManager.getInstance().getGameConfig(mContext, baseInitListener);
        // Without a network the settings dialog is shown, no init is attempted and
        // baseInitListener gets no result.
        if (!AppUtils.isNetworkAvailable(mContext)) {
            openSetting(mContext, baseInitListener);
        } else {
            MSDKInitManager.getInstance().init(mContext, appkey, initParams, new XYResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    LogUtils.d("initAll --- 初始化成功");
                    // initSuccess is set before the game is told, so a login called from inside
                    // onSuccess passes its check.
                    initSuccess = true;
                    baseInitListener.onSuccess(bundle);
                    //判断是否为模拟器
                    if (DeviceUtils.isEmulator()) {
                        // An emulator with an empty stored OAID is saved as "3". Every other case,
                        // including an emulator with an OAID, is saved as "2".
                        if (TextUtils.isEmpty(SDKDataConfig.getOAID(mContext))) {
                            SDKDataConfig.putIsSimulator(mContext, "3");
                            LogUtils.d("checkIsNotRealPhone---oiad为空---模拟器---模拟器---模拟器");
                        } else {
                            SDKDataConfig.putIsSimulator(mContext, "2");
                            LogUtils.d("checkIsNotRealPhone---oiad不为空---真机---真机---真机");
                        }
                    } else {
                        SDKDataConfig.putIsSimulator(mContext, "2");
                        LogUtils.d("checkIsNotRealPhone---真机---真机---真机---真机");
                    }
                    //统计初始化
                    if (initParams.getIsOpen().equals("1")) {
                        ReflectEvent.invokeEventInit(mContext, initEvent, SDKDataConfig.getDeviceID(mContext), SDKDataConfig.getMDID(mContext));
                    }
                    //初始化TK统计
                    if (ApiUrl.XY_TK_ENABLE.equals("true")) {
                        // TK tracking starts only when the constant equals "true".
                        initTKSDK(mContext);
                    }
                    //初始化渠道或平台sdk
                    if (isChannelSDK()) {
                        LogUtils.w("initPlatformSDK ---> 执行之前 mContext: " + mContext);
                        LogUtils.w("initSDKRequest ---> platformApi: " + platformApi);
                        // The plugin path builds the plugin if it is not built yet. The own-SDK
                        // path instead initializes ads and checks for an app update.
                        if (platformApi == null) {
                            initPlatformSDK(baseInitListener);
                        }
                    } else {
                        //广告初始化
                        ReflectAd.invokeGameInit(mActivity, mContext, SDKDataConfig.getDeviceID(mContext));
                        //检查更新
                        checkApp();
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    LogUtils.d("initAll --- 初始化失败");
                    // Failure leaves initSuccess false, so login stays blocked.
                    initSuccess = false;
                    baseInitListener.onFail(i, s);
                }
            });
        }
    }

    public void checkApp() {
        LogUtils.d("XYGameSDK ---> checkApp");
        // Only code 200 with update true shows DownApkDialog. Request failures, other codes and
        // unparsable data are dropped without notice.
        httpManager.checkAppUpdate(new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onSuccess(ResponseData msg) {
                if (msg.getCode() == 200) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(msg.getData());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Data that cannot be parsed offers no update.
                        return;
                    }
                    boolean update = jsonObject.optBoolean("update");
                    String update_desc = jsonObject.optString("update_desc");
                    String update_url = jsonObject.optString("update_url");
                    LogUtils.d("checkApp onSuccess --- update: " + update + ", update_desc: " + update_desc + ", update_url: " + update_url);
                    if (update) {
                        new DownApkDialog(mContext, update_desc, update_url).show();
                    }
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled, and both buttons finish the Activity; the positive one first
     * opens the system settings. The context must be an Activity, and the listener is not called.
     */
    public static void openSetting(final Context context, final XYResultListener xyResultListener) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("开启网络服务");
        dialog.setMessage("网络链接存在异常，请检查网络连接！");
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                ((Activity) context).finish();
                arg0.cancel();
            }
        });
        dialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        dialog.show();
    }

    private void initTKSDK(Context context) {
        // All settings come from fixed ApiUrl values.
        ReflectTK.initTKSDK(context, ApiUrl.XY_TK_APP_ID, ApiUrl.XY_TK_SERVER_URL, ApiUrl.XY_TK_LOG, ApiUrl.XY_TK_DEBUG, ApiUrl.XY_TK_CHANNEL);
    }

    public void setUserId(String userId) {
        // This and the following methods pass straight to ReflectTK. They make no check of their
        // own, whether or not initTKSDK has run.
        ReflectTK.setUserId(userId);
    }

    public String getDistinctId() {
        return ReflectTK.getDistinctId();
    }

    public void sendEvent(String event, String page, String page_id, JSONObject jsonObject) {
        ReflectTK.sendEvent(event, page, page_id, jsonObject);
    }

    public void setSuperProperties(JSONObject jsonObject) {
        ReflectTK.setSuperProperties(jsonObject);
    }

    public void unsetSuperProperty(String key) {
        ReflectTK.unsetSuperProperty(key);
    }

    public void clearSuperProperties() {
        ReflectTK.clearSuperProperties();
    }

    public JSONObject getSuperProperties() {
        return ReflectTK.getSuperProperties();
    }

    public void setDynamicSuperProperties(JSONObject jsonObject) {
        ReflectTK.setDynamicSuperProperties(jsonObject);
    }

    public void recordEventTime(String event, String page_id) {
        ReflectTK.recordEventTime(event, page_id);
    }

    public void userSet(String key, JSONObject value) {
        ReflectTK.userSet(key, value);
    }

    public void userUnset(String... key) {
        ReflectTK.userUnset(key);
    }

    public void userDelete() {
        ReflectTK.userDelete();
    }

    public boolean isChannelSDK() {
        // usesdk 100 selects the own-SDK path and returns false; any other value selects the
        // plugin. initParams must already be set by initApp.
        return initParams.getUsesdk() != 100;
    }

    public boolean isQuickClick() {
        // Example: calls at 1,000 and 1,300 ms make the second return true. clickTime moves on
        // every call, so a third call at 1,700 ms is also rejected, because only 400 ms passed
        // since the last one.
        long currentTime = System.currentTimeMillis();
        if (currentTime - clickTime > 500L) {
            clickTime = currentTime;
            return false;
        }
        clickTime = currentTime;
        return true;
    }

    public void initPlatformSDK(final XYResultListener xyResultListener) {
        synchronized (this) {
            // Locks on this, the same lock getPlatformSDK takes again, which is allowed because
            // the lock is reentrant. The wrapper drops the plugin's Bundle and passes a new empty
            // one.
            platformApi = getPlatformSDK(mContext, new XYResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    xyResultListener.onSuccess(new Bundle());
                }

                @Override
                public void onFail(int i, String s) {
                    xyResultListener.onFail(i, s);
                }
            });
            LogUtils.w("initPlatformSDK ---> " + platformApi);
            // Re-applies a back-to-login listener set before the plugin existed.
            if (backLoginResultListener != null) {
                platformApi.setBackToLoginListener(backLoginResultListener);
            }
        }
    }

    public XYPlatformSDKInterface getPlatformSDK(Context context, XYResultListener xyResultListener) {
        synchronized (this) {
            // Stored in platformSDK and returned, so after initPlatformSDK both platformSDK and
            // platformApi hold the same object.
            platformSDK = ReflectQd.initXY(context, xyResultListener);
            return platformSDK;
        }
    }
}
