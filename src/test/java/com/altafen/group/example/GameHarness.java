package com.altafen.group.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.altafen.group.http.api.ApiUrl;
import com.altafen.group.util.ResUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Starts the backend stand-in in-process, points the SDK at it and drives the example game. */
public class GameHarness {
    public static BackendServer server;
    public ActivityController<ExampleGame> controller;
    public ExampleGame game;

    public static BackendServer startServer() throws IOException {
        if (server == null) {
            server = new BackendServer(0, "xyappkey");
            server.start();
        }
        ApiUrl.setHost(server.url());
        return server;
    }

    /** Launches the game; with agree, accepts the privacy prompt and waits for init's answer. */
    public ExampleGame launch(boolean agree) throws Exception {
        startServer();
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

    public static View view(Dialog dialog, String id) {
        return dialog.findViewById(ResUtil.getIdResId(RuntimeEnvironment.getApplication(), id));
    }

    public static void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
