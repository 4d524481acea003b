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
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.widget.TextView;

import com.altafen.group.example.ExampleGame;
import com.altafen.group.example.GameHarness;
import com.altafen.group.data.BaseCache;
import com.altafen.group.util.ResUtil;
import com.zensato.sdk.ui.XYBaseImpl;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final GameHarness harness = new GameHarness();

    private Activity loginScreen(ExampleGame game) {
        game.login();
        Activity screen = harness.openScreen();
        tap(screen, "xy_register_account_login");
        return screen;
    }

    @Test
    public void accountLoginGivesTheGameItsLoginBundle() throws Exception {
        GameHarness.account("player1", "secret1");
        ExampleGame game = harness.launch(true);
        Activity screen = loginScreen(game);
        type(screen, "xy_login_et_user", "player1");
        type(screen, "xy_login_et_pwd", "secret1");
        tap(screen, "xy_login_btn_login");
        waitFor(() -> game.saw("login "));
        String login = game.events.get(game.events.size() - 1);
        assertTrue(login, login.startsWith("login onSuccess"));
        for (String key : new String[]{"login_token=", "login_uinfo=", "cchid=1", "appid=1000001", "mdid="}) {
            assertTrue(login, login.contains(key));
        }
        TextView banner = (TextView) GameHarness.view(ShadowDialog.getLatestDialog(), "xy_view_text");
        assertEquals("player1,登录成功!", banner.getText().toString());
        assertNotNull(XYBaseImpl.getInstance().mFloatingBallView);
    }

    @Test
    public void aWrongPasswordShowsTheBackendsMessageAndEmptyFieldsAreRefused() throws Exception {
        GameHarness.account("player2", "secret2");
        ExampleGame game = harness.launch(true);
        Activity screen = loginScreen(game);
        tap(screen, "xy_login_btn_login");
        assertEquals("请输入账号", toast());
        Thread.sleep(600);
        type(screen, "xy_login_et_user", "player2");
        type(screen, "xy_login_et_pwd", "wrong");
        tap(screen, "xy_login_btn_login");
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(game.saw("login onSuccess"));
    }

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
        game.login();
        harness.openScreen();
        waitFor(() -> game.events.stream().filter(e -> e.startsWith("login onSuccess")).count() == 2);
        harness.back();

        Thread.sleep(1100); // saved logins are ordered by their time, kept to the second
        game.switchAccount();
        game.login();
        Activity screen = harness.openScreen();
        assertEquals("player3", ((TextView) GameHarness.view(screen, "xy_login_et_user")).getText().toString());
        loginAs(game, screen, "player4", "secret4");
        assertEquals("player4", BaseCache.CACHE.getPREAllLogin().get(0).optString("user_name"));

        Thread.sleep(600);
        game.switchAccount();
        game.login();
        screen = harness.openScreen();
        tap(screen, "xy_login_iv_popwindow");
        Fragment login = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        Field field = login.getClass().getDeclaredField("mPopAdapter");
        field.setAccessible(true);
        BaseAdapter accounts = (BaseAdapter) field.get(login);
        assertEquals(2, accounts.getCount());
        View row = accounts.getView(1, null, new FrameLayout(screen));
        assertEquals("player3", ((TextView) row.findViewById(ResUtil.getIdResId(screen, "xy_item_editpop_tv"))).getText().toString());
        row.findViewById(ResUtil.getIdResId(screen, "xy_item_editpop_iv")).performClick();
        GameHarness.click(ShadowDialog.getLatestDialog(), "xy_dialog_msg_btn_left");
        assertEquals(1, BaseCache.CACHE.getPREAllLogin().size());
        assertEquals("player4", BaseCache.CACHE.getPREAllLogin().get(0).optString("user_name"));
    }
}
