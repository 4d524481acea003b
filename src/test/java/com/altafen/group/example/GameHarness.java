package com.altafen.group.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.altafen.group.XYGameSDK;
import com.altafen.group.data.BaseCache;
import com.altafen.group.http.api.ApiUrl;
import com.altafen.group.util.TimerNewUtils;
import com.zensato.sdk.ui.XYBaseImpl;
import com.xy.adsdk.XYAdSDK;
import com.xy.misdk.MiAdSDKHelper;
import com.xy.misdk.MiSDKHelper;
import com.xy.sdk.qdsdk.XYSDK;
import com.altafen.group.util.ResUtil;
import com.altafen.group.util.SDKUtils;
import com.zensato.sdk.util.JJUtils;
import com.zensato.sdk.ui.activity.XYYXActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Starts the backend stand-in in-process, points the SDK at it and drives the example game. */
public class GameHarness {
    public static BackendServer server;
    /** Runs after the process start and before the game starts: a channel build installs its config here. */
    public Runnable beforeLaunch;
    public ActivityController<ExampleGame> controller;
    public ExampleGame game;

    /** Puts an account on the backend, as an earlier registration would have. */
    public static void account(String name, String password) throws IOException {
        if (startServer().accounts.containsKey(name)) {
            return;
        }
        BackendServer.Account account = new BackendServer.Account();
        account.uid = String.valueOf(900000 + startServer().accounts.size());
        account.name = name;
        account.pwd = SDKUtils.getMD5(password);
        server.accounts.put(name, account);
    }

    public static BackendServer startServer() throws IOException {
        if (server == null) {
            server = new BackendServer(0, "xyappkey");
            server.start();
        }
        ApiUrl.setHost(server.url());
        return server;
    }

    /**
     * The SDK keeps its state in singletons, as it would for one game process; each test is a new
     * process start, so they are emptied here.
     */
    public static void newProcess() throws Exception {
        for (Object[] field : new Object[][]{{XYGameSDK.class, "instance"}, {XYBaseImpl.class, "instance"},
                {TimerNewUtils.class, "instance"}, {XYSDK.class, "instance"}, {MiSDKHelper.class, "instance"},
                {XYAdSDK.class, "instance"}, {MiAdSDKHelper.class, "instance"},
                {BaseCache.class, "sp_login"}, {BaseCache.class, "sp_setting"}}) {
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(field[0] == BaseCache.class ? BaseCache.CACHE : null, null);
        }
        Field caches = BaseCache.class.getDeclaredField("mCaches");
        caches.setAccessible(true);
        ((Map<?, ?>) caches.get(BaseCache.CACHE)).clear();
        Field lastClick = JJUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /** Launches the game; with agree, accepts the privacy prompt and waits for init's answer. */
    public ExampleGame launch(boolean agree) throws Exception {
        newProcess();
        startServer();
        if (beforeLaunch != null) {
            beforeLaunch.run();
        }
        controller = Robolectric.buildActivity(ExampleGame.class).setup();
        game = controller.get();
        if (agree) {
            click(ShadowDialog.getLatestDialog(), "xy_btn_warm_confirm");
            waitFor(() -> game.saw("init "));
        }
        return game;
    }

    /** Runs main-looper work until cond holds, while HTTP answers come in; fails after 15 s. */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The SDK screen the game's last call started, built as the system would start it. */
    public XYYXActivity openScreen() {
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        controller.pause();
        XYYXActivity screen = Robolectric.buildActivity(XYYXActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** A fresh player's first login: the register screen, its account-login link, the account's name and password. */
    public void signIn(String name, String password) throws Exception {
        account(name, password);
        game.login();
        Activity screen = openScreen();
        tap(screen, "xy_register_account_login");
        type(screen, "xy_login_et_user", name);
        type(screen, "xy_login_et_pwd", password);
        tap(screen, "xy_login_btn_login");
        waitFor(() -> game.saw("login onSuccess"));
        back();
    }

    /** The screen finished: its result goes to the game, which comes back to the front. */
    public void finish(Activity screen) {
        shadowOf(game).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        back();
    }

    /** The SDK screen has closed: the game comes back to the front. */
    public void back() {
        controller.resume();
    }

    public static View view(Activity activity, String id) {
        View view = activity.findViewById(ResUtil.getIdResId(activity, id));
        if (view == null) {
            throw new AssertionError("no view " + id + " on screen");
        }
        return view;
    }

    public static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    public static void tap(Activity activity, String id) {
        view(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, plain or with the SDK's own toast view. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(ResUtil.getIdResId(toast.getView().getContext(), "xy_toast_txt"))).getText().toString();
    }

    public static View view(Dialog dialog, String id) {
        return dialog.findViewById(ResUtil.getIdResId(RuntimeEnvironment.getApplication(), id));
    }

    public static void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
