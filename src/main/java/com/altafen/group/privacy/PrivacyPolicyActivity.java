/*
 * Displays a web page in a full-size WebView under a title, both read from the static openUrl and
 * titleText of PrivacyUtil, which a span click in the agreement dialog sets just before starting
 * this activity. onCreate inflates a layout looked up by name and builds the WebView in code.
 * onDestroy detaches the WebView and then destroys it, and the close control finishes the
 * activity.
 */
package com.altafen.group.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altafen.group.util.LogUtils;
import com.altafen.group.util.ResUtil;

/**
 * Shows the page chosen by a span click in the privacy dialog; the title and address come from
 * static fields of PrivacyUtil set just before this activity starts.
 */
public class PrivacyPolicyActivity extends Activity implements View.OnClickListener {

    private TextView text_privacy_title;//标题文字
    private LinearLayout web_view_container;//加载webview父布局
    private WebView web_view;//webview
    private ImageView iv_close;//关闭按钮


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutResId(this, "activity_privacy_policy"));
        initView();
    }

    private void initView() {
        text_privacy_title = findViewById(ResUtil.getIdResId(this, "text_privacy_title"));
        web_view_container = findViewById(ResUtil.getIdResId(this, "web_view_container"));
        iv_close = findViewById(ResUtil.getIdResId(this, "text_privacy_close"));
        iv_close.setOnClickListener(this);
        // The WebView is built with the application context rather than the activity and is added
        // to the container in code, so onDestroy can take it out of the layout before destroying
        // it.
        web_view = new WebView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        web_view.setLayoutParams(layoutParams);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        web_view.setWebViewClient(new WebViewClient());
        //加载webview的布局
        text_privacy_title.setText(PrivacyUtil.titleText);
        web_view_container.addView(web_view);
        // A value of "0" only produces a log line, and loadUrl below runs whatever openUrl holds.
        if ((PrivacyUtil.openUrl).equals("0")) {
            LogUtils.d("openUrl url is null");
        }
        web_view.loadUrl(PrivacyUtil.openUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy is called, so it is no longer
        // attached to the layout when it is torn down.
        web_view_container.removeAllViews();
        web_view.destroy();
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by resource name at runtime, so the close view's id is resolved again
        // on each click.
        if (v.getId() == ResUtil.getIdResId(this, "text_privacy_close")) {
            finish();
        }
    }
}
