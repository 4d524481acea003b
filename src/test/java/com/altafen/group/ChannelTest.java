/*
 * Runs the SDK as a channel build under Robolectric: before launch, the game's system config is
 * rewritten to mark a channel and loaded into both the SDK and the platform layer, so init, login,
 * pay, exit, rewarded video and role reports go through the channel plugin and the fake channel
 * billing. Each test waits on the game's event log, and the stubbed billing result is reset after
 * every test.
 */
package com.altafen.group;

import static com.altafen.group.example.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.altafen.group.example.ExampleGame;
import com.altafen.group.example.GameHarness;
import com.altafen.group.platform.PlatformSDK;
import com.altafen.group.util.SDKUtils;
import com.altafen.group.xysdk.model.init.InitParams;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xy.misdk.MiSDKHelper;
import com.xy.sdk.platform.XY;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private final GameHarness harness = new GameHarness();

    /**
     * A channel build: the game's XYgame_sys.json names the channel (usesdk 1) and its app, so the
     * SDK hands its jobs to the plugin.
     */
    public static void channelBuild() {
        // Reads the shipped config, overrides keys on the map, then builds InitParams from it;
        // nothing is written back to the file.
        try {
            Application app = RuntimeEnvironment.getApplication();
            HashMap<String, String> sys = SDKUtils.readMap(app, "XYgame_sys.json");
            sys.put("usesdk", "1");
            sys.put("isPrivacy", "0");
            sys.put("appid", "2882303761517");
            sys.put("gameName", "example");
            sys.put("guaranteedRewordId", "reward-position");
            InitParams params = InitParams.inflateBean(app, sys);
            XYGameSDK.getInstance().initParams = params;
            // PlatformSDK keeps its params in a private static field, so it is set by reflection
            // with a null target; both holders must see the same params before launch.
            Field platform = PlatformSDK.class.getDeclaredField("initParams");
            platform.setAccessible(true);
            platform.set(null, params);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private ExampleGame launch() throws Exception {
        // The hook runs inside harness.launch, so the channel settings are in place before the SDK
        // starts init.
        harness.beforeLaunch = ChannelTest::channelBuild;
        ExampleGame game = harness.launch(false);
        waitFor(() -> game.saw("init "));
        return game;
    }

    private ExampleGame loggedIn() throws Exception {
        ExampleGame game = launch();
        game.login();
        // Waits for any login result, success or failure, so callers read the outcome from the
        // event log.
        waitFor(() -> game.saw("login "));
        return game;
    }

    @After
    public void unpaid() {
        // Put back after every test so the stubbed billing reports a failed payment (-18003, shown
        // below as 支付失败) until a test sets otherwise.
        MiCommplatform.payCode = -18003;
    }

    @Test
    public void channelInitCreatesThePlugin() throws Exception {
        ExampleGame game = launch();
        assertTrue(game.events.toString(), game.saw("init onSuccess"));
        assertTrue(XYGameSDK.getInstance().platformApi instanceof XY);
    }

    @Test
    public void channelLoginGivesTheGameTheBackendsLogin() throws Exception {
        ExampleGame game = loggedIn();
        String login = game.events.get(game.events.size() - 1);
        assertTrue(login, login.startsWith("login onSuccess"));
        // A channel login is passed to the backend; the game's success carries the backend's login
        // token and a user name beginning mi_.
        assertTrue(login, login.contains("login_token=") && login.contains("\"uname\":\"mi_"));

        // A one-shot backend reply without the expected fields turns the next channel login into
        // failure code 203.
        GameHarness.server.nextBody.put("channel_login", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"uinfo\":\"{}\"}}");
        game.events.clear();
        game.login();
        waitFor(() -> game.saw("login "));
        assertTrue(game.events.toString(), game.saw("login onFail 203 服务器返回值错误"));
    }

    @Test
    public void channelPayIsUnpaidUntilTheBillingSaysPaid() throws Exception {
        ExampleGame game = loggedIn();
        // Each pair is a billing result and the event it must produce: -18003 gives a payment
        // failure and -18004 a cancel, both code 203; only 0 succeeds.
        for (Object[] answer : new Object[][]{{-18003, "pay onFail 203 支付失败"}, {-18004, "pay onFail 203 支付取消"}}) {
            MiCommplatform.payCode = (Integer) answer[0];
            Thread.sleep(550);
            game.events.clear();
            game.pay("60元宝", 6.0f);
            waitFor(() -> game.saw("pay "));
            assertTrue(game.events.toString(), game.saw((String) answer[1]));
        }
        MiCommplatform.payCode = 0;
        Thread.sleep(550);
        game.pay("60元宝", 6.0f);
        waitFor(() -> game.saw("pay onSuccess"));
    }

    @Test
    public void channelExitReachesTheExitListener() throws Exception {
        ExampleGame game = loggedIn();
        SecurityManager before = System.getSecurityManager();
        // The channel's exit calls System.exit; this manager turns that into a SecurityException
        // carrying the status and allows every other permission so the test can keep running and
        // restore the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            game.exit();
            shadowOf(Looper.getMainLooper()).idle();
            // Reached only if idling the main looper never ends the process.
            fail("the channel's exit ends the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exit listener has fired before the process was asked to end.
        assertTrue(game.events.toString(), game.saw("exit onSuccess"));
    }

    @Test
    public void rewardVideoLoadsThenShowsAndRewards() throws Exception {
        ExampleGame game = launch();
        game.rewardVideo("1");
        assertTrue(game.events.toString(), game.saw("ad loaded"));
        game.rewardVideo("2");
        // Showing the loaded ad must report shown, rewarded and closed as three events in that
        // order.
        int shown = game.events.indexOf("ad shown");
        assertTrue(game.events.toString(), shown >= 0);
        assertEquals("ad rewarded", game.events.get(shown + 1));
        assertEquals("ad closed", game.events.get(shown + 2));
    }

    @Test
    public void roleReportsGoToTheBackendAndThePlugin() throws Exception {
        ExampleGame game = loggedIn();
        GameHarness.server.roleReports.clear();
        game.reportRoles();
        // One reportRoles call makes the backend record four reports, one of them a create; the
        // plugin keeps the role name from what it was sent.
        waitFor(() -> GameHarness.server.roleReports.size() == 4);
        assertTrue(GameHarness.server.roleReports.stream().anyMatch(report -> "create".equals(report.get("action"))));
        assertEquals("hero2", MiSDKHelper.getInstance().map.get("roleName"));
    }
}
