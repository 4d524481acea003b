/*
 * Shows a dialog with a title bar, a back image and a WebView that loads a given URL, with
 * JavaScript and DOM storage turned on. onCreate finds the views, sets up the WebView, shows a
 * progress dialog that onPageFinished hides, and registers a JavaScript bridge; only then does it
 * call initData to load the page. If the title equals the customer-service title, initData adds
 * tm, access_token, cchid, mdid and a sign built from those four to the URL; any other title loads
 * the URL as given. The bridge, named androidJSPlug, lets page script open a URL in an outside
 * activity.
 */
package com.zensato.sdk.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensato.sdk.api.network.HttpUtils;
import com.zensato.sdk.api.network.XYData;
import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.LogUtils;
import com.altafen.group.http.api.SignUtils;
import com.altafen.group.view.ProgressDialog;
import com.altafen.group.xysdk.model.init.SDKDataConfig;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private Activity mActivity;

    private ImageView iv_web_back;
    private TextView tv_web_title;

    private String str_title;
    private String str_url;
    private String gs_url;

    private String access_token;
    private String tm;
    private String sign;
    private String app_id;
    private String md_id;

    private WebView webView;

    public ProgressDialog loadingDialog;

    public WebViewDialog(Context context, String str_title, String str_url) {
        super(context, JJUtils.getStyleResId(context, "xy_style_dialog_window_translucent"));
        this.mContext = context;
        // The context must be an Activity or this cast throws; the Activity starts outside
        // activities for the bridge.
        this.mActivity = (Activity) context;
        this.str_title = str_title;
        this.str_url = str_url;
    }

    private void initData() {
        LogUtils.d("WebViewDialog ---> str_title: " + str_title);
        // str_title must not be null, because equals is called on it.
        if (str_title.equals("客服服务中心")) {
            HashMap<String, String> map = new HashMap<String, String>();

            JSONObject urlParams = new JSONObject();
            JSONObject jsonObject = XYData.getAccountUserinfo();
            LogUtils.d("WebViewDialog ---> jsonObject: " + (jsonObject != null));
            if (jsonObject != null) {
                // Without stored account info, access_token stays null; JSONObject.put with a null
                // value removes the key, so the URL then has no access_token.
                access_token = jsonObject.optString("access_token");
            }
            // Unix time in whole seconds as a string: 1234567890123 ms gives "1234567890".
            tm = System.currentTimeMillis() / 1000 + "";
            app_id = SDKDataConfig.getAppID(mContext);
            md_id = SDKDataConfig.getMDID(mContext);
            // The map keys match the URL parameter names below, and the sign is built from exactly
            // this map.
            map.put("tm", tm);
            map.put("access_token", access_token);
            map.put("cchid", app_id);
            map.put("mdid", md_id);
            LogUtils.w("WebViewDialog ---> map no sign= " + map.keySet().toString());
            try {
                // If signing throws, the exception is only printed and sign stays null, so put
                // drops it from the URL parameters.
                sign = SignUtils.getSign(map, mContext);
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtils.w("WebViewDialog ---> map= " + sign);

            try {
                urlParams.put("tm", tm);
                urlParams.put("access_token", access_token);
                urlParams.put("cchid", app_id);
                urlParams.put("mdid", md_id);
                urlParams.put("sign", sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            gs_url = HttpUtils.jointURL(str_url, urlParams);
            LogUtils.d("WebViewDialog ---> gs_url: " + str_url);
            webView.loadUrl(gs_url);
        } else {
            webView.loadUrl(str_url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == JJUtils.getIDResId(getContext(), "xy_iv_web_view_back")) {
            dismiss();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(JJUtils.getLayoutResId(getContext(), "xy_dialog_web_view"));

        iv_web_back = findViewById(JJUtils.getIDResId(getContext(), "xy_iv_web_view_back"));
        tv_web_title = findViewById(JJUtils.getIDResId(getContext(), "xy_tv_web_view_title"));
        webView = findViewById(JJUtils.getIDResId(getContext(), "xy_web_view_content"));

        iv_web_back.setOnClickListener(this);
        tv_web_title.setText(str_title);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//设置适应Html5 重点是这个设置
        webSettings.setDatabaseEnabled(true);
        // The progress dialog is created once and reused; it is shown before loading so it covers
        // the wait until onPageFinished.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mContext);
        }
        loadingDialog.show();
        // The client and the bridge are installed before initData loads the page, so the first
        // load reports onPageFinished and its script can reach androidJSPlug.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
            }
        });
        webView.addJavascriptInterface(new JavaScriptInterface(), "androidJSPlug");
        initData();
    }

    public final class JavaScriptInterface {

        @JavascriptInterface//设定JS的网页可用此接口
        public void startWeb(String str) {
            // Bridge methods run on a WebView background thread, not on the UI thread.
            Uri uri = Uri.parse(str);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With component and selector cleared, the VIEW intent with BROWSABLE resolves only
            // implicitly, and NEW_TASK starts it in its own task; if no activity handles the URI,
            // the exception is printed and nothing opens.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
