package com.altafen.group.example;

import static com.altafen.group.example.GameHarness.click;
import static com.altafen.group.example.GameHarness.tap;
import static com.altafen.group.example.GameHarness.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.altafen.group.ChannelTest;
import com.zensato.sdk.ui.view.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The example game's start: runs it under Robolectric against the backend stand-in and touches the
 * screens a player would, printing what the game's listeners receive.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameDrive {

    @Test
    public void drive() throws Exception {
        GameHarness harness = new GameHarness();
        ExampleGame game = harness.launch(true);
        assertTrue(game.events.toString(), game.saw("init onSuccess"));

        game.login();
        Activity screen = harness.openScreen();
        ((CheckBox) GameHarness.view(screen, "xy_account_register_checkbox")).setChecked(true);
        // No fields are typed, so the register screen's own prefilled values are used.
        tap(screen, "xy_register_btn_register");
        waitFor(() -> game.saw("login "));
        harness.back();
        assertTrue(game.events.toString(), game.saw("login onSuccess"));

        game.reportRoles();
        game.startGame();
        Thread.sleep(550);
        game.pay("60元宝", 6.0f);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        click(ShadowDialog.getLatestDialog(), "xy_confirm_pay");
        waitFor(() -> !GameHarness.server.orders.isEmpty());
        // Marks every open order paid so the pay listener receives a result.
        GameHarness.server.orders.keySet().forEach(GameHarness.server::markPaid);
        waitFor(() -> game.saw("pay "));

        Thread.sleep(550);
        game.switchAccount();
        game.exit();
        // Exit succeeds only after its confirm button is clicked.
        click(ShadowDialog.getLatestDialog(), "xy_btn_exit_confirm");
        assertTrue(game.events.toString(), game.saw("exit onSuccess"));
    }

    @Test
    public void driveChannelBuild() throws Exception {
        GameHarness harness = new GameHarness();
        // The channel setup runs before the game starts.
        harness.beforeLaunch = ChannelTest::channelBuild;
        ExampleGame game = harness.launch(false);
        // Any init result ends the wait; the channel build is not checked for success.
        waitFor(() -> game.saw("init "));
        game.login();
        waitFor(() -> game.saw("login "));
        game.reportRoles();
        Thread.sleep(550);
        game.pay("60元宝", 6.0f);
        waitFor(() -> game.saw("pay "));
        game.rewardVideo("1");
        game.rewardVideo("2");
        // Loading then showing the reward video must have reached the reward callback.
        assertTrue(game.events.toString(), game.saw("ad rewarded"));
    }
}
