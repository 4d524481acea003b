/*
 * Drives the SDK end to end under Robolectric through a shared GameHarness: each test launches the
 * example game, signs a player in against the harness's static fake backend, then works the user
 * centre, real-name screen, play-time check, logout, account switch and exit by tapping views by
 * resource name and checking toasts, dialogs, backend state and the game's event log. The user
 * centre is reached by a down/up touch on the floating ball, and SMS codes are read back from the
 * backend's per-mobile map. Flags set on the shared server are reset in finally blocks so later
 * tests start from the default backend.
 */
package com.altafen.group;

import static com.altafen.group.example.GameHarness.click;
import static com.altafen.group.example.GameHarness.tap;
import static com.altafen.group.example.GameHarness.toast;
import static com.altafen.group.example.GameHarness.type;
import static com.altafen.group.example.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.altafen.group.data.BaseCache;
import com.altafen.group.example.ExampleGame;
import com.altafen.group.example.GameHarness;
import com.altafen.group.util.ResUtil;
import com.altafen.group.util.SDKUtils;
import com.altafen.group.view.AntiDialog;
import com.altafen.group.view.BannedDialog;
import com.altafen.group.xysdk.login.LoginDataConfig;
import com.zensato.sdk.api.network.HttpUtils;
import com.zensato.sdk.ui.XYBaseImpl;
import com.zensato.sdk.ui.activity.XYYXActivity;
import com.zensato.sdk.ui.floatview.FloatingBallView;
import com.zensato.sdk.ui.view.ExitDialog;
import com.zensato.sdk.ui.view.ShowInformationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import org.json.JSONObject;

@RunWith(RobolectricTestRunner.class)
public class CentreTest {
    /**
     * The tests treat the holder of this number as an adult: real-name with it reports identify 1
     * and shows no anti-addiction dialog.
     */
    private static final String ADULT_ID = "110101199001011234";
    /**
     * Real-name with this number ends in AntiDialog, and a signed-in account carrying it skips the
     * banned play-time dialog.
     */
    private static final String MINOR_ID = "110101201801011234";
    private final GameHarness harness = new GameHarness();

    /**
     * Opens the user centre the way a player would: a press and a release 50 ms later at the same
     * point on the floating ball count as a tap, and the harness then builds the activity that tap
     * started.
     */
    private Activity openCentre() {
        FloatingBallView ball = XYBaseImpl.getInstance().mFloatingBallView;
        long now = SystemClock.uptimeMillis();
        ball.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        return harness.openScreen();
    }

    /** Taps the screen's send-code button and reads the SMS the backend sent to mobile. */
    private String sms(Activity screen, String button, String mobile) throws Exception {
        // Clearing the old code first makes the wait below see only the code sent by this tap, not
        // one left from an earlier send to the same number.
        GameHarness.server.smsCodes.remove(mobile);
        tap(screen, button);
        waitFor(() -> GameHarness.server.smsCodes.containsKey(mobile));
        return GameHarness.server.smsCodes.get(mobile);
    }

    @Test
    public void theUserCentreBindsAPhoneAndChangesThePassword() throws Exception {
        ExampleGame game = harness.launch(true);
        harness.signIn("player6", "secret6");
        Activity centre = openCentre();
        assertEquals("当前账号: player6", ((TextView) GameHarness.view(centre, "xy_tv_user_account")).getText().toString());
        // The service-centre icon hands off to an external browser, so the check is on the started
        // VIEW intent and its URL under the fake server's base.
        tap(centre, "xy_iv_user_center_gs");
        Intent browser = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(GameHarness.server.url() + "/web/service_center", browser.getDataString());

        tap(centre, "xy_rl_user_bind_phone");
        type(centre, "xy_bindphone_et_phone", "13700000006");
        type(centre, "xy_bindphone_et_yzm", sms(centre, "xy_bind_txt_yzm", "13700000006"));
        tap(centre, "xy_bindphone_btn_bind");
        // Binding finishes asynchronously on the backend, so the test polls the stored account
        // until its mobile matches.
        waitFor(() -> "13700000006".equals(GameHarness.server.accounts.get("player6").mobile));
        harness.back();
        centre = openCentre();
        tap(centre, "xy_rl_user_bind_phone");
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof ShowInformationDialog);
        // After binding, the row shows the number masked: of 13700000006 only the first three and
        // last four digits stay, giving 137****0006.
        assertEquals("137****0006", ((TextView) GameHarness.view(info, "xy_tv_show_message_one")).getText().toString());
        info.dismiss();

