package com.altafen.group.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.altafen.group.XYGameSDK;
import com.altafen.group.xysdk.callback.RealNameResultListener;
import com.altafen.group.xysdk.callback.XYAdResultListener;
import com.altafen.group.xysdk.callback.XYResultListener;
import com.altafen.group.xysdk.pay.MPayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The example game: the host's part and no more. It starts the SDK, offers its jobs the way a game
 * would, forwards its lifecycle, and prints (and keeps) what each listener receives.
 */
public class ExampleGame extends Activity {
    public static String appkey = "xyappkey";
    public final List<String> events = new ArrayList<>();
    private final XYGameSDK sdk = XYGameSDK.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two listeners are set before initSDK, whose result arrives as "init".
        sdk.initApp(getApplication());
        sdk.setBackToLoginListener(listener("backToLogin"));
        sdk.setRealNameCallback(new RealNameResultListener() {
            @Override
            public void onRealNameResult(String result) {
                record("realName " + result);
            }
        });
        sdk.initSDK(this, appkey, listener("init"));
    }

    public XYResultListener listener(final String job) {
        return new XYResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                StringBuilder text = new StringBuilder(job + " onSuccess");
                // Every bundle key is printed, so tests can check keys and values by text.
                for (String key : bundle.keySet()) {
                    text.append(' ').append(key).append('=').append(bundle.get(key));
                }
                record(text.toString());
            }

            @Override
            public void onFail(int code, String msg) {
                record(job + " onFail " + code + " " + msg);
            }
        };
    }

    private void record(String event) {
        System.out.println("[ExampleGame] " + event);
        // Tests read events; println only shows them in the output.
        events.add(event);
    }

    /**
     * Prefix match, so "login " covers both outcomes of a login.
     */
    public boolean saw(String prefix) {
        for (String event : events) {
            if (event.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public void login() {
        sdk.login(this, listener("login"));
    }

    public void pay(String productName, float amount) {
        MPayInfo payInfo = new MPayInfo();
        // The millisecond time tells one pay's id from the next.
        payInfo.setDoid("cp" + System.currentTimeMillis());
        payInfo.setProductId("gold60");
        payInfo.setProductName(productName);
        payInfo.setProductDesc(productName);
        payInfo.setDmoney(amount);
        payInfo.setProductNum(1);
        payInfo.setDrid("role1");
        payInfo.setDrname("hero");
        payInfo.setDrlevel(1);
        payInfo.setDsid("s1");
        payInfo.setDsname("server 1");
        payInfo.setAccess_token("");
        payInfo.setExt("");
        payInfo.setDext("");
        sdk.pay(this, payInfo, listener("pay"));
    }

    /** The role reports a game sends as its player creates a role, enters, levels up and renames it. */
    public void reportRoles() {
        HashMap<String, String> role = role();
        sdk.createRoleInfo(role);
        sdk.enterGameInfo(role);
        // The same map is changed in place, so each report after this carries the levels and names
        // set so far.
        role.put("roleLevel", "2");
        sdk.upgradeRoleInfo(role);
        role.put("roleName", "hero2");
        sdk.fixRoleNameInfo(role);
    }

    private HashMap<String, String> role() {
        HashMap<String, String> role = new HashMap<>();
        role.put("roleId", "role1");
        role.put("roleName", "hero");
        role.put("roleLevel", "1");
        role.put("serverId", "s1");
        role.put("serverName", "server 1");
        return role;
    }

    public void realName() {
        sdk.realName(this, new RealNameResultListener() {
            @Override
            public void onRealNameResult(String result) {
                record("realName " + result);
            }
        });
    }

    /** A reward video: "1" loads it, "2" shows it. */
    public void rewardVideo(String step) {
        sdk.Advertising(this, "reward", step, "position1", new XYAdResultListener() {
            @Override
            public void onAdLoadSuccess(int type) {
                record("ad loaded");
            }

            @Override
            public void onAdLoadFail(int type) {
                record("ad load failed");
            }

            @Override
            public void onAdShow(int type) {
                record("ad shown");
            }

            @Override
            public void onRewarded() {
                record("ad rewarded");
            }

            @Override
            public void onAdClose(int type) {
                record("ad closed");
            }

            @Override
            public void onAdClicked(int type) {
                record("ad clicked");
            }

            @Override
            public void onAdFail(int type) {
                record("ad failed");
            }

            @Override
            public void onAdLeave(int type) {
                record("ad left");
            }

            @Override
            public void onFail(int code, String msg) {
                record("ad onFail " + code + " " + msg);
            }
        });
    }

    public void startGame() {
        sdk.startGame();
    }

    public void switchAccount() {
        sdk.changeAccount(this, listener("changeAccount"));
    }

    public void exit() {
        sdk.exit(this, listener("exit"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        // The SDK is paused and destroyed before the activity, the reverse of onResume's order.
        sdk.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        sdk.onDestroy();
        super.onDestroy();
    }
}
