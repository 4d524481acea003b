/*
 * Runs a repeating online check for the logged-in user through one shared Handler. Each check
 * reads the cached account JSON, sends its access token to the server, and shows a BannedDialog or
 * an AntiDialog when the reply calls for it. Every check queues the next one three minutes later,
 * whatever the reply. stop clears anything already queued.
 */
package com.altafen.group.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.altafen.group.XYGameSDK;
import com.altafen.group.data.BaseCache;
import com.altafen.group.http.api.HttpManager;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.client.OpenCallBack;
import com.altafen.group.view.AntiDialog;
import com.altafen.group.view.BannedDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polls the online-status check every three minutes: start schedules message 0, the handler calls
 * checkOnline, and checkOnline reschedules itself.
 */
public class TimerNewUtils {

    private static TimerNewUtils instance;

    public static TimerNewUtils getInstance() {
        if (instance == null) {
            synchronized (TimerNewUtils.class) {
                if (instance == null) {
                    instance = new TimerNewUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Created together with the singleton, so it binds to the Looper of the thread that first
     * calls getInstance. That thread must have a Looper.
     */
    private MyHandler myHandler = new MyHandler();

    public void start() {
        LogUtils.d("TimerNewUtils --- start");
        LogUtils.d("myHandler: " + myHandler);
        if (null != myHandler) {
            // 3 * 60 * 1000 = 180000 ms. Calling start twice queues two messages, which gives two
            // checks per period.
            myHandler.sendEmptyMessageDelayed(0, 3 * 60 * 1000);
        }
    }

    public void checkOnline() {
        JSONObject data = getUserInfo();
        // getUserInfo returns null when nothing is cached or the JSON is invalid; the check then
        // goes without a token.
        String access_token = data == null ? "" : data.optString("access_token");

        LogUtils.d("TimerNewUtils --- access_token loaded");

        // Takes the context held by XYGameSDK's reference, so that context must still be set when
        // the check runs.
        HttpManager manager = new HttpManager(XYGameSDK.getInstance().reference.get());
        manager.onlineTest(access_token, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // Only a 200 code is examined. Any other code, and onFail, leave the schedule
                // running.
                if (200 == responseData.getCode()) {
                    LogUtils.d("TimerNewUtils --- onlineTest onSuccess");

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseData.getData());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    LogUtils.d("TimerNewUtils ----> " + jsonObject.toString());

                    boolean state = jsonObject.optBoolean("state");
                    boolean enter_game = jsonObject.optBoolean("enter_game");
                    String notice_msg = jsonObject.optString("notice_msg");
                    LogUtils.d("TimerNewUtils ----> state: " + state + ", enter_game: " + enter_game);
                    LogUtils.d("TimerNewUtils ----> notice_msg: " + notice_msg);

                    // A false state takes priority: it shows the banned dialog and stops polling.
                    // Otherwise a false enter_game shows the other dialog and also stops polling.
                    if (!state) {
                        TimerNewUtils.this.stop();
                        new BannedDialog(XYGameSDK.getInstance().reference.get(), notice_msg).show();
                    } else if (!enter_game) {
                        TimerNewUtils.this.stop();
                        new AntiDialog(XYGameSDK.getInstance().reference.get(), notice_msg).show();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });

        // The next check is queued right after the request is sent, before any reply arrives. A
        // reply that calls stop removes this queued message.
        start();
    }

    public void stop() {
        LogUtils.d("TimerNewUtils --- stop");
        if (null != myHandler) {
            myHandler.removeMessages(0);
            // Clears every queued message and callback on this handler, so no further check runs
            // until start is called again.
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    public JSONObject getUserInfo() {
        // Reads the cached user info. Empty or malformed JSON gives null.
        String json = BaseCache.CACHE.get("account_userinfo");
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Only what 0, the message that start queues, triggers a check.
            if (what == 0) {
                checkOnline();
            }
        }
    }
}