        tap(centre, "xy_rl_user_change_pwd");
        type(centre, "xy_reset_new_et_phone", "13700000006");
        String code = sms(centre, "xy_reset_pwd_tv_djyzm", "13700000006");
        // Picks a code sure to differ from the real one: if the sent code is 000000 it types
        // 111111, otherwise 000000.
        type(centre, "xy_reset_pwd_et_yzm", code.equals("000000") ? "111111" : "000000");
        type(centre, "xy_reset_pwd_et_pwd", "changed6");
        tap(centre, "xy_reset_pwd_btn_commit");
        waitFor(() -> "验证码错误".equals(toast()));
        // The rejected attempt must leave the cached plain-text login untouched.
        assertEquals("secret6", BaseCache.CACHE.getPREAllLogin().get(0).optString("user_password"));
        type(centre, "xy_reset_pwd_et_yzm", code);
        // Pauses 550 ms before the second commit tap, as the tests do before each repeated or
        // early tap on a confirm button.
        Thread.sleep(550);
        tap(centre, "xy_reset_pwd_btn_commit");
        waitFor(() -> game.saw("backToLogin onSuccess"));
        // The backend keeps the MD5 of the new password while the local login cache keeps it in
        // plain text, so both sides are checked.
        assertEquals(SDKUtils.getMD5("changed6"), GameHarness.server.accounts.get("player6").pwd);
        assertEquals("changed6", BaseCache.CACHE.getPREAllLogin().get(0).optString("user_password"));
    }

    @Test
    public void pageUrlsCarryEncodedValues() throws Exception {
        // Values are form-encoded into the query: a b&c=d becomes a+b%26c%3Dd, so the space turns
        // into + and the & and = inside the value cannot split the pair.
        assertEquals("http://h/gs?name=a+b%26c%3Dd", HttpUtils.jointURL("http://h/gs", new JSONObject().put("name", "a b&c=d")));
    }

    @Test
    public void loggingOutFiresTheBackToLoginListenerAndRemovesTheBall() throws Exception {
        ExampleGame game = harness.launch(true);
        harness.signIn("player7", "secret7");
        FloatingBallView ball = XYBaseImpl.getInstance().mFloatingBallView;
        assertTrue(ball.getParent() != null);
        Activity centre = openCentre();
        tap(centre, "xy_rl_user_switch_account");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The question text is read from the view with id tv_no in the confirm dialog.
        assertEquals("是否注销当前账户？", ((TextView) confirm.findViewById(ResUtil.getIdResId(centre, "tv_no"))).getText().toString());
        confirm.findViewById(ResUtil.getIdResId(centre, "tv_ok")).performClick();
        assertTrue(game.saw("backToLogin onSuccess"));
        assertNull(XYBaseImpl.getInstance().mFloatingBallView);
        assertNull(ball.getParent());
    }

    /**
     * Asks the game to start real-name, then returns the activity that request started.
     */
    private Activity realNameScreen(ExampleGame game) {
        game.realName();
        return harness.openScreen();
    }

    @Test
    public void realNameHandsTheGameItsAuthInfo() throws Exception {
        ExampleGame game = harness.launch(true);
        harness.signIn("player8", "secret8");
        Activity screen = realNameScreen(game);
        Thread.sleep(550);
        tap(screen, "xy_real_name_confirm_btn");
        // Confirming with both fields empty is refused with a toast before any request is made.
        assertEquals("身份信息不能为空", toast());
        type(screen, "xy_real_name_et_realname", "张三");
        type(screen, "xy_real_name_et_real_num", ADULT_ID);
        Thread.sleep(550);
        tap(screen, "xy_real_name_confirm_btn");
        waitFor(screen::isFinishing);
        harness.finish(screen);
        // Only the start of the JSON is matched because the age part follows; the event list is
        // the failure message.
        assertTrue(game.events.toString(), game.saw("realName {\"identify\":1,\"age\":"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AntiDialog);
        openCentre();
        // Reopens the centre to drive more SDK work, then checks that no log line anywhere carries
        // the ID number or the real name.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(ADULT_ID) || log.msg.contains("张三")));
    }

    @Test
    public void aMinorsRealNameShowsTheAntiAddictionDialog() throws Exception {
        ExampleGame game = harness.launch(true);
        harness.signIn("player9", "secret9");
        Activity screen = realNameScreen(game);
        type(screen, "xy_real_name_et_realname", "李四");
        type(screen, "xy_real_name_et_real_num", MINOR_ID);
        Thread.sleep(550);
        tap(screen, "xy_real_name_confirm_btn");
        waitFor(screen::isFinishing);
        harness.finish(screen);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AntiDialog);
    }

    @Test
    public void theRealNameScreenOpensAfterLoginWhenTheBackendAsks() throws Exception {
        // startServer returns the shared fake backend; the switch makes it ask for real-name after
        // login, and finally turns it off again because the server outlives this test.
        GameHarness.startServer().realNameSwitch = true;
        try {
            GameHarness.account("adult10", "secret10");
            GameHarness.server.accounts.get("adult10").idcard = ADULT_ID;
            GameHarness.server.accounts.get("adult10").realName = "张三";
            ExampleGame game = harness.launch(true);
            harness.signIn("adult10", "secret10");
            // The first account already has an ID and name on file, so its login starts no
            // real-name screen.
            assertNull(shadowOf(game).getNextStartedActivityForResult());
            // The switch button on the post-login dialog logs out, letting a second account sign
            // in on the same run.
            click(ShadowDialog.getLatestDialog(), "xy_view_tv_qh");
            GameHarness.account("player10", "secret10");
            Thread.sleep(550);
            game.login();
            Activity screen = harness.openScreen();
            type(screen, "xy_login_et_user", "player10");
            type(screen, "xy_login_et_pwd", "secret10");
            tap(screen, "xy_login_btn_login");
            // Two login successes are awaited, one per account; the second account has no ID on
            // file.
            waitFor(() -> game.events.stream().filter(e -> e.startsWith("login onSuccess")).count() == 2);
            // The second login starts an activity for result with request code 35, which the test
            // takes as the real-name screen.
            assertEquals(35, shadowOf(game).getNextStartedActivityForResult().requestCode);
        } finally {
            GameHarness.server.realNameSwitch = false;
        }
    }

    @Test
    public void thePlayTimeCheckShowsTheBannedAndAntiAddictionDialogs() throws Exception {
        ExampleGame game = harness.launch(true);
        game.startGame();
        // Starting the game before any login is refused with this toast.
        assertEquals("请在登录成功后再进入游戏", toast());
        harness.signIn("player11", "secret11");
        // A one-shot reply for the next online check; the wait below holds until the server has
        // used it, so the busy answer is known to have been handled.
        GameHarness.server.nextBody.put("online_check", "{\"code\":200,\"msg\":\"ok\",\"data\":\"busy\"}");
        game.startGame();
        // The main looper is paused under Robolectric, so advancing its clock by 181 seconds runs
        // any task posted with a delay up to that long, including the delayed play-time check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        waitFor(() -> !GameHarness.server.nextBody.containsKey("online_check"));
        Thread.sleep(300);
        waitFor(() -> true);
        // From here each startGame plus clock jump runs one more check; banned yields
        // BannedDialog, then noPlay yields AntiDialog, whose offline button logs the player out.
        GameHarness.server.banned = true;
        try {
            game.startGame();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof BannedDialog);
            GameHarness.server.banned = false;
            GameHarness.server.noPlay = true;
            game.startGame();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AntiDialog);
            click(ShadowDialog.getLatestDialog(), "xy_btn_off_line");
            assertTrue(game.saw("backToLogin onSuccess"));
        } finally {
            GameHarness.server.banned = false;
            GameHarness.server.noPlay = false;
        }
    }

    @Test
    public void aMinorsStartGameStopsThePlayTimeCheck() throws Exception {
        ExampleGame game = harness.launch(true);
        GameHarness.account("minor12", "secret12");
        GameHarness.server.accounts.get("minor12").idcard = MINOR_ID;
        harness.signIn("minor12", "secret12");
        // The account is banned on the backend, yet no BannedDialog may appear: the minor's ID on
        // file stops the play-time check.
        GameHarness.server.banned = true;
        try {
            game.startGame();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
            // Real sleep lets any network thread finish, then idle runs whatever it posted back to
            // the main looper before the dialog check.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ShadowDialog.getLatestDialog() instanceof BannedDialog);
        } finally {
            GameHarness.server.banned = false;
        }
    }

    @Test
    public void switchingAccountTellsTheGameAndTheNextLoginShowsTheScreen() throws Exception {
        ExampleGame game = harness.launch(true);
        harness.signIn("player13", "secret13");
        // Logging out through the post-login dialog, then switching account, must report each
        // step; the next login screen is prefilled with the last user name.
        click(ShadowDialog.getLatestDialog(), "xy_view_tv_qh");
        assertTrue(game.saw("backToLogin onSuccess"));
        game.switchAccount();
        assertTrue(game.saw("changeAccount onSuccess"));
        game.login();
        Activity screen = harness.openScreen();
        assertEquals("player13", ((TextView) GameHarness.view(screen, "xy_login_et_user")).getText().toString());
    }

    @Test
    public void theLoginBannerShowsOnTheGamesCurrentActivity() throws Exception {
        harness.launch(true);
        harness.signIn("player14", "secret14");
        // Recreating replaces the game activity; the banner after the next login must attach to
        // the new instance, not the destroyed one.
        harness.controller.recreate();
        ExampleGame again = harness.controller.get();
        waitFor(() -> again.saw("init "));
        again.login();
        // The login screen is built by hand from the intent the new activity started.
        Robolectric.buildActivity(XYYXActivity.class, shadowOf(again).getNextStartedActivityForResult().intent).setup();
        waitFor(() -> again.saw("login onSuccess"));
        assertEquals(again, ShadowDialog.getLatestDialog().getOwnerActivity());
    }

    @Test
    public void exitAsksThenTellsTheGameAndClearsTheToken() throws Exception {
        ExampleGame game = harness.launch(true);
        harness.signIn("player14", "secret14");
        game.exit();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        click(ShadowDialog.getLatestDialog(), "xy_btn_exit_cancel");
        // Cancelling dismisses the exit dialog and sends no exit event to the game.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(game.saw("exit"));
        game.exit();
        click(ShadowDialog.getLatestDialog(), "xy_btn_exit_confirm");
        assertTrue(game.saw("exit onSuccess"));
        // A confirmed exit clears the stored login token to an empty string.
        assertEquals("", LoginDataConfig.getLoginToken(game));
    }

    @Test
    public void destroyingTheGameRemovesTheFloatBall() throws Exception {
        harness.launch(true);
        harness.signIn("player15", "secret15");
        FloatingBallView ball = XYBaseImpl.getInstance().mFloatingBallView;
        // Running the activity through pause, stop and destroy detaches the ball and clears the
        // SDK's reference to it.
        harness.controller.pause().stop().destroy();
        assertNull(XYBaseImpl.getInstance().mFloatingBallView);
        assertNull(ball.getParent());
    }
}
