/*
 * Shows an order's product and price, offers Alipay and WeChat Pay choices read from the order's
 * "payment" JSON, and on confirm sends a signed pay request for the chosen method. The server's
 * reply carries a URL in its "v" field. On an emulator that URL goes to a PayQRCodeDialog; on a
 * device the Alipay URL loads in an embedded WebView that hands alipay links to the installed app,
 * and the WeChat URL is started as an intent. After a launch on a device, order polling is queued
 * on a thread pool, and XYBaseImpl.payNotify reports cancels and failures as 203. onCreate must
 * call initView before initData and initWebView, since both use the views it finds.
 */
package com.zensato.sdk.ui.view;

import config.WxSdkConfig;

import security.SignatureUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensato.sdk.callback.ApiCallback;
import com.zensato.sdk.pay.PayThread;
import com.zensato.sdk.pay.ThreadPoolManager;
import com.zensato.sdk.ui.XYBaseImpl;
import com.zensato.sdk.util.APKUtils;
import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.LogUtils;
import com.altafen.group.http.api.HttpManager;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.api.SignUtils;
import com.altafen.group.http.client.OpenCallBack;
import com.altafen.group.util.ToastUtils;
import com.altafen.group.util.device.DeviceUtils;
import com.altafen.group.view.ProgressDialog;
import com.altafen.group.xysdk.model.init.SDKDataConfig;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付方式的对话框
 */
