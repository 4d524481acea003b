/*
 * Runs the example game's login screens against the harness's test server: account login, failing
 * answers, saved accounts, registration, phone-code login and password reset. Each test launches
 * the game, opens the SDK screen through the harness, fills its fields with type and tap by
 * resource name, then checks the events the game recorded, toasts, dialogs, the server's stored
 * accounts and the logins kept in BaseCache. loginAs and loginScreen hold the shared steps. Waits
 * of about half a second or more come before repeated taps and before switching accounts, and
 * saved logins are ordered by time kept to the second.
 */
package com.altafen.group;

import static com.altafen.group.example.GameHarness.tap;
import static com.altafen.group.example.GameHarness.toast;
import static com.altafen.group.example.GameHarness.type;
import static com.altafen.group.example.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.widget.TextView;

import com.altafen.group.example.ExampleGame;
import com.altafen.group.example.GameHarness;
import com.altafen.group.data.BaseCache;
import com.altafen.group.util.ResUtil;
import com.altafen.group.util.SDKUtils;
import com.zensato.sdk.callback.ApiCallback;
import com.zensato.sdk.callback.LoginBaseCallback;
import com.zensato.sdk.ui.adapter.EditPopAdapter;
import com.zensato.sdk.ui.view.WebViewDialog;
import com.zensato.sdk.ui.XYBaseImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final GameHarness harness = new GameHarness();

    /**
     * The screen opens on registration first; tapping the account-login entry switches it to the
     * account login form.
     */
    private Activity loginScreen(ExampleGame game) {
        game.login();
        Activity screen = harness.openScreen();
        tap(screen, "xy_register_account_login");
        return screen;
    }

    @Test
    public void accountLoginGivesTheGameItsLoginBundle() throws Exception {
        // Creates the account on the test server before the game signs in.
        GameHarness.account("player1", "secret1");
        ExampleGame game = harness.launch(true);
        Activity screen = loginScreen(game);
        type(screen, "xy_login_et_user", "player1");
        type(screen, "xy_login_et_pwd", "secret1");
        tap(screen, "xy_login_btn_login");
        waitFor(() -> game.saw("login "));
        String login = game.events.get(game.events.size() - 1);
        assertTrue(login, login.startsWith("login onSuccess"));
        // The success bundle has to carry the token, the user info, the channel and app ids and
        // the mdid key.
        for (String key : new String[]{"login_token=", "login_uinfo=", "cchid=1", "appid=1000001", "mdid="}) {
            assertTrue(login, login.contains(key));
        }
        // After login a welcome dialog shows the user name, and the floating ball view exists.
        TextView banner = (TextView) GameHarness.view(ShadowDialog.getLatestDialog(), "xy_view_text");
        assertEquals("player1,登录成功!", banner.getText().toString());
        assertNotNull(XYBaseImpl.getInstance().mFloatingBallView);
        // Pulls the token value out of the login event, then requires that no log line contains
        // it.
        String token = login.replaceAll(".*login_token=(\\w+).*", "$1");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(token)));
    }

    @Test
    public void loginAnswersMissingTheUserOrAuthInfoDoNotStopTheLoginFlow() throws Exception {
        ExampleGame game = harness.launch(true);
        // A login answer with an access token but no uinfo must fail with the backend-value-error
        // message.
        GameHarness.server.nextBody.put("account_login", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"access_token\":\"t16\"}}");
        loginAs(game, loginScreen(game), "player16", "secret16");
        assertTrue(game.events.toString(), game.saw("login onFail 203 服务器返回值错误"));

        // Second half: an account with an ID card signs in and then switches away through the
        // dialog's switch entry.
        GameHarness.account("adult16", "secret16");
        GameHarness.server.accounts.get("adult16").idcard = "110101199001011234";
        Thread.sleep(550);
        harness.signIn("adult16", "secret16");
        GameHarness.click(ShadowDialog.getLatestDialog(), "xy_view_tv_qh");
        // This answer has uinfo but no identity fields; the flow must still succeed, so two
        // successes are counted in all, one for adult16 and one for player17.
        GameHarness.server.nextBody.put("account_login", "{\"code\":200,\"msg\":\"登录成功\",\"data\":{\"access_token\":\"t17\","
                + "\"uinfo\":{\"uid\":\"900099\",\"uname\":\"player17\",\"bind_info\":[],\"event_type\":1}}}");
        game.login();
        Thread.sleep(550);
        loginAs(game, harness.openScreen(), "player17", "secret17");
        assertEquals(game.events.toString(), 2, game.events.stream().filter(e -> e.startsWith("login onSuccess")).count());
    }

    @Test
    public void aWrongPasswordShowsTheBackendsMessageAndEmptyFieldsAreRefused() throws Exception {
        GameHarness.account("player2", "secret2");
        ExampleGame game = harness.launch(true);
        Activity screen = loginScreen(game);
        // With both fields empty, login is refused locally with the enter-account toast.
        tap(screen, "xy_login_btn_login");
        assertEquals("请输入账号", toast());
        Thread.sleep(600);
        type(screen, "xy_login_et_user", "player2");
        type(screen, "xy_login_et_pwd", "wrong");
        tap(screen, "xy_login_btn_login");
        // A wrong password shows the backend's message as a toast and sends no success to the
        // game.
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(game.saw("login onSuccess"));
        // The screen activity also serves as the ApiCallback, and a failure fed straight into
        // LoginBaseCallback must show its message as a toast.
        new LoginBaseCallback(screen, (ApiCallback) screen).onFail(203, "服务器请求失败");
        assertEquals("服务器请求失败", toast());
    }

    /**
     * Counts the events first, so the wait ends on this login's result whether it succeeded or
     * failed, then goes back to close the screen.
     */
    private void loginAs(ExampleGame game, Activity screen, String name, String password) throws Exception {
        type(screen, "xy_login_et_user", name);
        type(screen, "xy_login_et_pwd", password);
        int before = game.events.size();
        tap(screen, "xy_login_btn_login");
        waitFor(() -> game.events.size() > before);
        harness.back();
    }

    @Test
    public void savedAccountsSignInByThemselvesAndCanBeDeleted() throws Exception {
        GameHarness.account("player3", "secret3");
        GameHarness.account("player4", "secret4");
        ExampleGame game = harness.launch(true);
        loginAs(game, loginScreen(game), "player3", "secret3");
        // The second login() has no typed input; it must sign in by itself with the saved account,
        // which brings the success count to two.
        game.login();
        harness.openScreen();
        waitFor(() -> game.events.stream().filter(e -> e.startsWith("login onSuccess")).count() == 2);
        harness.back();

        Thread.sleep(1100); // saved logins are ordered by their time, kept to the second
        game.switchAccount();
        game.login();
        Activity screen = harness.openScreen();
        // After switching accounts the form comes prefilled with the last saved account.
        assertEquals("player3", ((TextView) GameHarness.view(screen, "xy_login_et_user")).getText().toString());
        loginAs(game, screen, "player4", "secret4");
        // Saved logins are read newest first, so player4 is now at index 0.
        assertEquals("player4", BaseCache.CACHE.getPREAllLogin().get(0).optString("user_name"));

        Thread.sleep(600);
        game.switchAccount();
        game.login();
        screen = harness.openScreen();
        tap(screen, "xy_login_iv_popwindow");
        // The account dropdown's adapter is a private field of the first fragment and is read by
        // reflection.
        Fragment login = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        Field field = login.getClass().getDeclaredField("mPopAdapter");
        field.setAccessible(true);
        BaseAdapter accounts = (BaseAdapter) field.get(login);
        assertEquals(2, accounts.getCount());
        // Row 1 is the older account, player3; its delete icon followed by the dialog's left
        // button removes only that entry.
        View row = accounts.getView(1, null, new FrameLayout(screen));
        assertEquals("player3", ((TextView) row.findViewById(ResUtil.getIdResId(screen, "xy_item_editpop_tv"))).getText().toString());
        row.findViewById(ResUtil.getIdResId(screen, "xy_item_editpop_iv")).performClick();
        GameHarness.click(ShadowDialog.getLatestDialog(), "xy_dialog_msg_btn_left");
        assertEquals(1, BaseCache.CACHE.getPREAllLogin().size());
        assertEquals("player4", BaseCache.CACHE.getPREAllLogin().get(0).optString("user_name"));

        // An adapter holding a saved account and a phone-source entry; row 1 is built by reusing
        // row 0's view, and it must show the phone number.
        EditPopAdapter mixed = new EditPopAdapter(new ArrayList<>(Arrays.asList(BaseCache.CACHE.getPREAllLogin().get(0),
                new JSONObject().put("source", "SJ").put("user_name", "13800000004"))), screen);
        row = mixed.getView(1, mixed.getView(0, null, new FrameLayout(screen)), new FrameLayout(screen));
        assertEquals("13800000004", ((TextView) row.findViewById(ResUtil.getIdResId(screen, "xy_item_editpop_tv"))).getText().toString());
    }

    /** The saved logins as name:password, in name order. */
    private static List<String> savedLogins() {
        return BaseCache.CACHE.getPREAllLogin().stream().map(login -> login.optString("user_name") + ":" + login.optString("user_password"))
                .sorted().collect(Collectors.toList());
    }

    @Test
    public void registrationChecksItsFieldsThenCreatesAndLogsInTheAccount() throws Exception {
        ExampleGame game = harness.launch(true);
        game.login();
        Activity screen = harness.openScreen();
        // Each row is name, password and expected toast: an all-digit name is refused, names of 4
        // and 15 characters fall outside the name length rule, and passwords of 5 and 17
        // characters fall outside the password length rule. The checkbox is checked first, so only
        // the field rules can refuse.
        String[][] refused = {{"1234567", "secret1", "账号不能为纯数字，至少包含一个字母"}, {"ab12", "secret1", "账号不能少于5位或多于14位"},
                {"abcdefghijklmno", "secret1", "账号不能少于5位或多于14位"}, {"newbie1", "12345", "密码不能少于6位或多于16位"},
                {"newbie1", "12345678901234567", "密码不能少于6位或多于16位"}};
        ((CheckBox) GameHarness.view(screen, "xy_account_register_checkbox")).setChecked(true);
        for (String[] entry : refused) {
            type(screen, "xy_register_et_user", entry[0]);
            type(screen, "xy_register_et_pwd", entry[1]);
            Thread.sleep(550);
            tap(screen, "xy_register_btn_register");
            // The entry's name goes in the assertion message, so a failure shows which case broke.
            assertEquals(entry[0], entry[2], toast());
        }
        ((CheckBox) GameHarness.view(screen, "xy_account_register_checkbox")).setChecked(false);
        type(screen, "xy_register_et_user", "newbie1");
        type(screen, "xy_register_et_pwd", "secret1");
        Thread.sleep(550);
        tap(screen, "xy_register_btn_register");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请同意勾选"));

        // The user-agreement link opens a WebViewDialog.
        tap(screen, "xy_account_register_tv_yhxy");
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof WebViewDialog));

        ((CheckBox) GameHarness.view(screen, "xy_account_register_checkbox")).setChecked(true);
        Thread.sleep(550);
        tap(screen, "xy_register_btn_register");
        waitFor(() -> game.saw("login "));
        assertTrue(game.events.toString(), game.saw("login onSuccess"));
        // The server keeps the MD5 of the password, not the password itself.
        assertEquals(SDKUtils.getMD5("secret1"), GameHarness.server.accounts.get("newbie1").pwd);
    }

    @Test
    public void phoneLoginChecksTheNumberAndSignsInWithTheTextedCode() throws Exception {
        ExampleGame game = harness.launch(true);
        game.login();
        Activity screen = harness.openScreen();
        tap(screen, "xy_register_phone_code");
        // Seven digits are refused with the must-be-11-digits toast before any request is sent.
        type(screen, "xy_phone_register_et_phone", "1380000");
        tap(screen, "xy_phone_register_btn");
        assertEquals("手机号码必须为11位数", toast());
        type(screen, "xy_phone_register_et_phone", "13800000000");
        Thread.sleep(550);
        tap(screen, "xy_phone_register_btn");
        // Waits until the code-entry step with its send-code view is on screen.
        waitFor(() -> screen.findViewById(ResUtil.getIdResId(screen, "xy_phone_register_tv_dj_yzm")) != null);
        TextView sendCode = (TextView) GameHarness.view(screen, "xy_phone_register_tv_dj_yzm");
        tap(screen, "xy_phone_register_tv_dj_yzm");
        // The send-code view turns disabled right after the tap.
        assertFalse(sendCode.isEnabled());
        waitFor(() -> GameHarness.server.smsCodes.containsKey("13800000000"));
        ((CheckBox) GameHarness.view(screen, "xy_phone_register_checkbox")).setChecked(true);
        String code = GameHarness.server.smsCodes.get("13800000000");
        // Types a code that is sure to differ from the one sent, so the wrong-code toast must
        // follow.
        type(screen, "xy_phone_register_et_yzm", code.equals("000000") ? "111111" : "000000");
        tap(screen, "xy_phone_register_next_btn");
        waitFor(() -> "验证码错误".equals(toast()));
        type(screen, "xy_phone_register_et_yzm", code);
        tap(screen, "xy_phone_register_next_btn");
        waitFor(() -> game.saw("login "));
        assertTrue(game.events.toString(), game.saw("login onSuccess"));
    }

    @Test
    public void passwordResetTakesTheTextedCodeAndTheNewPasswordWorks() throws Exception {
        // Two accounts are saved, and only player5 has a mobile number on the server.
        GameHarness.account("player5", "oldpass5");
        GameHarness.server.accounts.get("player5").mobile = "13900000005";
        GameHarness.account("player15", "secret15");
        ExampleGame game = harness.launch(true);
        loginAs(game, loginScreen(game), "player15", "secret15");
        Thread.sleep(1100); // saved logins are ordered by their time, kept to the second
        game.switchAccount();
        game.login();
        loginAs(game, harness.openScreen(), "player5", "oldpass5");
        Thread.sleep(550);
        game.switchAccount();
        game.login();
        Activity screen = harness.openScreen();
        tap(screen, "xy_login_tv_wjpwd");
        // The reset flow starts from the account name typed into its first field.
        type(screen, "xy_reset_pwd_et_phone", "player5");
        tap(screen, "xy_reset_pwd_btn_next");
        waitFor(() -> screen.findViewById(ResUtil.getIdResId(screen, "xy_reset_pwd_btn_commit")) != null);
        type(screen, "xy_reset_new_et_phone", "13900000005");
        tap(screen, "xy_reset_pwd_tv_djyzm");
        waitFor(() -> GameHarness.server.smsCodes.containsKey("13900000005"));
        String code = GameHarness.server.smsCodes.get("13900000005");
        // A wrong code together with a new password must be refused and leave the saved logins
        // unchanged.
        type(screen, "xy_reset_pwd_et_yzm", code.equals("000000") ? "111111" : "000000");
        type(screen, "xy_reset_pwd_et_pwd", "newpass5");
        tap(screen, "xy_reset_pwd_btn_commit");
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals(Arrays.asList("player15:secret15", "player5:oldpass5"), savedLogins());
        type(screen, "xy_reset_pwd_et_yzm", code);
        tap(screen, "xy_reset_pwd_btn_commit");
        // A correct code stores the new password's MD5 on the server and updates only player5's
        // saved password.
        waitFor(() -> game.saw("backToLogin onSuccess"));
        assertEquals(SDKUtils.getMD5("newpass5"), GameHarness.server.accounts.get("player5").pwd);
        assertEquals(Arrays.asList("player15:secret15", "player5:newpass5"), savedLogins());
        harness.back();

        game.login();
        Activity again = harness.openScreen();
        // After the reset the old password is refused by the backend and the new one signs in.
        type(again, "xy_login_et_user", "player5");
        type(again, "xy_login_et_pwd", "oldpass5");
        tap(again, "xy_login_btn_login");
        waitFor(() -> "账号或密码错误".equals(toast()));
        Thread.sleep(550);
        loginAs(game, again, "player5", "newpass5");
        assertTrue(game.events.toString(), game.saw("login onSuccess"));
    }
}
