/*
 * Connects the host's Channel interface to the XYBaseImpl singleton in both directions. Lifecycle,
 * login, payment and account calls from the host are forwarded to XYBaseImpl. The init method
 * registers this object as XYBaseImpl's callback, so the xy* notifications that come back are
 * passed on to the XYGameSDK singleton. Account-switch notifications first drop the cached user
 * entries in BaseCache. Several callbacks and host calls have empty bodies and so have no effect.
 */
package com.zensato.group;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zensato.sdk.callback.XYBaseCallback;
import com.zensato.sdk.ui.XYBaseImpl;
import com.altafen.group.util.LogUtils;
import com.altafen.group.XYGameSDK;
import com.altafen.group.data.BaseCache;
import com.altafen.group.manage.channel.Channel;
import com.altafen.group.xysdk.model.init.InitParams;

import org.json.JSONObject;

public class XYChannel extends Channel implements XYBaseCallback {

    @Override
    public void xySwitchAccountNotify(int tag) {
        // Cached user data is cleared before notifying, so code that reacts to the switch cannot
        // read the previous account's entries.
        BaseCache.CACHE.remove("account_userinfo");
        BaseCache.CACHE.remove("user_info");
        BaseCache.CACHE.removePREloginDef();
        XYGameSDK.getInstance().changeAccountNotify(tag);
    }

    @Override
    public void xyPayNotify(int orderType, String msg) {
        XYGameSDK.getInstance().payNotify(orderType,msg);
    }

    @Override
    public void xyExitGame(int type) {
        XYGameSDK.getInstance().exitGame(type);
    }

    @Override
    public void xyLoginOrderNotify(int type, JSONObject jsonObject) {

    }

    @Override
    public void exit(Activity activity) {
        XYBaseImpl.getInstance().exitGame(activity);
    }

    @Override
    public void login(Activity activity) {
        XYBaseImpl.getInstance().login(activity);
    }

    /**
     * Clears the cache the same way as the tagged overload, but reports through
     * switchAccountNotify instead of changeAccountNotify.
     */
    @Override
    public void xySwitchAccountNotify() {
        BaseCache.CACHE.remove("account_userinfo");
        BaseCache.CACHE.remove("user_info");
        BaseCache.CACHE.removePREloginDef();
        XYGameSDK.getInstance().switchAccountNotify();
    }

    @Override
    public void init(Activity activity) {
        // Passing this object as the callback is what routes XYBaseImpl's results back into the
        // xy* methods of this class.
        XYBaseImpl.getInstance().init(activity,this);
    }

    @Override
    public void switchAccount(Activity activity) {
        // The activity argument is not used, because XYBaseImpl.switchAccount takes no arguments.
        XYBaseImpl.getInstance().switchAccount();
    }

    @Override
    public void xyRealNameNotify(boolean isRealName, JSONObject data) {
        XYGameSDK.getInstance().realNameNotify(isRealName,data);
    }

    @Override
    public void xyLoginNotify(int code, JSONObject data) {
    }

    @Override
    public void loginSuccessNotify(int code, JSONObject data) {

    }

    @Override
    public void onPause(Activity activity) {
        XYBaseImpl.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        XYBaseImpl.getInstance().onResume(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.d( "XYChannel --- onActivityResult");
        // Only the request code, result code and intent are forwarded, and the activity is
        // dropped.
        XYBaseImpl.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onDestroy(Activity activity) {
        XYBaseImpl.getInstance().onDestroy(activity);
    }

    @Override
    public void quickAccount(Activity activity) {

    }

    @Override
    public void pay(Activity activity, JSONObject jsonObject) {
        XYBaseImpl.getInstance().pay(activity,jsonObject);
    }

    @Override
    public void showRealName(Activity activity) {
        XYBaseImpl.getInstance().showRealName(activity);
    }

    @Override
    public void initApplication(Application application, InitParams params) {
        XYBaseImpl.getInstance().initApplication(application,params);
    }

    @Override
    public void alignLogin(Activity activity) {

    }

    @Override
    public void hideFloatView() {
        XYBaseImpl.getInstance().hideFloatView();
    }

    @Override
    public void showToast(String msg) {

    }
}