public class PayDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_close;                                                // 关闭按钮
    private TextView tv_product;                                               // 订单详情
    private TextView tv_red_price;                                             // 红色价格
    private RadioButton wechatPayBtn,aliPayBtn;                                // radioBt
    private Button confirmPayBtn;                                              // 确认支付
    private TextView tv_gone;                                                  // 显示根据设置隐藏

    /**
     * Static, so all instances share them: each constructor overwrites them and the latest
     * dialog's order wins; startChecking and check read orderId from here.
     */
    public static String orderId,productName,redPrice,payWay;
    public ProgressDialog checkDialog;
    private Activity mActivity;
    private Context mContext;                                                  // 上下文
    /**
     * The order JSON from the caller; addPayParams rereads it on every request, so its keys must
     * stay in place for the dialog's lifetime.
     */
    private JSONObject payJson;

    private WindowManager.LayoutParams mWmParams;

    protected ApiCallback mCallback;

    /**
     * Payment codes taken from the "payment" JSON; an empty or null value hides that method's
     * button, and the chosen one is sent as the "payment" parameter.
     */
    public String alipay,wechatPay;                                            // 支付宝+微信
    private String sign;                                                       // 参数签名

    private WebView mWebView;
    public ProgressDialog progressDialog;

    /**
     * Holds the QR dialog most recently opened on an emulator; each new one replaces it.
     */
    public static PayQRCodeDialog payQRCodeDialog;

    /**
     * The context must be an Activity or the cast throws ClassCastException; payJson must be
     * non-null. optString returns "" for missing keys, so absent fields become empty strings, not
     * null.
     */
    public PayDialog(Context context, JSONObject payJson) {
        super(context, JJUtils.getStyleResId(context, "sdkDialogStyle"));
        mActivity = (Activity) context;
        mContext = context;
        this.payJson = payJson;
        orderId = payJson.optString("m_order_no");
        productName = payJson.optString("product_name");
        redPrice = payJson.optString("order_amt");
        payWay = payJson.optString("payment");
        progressDialog = new ProgressDialog(context);
    }

    /**
     * Set in initData; it decides, per confirm, between showing a QR code and launching the pay
     * app directly.
     */
    private boolean isEmulator;                                                // 判断是否模拟器
    @SuppressLint("SetTextI18n")
    private void initData() {
        tv_product.setText(productName);
        tv_red_price.setText("￥"+redPrice);
        isEmulator = DeviceUtils.isEmulator();
        LogUtils.d("PayDialog --- payWay "+payWay);
        String defaultPay = "";
        try {
            JSONObject re = new JSONObject(payWay);
            alipay = re.optString("alipay");
            wechatPay = re.optString("wxpay");
            defaultPay = re.optString("default");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("PayDialog --- alipay: "+alipay+", wechatPay: "+wechatPay);
        iv_close.setOnClickListener(this);
        confirmPayBtn.setOnClickListener(this);
        // Only the exact value "wxpay" changes the selection; otherwise the checked state set in
        // the layout stands.
        if(defaultPay.equals("wxpay")) {
            wechatPayBtn.setChecked(true);
        }
        // tv_gone is shown when at least one method is missing.
        if(TextUtils.isEmpty(alipay)) {
            aliPayBtn.setVisibility(View.GONE);
            tv_gone.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(wechatPay)){
            wechatPayBtn.setVisibility(View.GONE);
            tv_gone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * View ids are resolved by name at run time through JJUtils, so the layout must define every
     * one of these names or findViewById returns null.
     */
    private void initView() {
        setContentView(JJUtils.getLayoutResId(getContext(),"xy_dialog_pay"));
        iv_close = findViewById(JJUtils.getIDResId(getContext(),"xy_iv_pay_close"));
        tv_product = findViewById(JJUtils.getIDResId(getContext(),"xy_tv_product"));
        tv_red_price = findViewById(JJUtils.getIDResId(getContext(),"xy_tv_price_pay"));
        wechatPayBtn = findViewById(JJUtils.getIDResId(getContext(),"xy_rb_wechat_pay"));
        aliPayBtn = findViewById(JJUtils.getIDResId(getContext(),"xy_rb_alipay"));
        confirmPayBtn = findViewById(JJUtils.getIDResId(getContext(),"xy_confirm_pay"));
        tv_gone = findViewById(JJUtils.getIDResId(getContext(),"xy_tv_pay_set_gone"));
    }

    @Override
    public void onClick(View v) {
        // The click is matched by comparing against the id resolved from its name, because ids are
        // looked up dynamically rather than via R constants.
        if(v.getId() == JJUtils.getIDResId(getContext(),"xy_confirm_pay")) {
            // The double-click guard returns before the progress dialog shows and before any
            // request, so quick repeated taps do not send a second order.
            if(JJUtils.isFastDoubleClick()) {
                return;
            } else {
                progressDialog.show();
                LogUtils.d("PayDialog ---> pay ---> isEmulator: " + isEmulator);
                if (aliPayBtn.isChecked()) {
                    LogUtils.d("支付宝APP已安装为: " + isAlipayInstall());
                    addPayParams(alipay);
                    // Sends the signed map; on success the data string is parsed as JSON and its
                    // "v" field is taken as the pay URL.
                    new HttpManager(mActivity).orderPayRequest(addPayParams(alipay), new OpenCallBack() {
                        @Override
                        public void onSuccess(ResponseData responseData) {
                            // Only code 200 counts as success; any other code closes everything
                            // through payFailed with the server's message.
                            if (responseData.getCode() == 200) {
                                String ali_response = responseData.getData();
                                try {
                                    JSONObject jsonObject = new JSONObject(ali_response);
                                    String ali_url = jsonObject.optString("v");
                                    LogUtils.d("ali_url: " + ali_url);
                                    // Type 1 marks Alipay for the QR dialog. On a device this
                                    // dialog stays open so its WebView can follow the page to an
                                    // alipay link; the page-finished timer closes it later.
                                    if (isEmulator) {
                                        payQRCodeDialog = new PayQRCodeDialog(mContext,payJson, 1, ali_url);
                                        payQRCodeDialog.show();
                                        dismiss();
                                    } else {
                                        mWebView.loadUrl(ali_url);
                                        // Polling is started through the activity's UI thread
                                        // queue, keyed by the static orderId.
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                startChecking(orderId);
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                payFailed(responseData.getMsg());
                            }
                        }

                        @Override
                        public void onFail(int errCode, String message) {
                            payFailed(message);
                        }
                    });
                }
                // The WeChat branch passes type 2 to the QR dialog. Unlike Alipay, it dismisses
                // this dialog on success in both branches, since no WebView page is needed here.
                if (wechatPayBtn.isChecked()) {
                    LogUtils.d("微信APP已安装为: " + isWXAppInstalledAndSupported());
                    addPayParams(wechatPay);
                    new HttpManager(mActivity).orderPayRequest(addPayParams(wechatPay), new OpenCallBack() {
                        @Override
                        public void onSuccess(ResponseData responseData) {
                            if (responseData.getCode() == 200) {
                                String wx_response = responseData.getData();
                                try {
                                    JSONObject jsonObject = new JSONObject(wx_response);
                                    String wx_url = jsonObject.optString("v");
                                    LogUtils.d("wx_url: " + wx_url);
                                    if (isEmulator) {
                                        payQRCodeDialog = new PayQRCodeDialog(mContext,payJson, 2, wx_url);
                                        payQRCodeDialog.show();
                                    } else {
                                        startThirdPayActivity(wx_url);
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                startChecking(orderId);
                                            }
                                        });
                                    }
                                    dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                payFailed(responseData.getMsg());
                            }
                        }

                        @Override
                        public void onFail(int errCode, String message) {
                            payFailed(message);
                        }
                    });
                }
            }
        }else if(v.getId() == JJUtils.getIDResId(getContext(),"xy_iv_pay_close")) {
            // Closing by the icon reports code 203 with the cancel message, the same code used for
            // failures.
            XYBaseImpl.getInstance().payNotify(203,"支付取消");
            dismiss();
        }
    }

    /** The order could not be paid: the progress and pay dialogs close and the game is told. */
    private void payFailed(String msg) {
        progressDialog.dismiss();
        XYBaseImpl.getInstance().payNotify(203, msg);
        dismiss();
    }

    /**
     * Counts the app as installed only when APKUtils.getAppInfo returns 1 for the package name.
     */
    public boolean isWechatInstall() {
        return APKUtils.getAppInfo(getContext(), "com.tencent.mm")==1;
    }
    public boolean isAlipayInstall() {
        return APKUtils.getAppInfo(getContext(), "com.eg.android.AlipayGphone") ==1;
    }
    /**
     * 判断有没有安装微信且签名校验通过，校验通过时向微信发送注册广播
     */
    private boolean isWXAppInstalledAndSupported() {
        // The log lines below use WeChat SDK tags and change nothing; the result depends only on
        // the package and signature checks.
        Context context = getContext();
        Log.d("MicroMsg.PaySdk.WXFactory", "createWXAPI, appId = null, checkSignature = true");
        Log.d("MicroMsg.SDK.WXApiImplV10", "<init>, appId = null, checkSignature = true");
        context.getApplicationContext();
        int configLevel = WxSdkConfig.level;
        boolean sIsWXAppInstalledAndSupported = false;

        boolean signatureValid = false;
        PackageInfo wechatInfo = null;
        boolean wechatFound;
        // getPackageInfo throws NameNotFoundException when the package is absent; any exception
        // here just marks it as not found.
        try {
            wechatInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
            wechatFound = true;
        } catch (Exception e) {
            wechatFound = false;
        }
        if (wechatFound) {
            // Signatures are checked only when the package was found, so signatureValid stays
            // false otherwise.
            signatureValid = SignatureUtils.checkSignatures(wechatInfo.signatures);
        }

        if (!signatureValid) {
            Log.e("MicroMsg.SDK.WXApiImplV10", "register app failed for wechat app signature check failed");
        } else {
            Log.d("MicroMsg.SDK.WXApiImplV10", "registerApp, appId = YOUR_WECHAT_APP_ID");
            Log.d("MicroMsg.SDK.WXApiImplV10", "registerApp, appId = YOUR_WECHAT_APP_ID");
            Log.d("MicroMsg.SDK.WXApiImplV10", "register app " + context.getPackageName());
            // Sends the register broadcast only after the signature check passes. Its checksum is
            // the MD5 hex of characters 1 to 8 of the concatenated content, number, package name
            // and constant.
            Intent intent = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER");
            String packageName = context.getPackageName();
            intent.putExtra("_mmessage_sdkVersion", 621086720);
            intent.putExtra("_mmessage_appPackage", packageName);
            intent.putExtra("_mmessage_content", "weixin://registerapp?appid=YOUR_WECHAT_APP_ID");
            intent.putExtra("_mmessage_support_content_type", 0L);
            byte[] checksumSource = new StringBuffer().append("weixin://registerapp?appid=YOUR_WECHAT_APP_ID").append(621086720)
                    .append(packageName).append("mMcShCsTr").toString().substring(1, 9).getBytes();
            char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            String checksum = null;
            try {
                // MD5 摘要转为十六进制字符串
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(checksumSource);
                byte[] digest = md5.digest();
                int length = digest.length;
                char[] hexChars = new char[length * 2];
                int pos = 0;
                // Each digest byte gives two hex chars, high nibble first: byte 0x3C gives '3'
                // then 'c'. pos advances by 2 per byte, so a 16-byte MD5 yields 32 chars.
                for (int index = 0; index < length; index++) {
                    byte b = digest[index];
                    int next = pos + 1;
                    hexChars[pos] = hexDigits[b >>> 4 & 0xf];
                    pos += 2;
                    hexChars[next] = hexDigits[b & 0xf];
                }
                checksum = new String(hexChars);
            } catch (Exception e) {}
            intent.putExtra("_mmessage_checksum", checksum.getBytes());
            // Delivered only to receivers holding the named permission.
            context.sendBroadcast(intent, "com.tencent.mm.permission.MM_MESSAGE");
            Log.d("MicroMsg.SDK.MMessage",
                    "send mm message, intent=" + intent + ", perm=com.tencent.mm.permission.MM_MESSAGE");
        }

        // Queries the package and checks its signatures again, twice; the method returns true only
        // when both checks pass, whether or not the broadcast was sent.
        boolean installed;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                installed = SignatureUtils.checkSignatures(packageInfo.signatures);
            } else {
                installed = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed) {
            boolean supported;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
                if (packageInfo != null) {
                    supported = SignatureUtils.checkSignatures(packageInfo.signatures);
                } else {
                    supported = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                supported = false;
            }
            if (supported) {
                sIsWXAppInstalledAndSupported = true;
            }
        }
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * A one-second timer created once and restarted on every finished page load; restarting resets
     * it, so the dialog closes one second after the last page finishes.
     */
    private CountDownTimer countDownTimer;

    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (countDownTimer == null) {
                countDownTimer = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        dismiss();
                    }
                };
            }
            countDownTimer.start();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // alipays: and alipay links are handed to an external activity instead of the WebView.
            // If none can handle them, the exception path closes the progress dialog, shows a
            // toast, reports 203 and closes this dialog. Returning true stops the WebView from
            // loading the link itself.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                LogUtils.d("shouldOverrideUrlLoading --- url1: "+url);
                try {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                } catch (Exception e) {
                    progressDialog.dismiss();
                    ToastUtils.show(mContext,"请先安装支付宝，再支付");
                    XYBaseImpl.getInstance().payNotify(203,"支付取消");
                    dismiss();
                }
                return true;
            }
            // This check only logs; it does not affect routing.
            if (url.startsWith("http") || url.startsWith("https")) {
                LogUtils.d("shouldOverrideUrlLoading --- url2: "+url);
            }
            // Both branches load the URL in the same WebView and return true, so every non-alipay
            // link stays inside this WebView.
            if (url.startsWith("https://h5sdk")) {
                LogUtils.d("shouldOverrideUrlLoading --- url3: "+url);
                view.loadUrl(url);
                return true;
            } else {
                LogUtils.d("shouldOverrideUrlLoading --- url4: "+url);
                view.loadUrl(url);
            }
            return true;
        }
    };

    @SuppressLint({"SetJavaScriptEnabled", "WrongConstant"})
    private void initWebView() {
        // Runs after initView, since it needs the content view set to find the WebView.
        mWebView = findViewById(JJUtils.getIDResId(getContext(),"xy_web_view_pay"));

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持JavaScript

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportMultipleWindows(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        // Pages can reach the bridge as window.androidPayJSPlug; its one exposed method, backGame,
        // only logs.
        mWebView.addJavascriptInterface(new JSBridge(), "androidPayJSPlug");
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The back key cannot dismiss the dialog, so it closes only through the close icon, a
        // failure, the page timer or a successful WeChat launch.
        setCancelable(false);
        initView();
        initData();
        initWebView();
    }

    public class JSBridge {
        /**
         * With a private constructor, only this dialog creates bridges.
         */
        private JSBridge() {}

        /**
         * Only methods with this annotation are callable from page JavaScript.
         */
        @JavascriptInterface
        public void backGame() {

            LogUtils.d("backGame()");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        progressDialog.dismiss();
    }

    /** 加签key  完整的参数即hashMap中的key **/
    public HashMap<String,String> addPayParams(String pays) {
        HashMap<String, String> payparams;
        payparams = new HashMap<>();
        payparams.put("tm",System.currentTimeMillis()/1000+"");
        payparams.put("cchid",payJson.optString("cchid"));
        payparams.put("appid",payJson.optString("appid"));
        payparams.put("mdid",payJson.optString("mdid"));
        payparams.put("access_token",payJson.optString("access_token"));
        payparams.put("m_order_no",payJson.optString("m_order_no"));
        payparams.put("order_amt",payJson.optString("order_amt"));
        // The currency is fixed to CNY whatever the order says.
        payparams.put("currency","CNY");
        payparams.put("payment",pays);
        payparams.put("product_id",payJson.optString("product_id"));
        payparams.put("product_name",payJson.optString("product_name"));
        payparams.put("product_amount",payJson.optString("product_amount"));
        payparams.put("product_desc",payJson.optString("product_desc"));
        payparams.put("dev_type", SDKDataConfig.getIsSimulator(mContext));
        payparams.put("ext",payJson.optString("ext"));
        LogUtils.w("hashMap no sign = " + payparams.keySet().toString());
        try { sign = SignUtils.getSign(payparams, mContext); } catch (IOException e) { e.printStackTrace(); }
        LogUtils.w("hashMap = "+ sign);
        payparams.put("sign",sign);
        return payparams;
    }
    /**
     * 支付处理结束，进行状态监听
     */
    public static ConcurrentHashMap<String, Thread> consoleThreadMap = new ConcurrentHashMap<>();
    /**
     * Hands polling to a PayThread on the shared pool, given the context and order number.
     */
    private void startChecking(String orderNo) {
        LogUtils.d("PayDialog --- startChecking");
        ThreadPoolManager.getInstance().addExecuteTask(new PayThread(mContext, orderNo));
    }
    /**
     * Queries the order state. Code 200 stops polling, and state "1" reports success with code 0;
     * any other state reports nothing. Non-200 codes leave polling running. A transport failure
     * reports 203 but does not stop polling.
     */
    private void check() {
        new HttpManager(mContext).queryOrderRequest(orderId, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData.getCode() == 200) {
                    stopChecking();
                    LogUtils.d("check AliPay order state: "+ responseData.toString());
                    String data = responseData.getData();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.optString("state").equals("1")) {
                            XYBaseImpl.getInstance().payNotify(0,"支付成功");
                            ToastUtils.show(mContext,"支付成功");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                XYBaseImpl.getInstance().payNotify(203,"支付失败");
                ToastUtils.show(mContext,"支付失败");
            }
        });
    }

    /**
     * Both are non-null only while polling runs; stopChecking resets them so polling can start
     * again.
     */
    private Handler handler;
    private Runnable runnable;

    private void startAlipayChecking() {
        // Returns early when a poll is already scheduled, so only one loop runs at a time.
        if (handler != null) {
            return;
        }
        checkDialog = new ProgressDialog(mActivity);
        checkDialog.show();
        handler = new Handler();

        // The first check runs after 1 s and each later one 5 s after the previous, so checks land
        // at about 1 s, 6 s, 11 s and so on.
        runnable = new Runnable() {
            @Override
            public void run() {
                check();
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 1000);
    }
    /**
     * Removes the pending runnable before clearing the fields. It also dismisses checkDialog,
     * which startAlipayChecking creates.
     */
    private void stopChecking() {
        if (handler != null && runnable !=null) {
            handler.removeCallbacks(runnable);
        }
        handler = null;
        runnable = null;
        checkDialog.dismiss();
    }

    /**
     * parseUri with URI_INTENT_SCHEME accepts both intent: URIs and plain URLs. The BROWSABLE
     * category is added and the component cleared, so the target is found by intent filters, not
     * by a component named in the URI. If no app starts, the user gets a toast and 203 is
     * reported, but the caller still queues polling.
     */
    private void startThirdPayActivity(String url_v) {
        Intent intent;
        try {
            intent = Intent.parseUri(url_v, Intent.URI_INTENT_SCHEME);
            //添加Category，为了进入不同的支付应用应用
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("请先安装微信，再支付");
            ToastUtils.show(mContext,"请先安装微信，再支付");
            XYBaseImpl.getInstance().payNotify(203,"支付取消");
        }
    }
}
