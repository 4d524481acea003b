/*
 * Drives payment and role reporting through the example game against the harness's test server:
 * creating an order, the pay dialog, the web and QR-code payment paths, refused orders and role
 * reports. Tests sign in, call pay on the game, then steer the server through nextBody, markPaid,
 * payBlocked and its token and order maps, and check the game's pay events, toasts and dialogs.
 * signedIn clears the server's orders so that order() returns the single order the test creates.
 */
package com.altafen.group;

import static com.altafen.group.example.GameHarness.click;
import static com.altafen.group.example.GameHarness.toast;
import static com.altafen.group.example.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.group.example.ExampleGame;
import com.altafen.group.example.GameHarness;
import com.altafen.group.view.AntiPayDialog;
import com.zensato.sdk.ui.view.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final GameHarness harness = new GameHarness();

    /**
     * Clears the orders left by sign-in or earlier tests, so order() sees only this test's order;
     * the pause spaces the first pay call from the sign-in taps.
     */
    private ExampleGame signedIn(String name) throws Exception {
        ExampleGame game = harness.launch(true);
        harness.signIn(name, "secret");
        GameHarness.server.orders.clear();
        Thread.sleep(550);
        return game;
    }

    private String order() {
        // Takes the first key, so this reads right only when exactly one order exists.
        return GameHarness.server.orders.keySet().iterator().next();
    }

    @Test
    public void aPaidOrderReachesTheGame() throws Exception {
        ExampleGame game = signedIn("payer1");
        game.pay("60元宝", 6.0f);
        // A second pay call while the first is pending must not create another order; exactly one
        // is expected.
        game.pay("60元宝", 6.0f);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertEquals(1, GameHarness.server.orders.size());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("60元宝", ((TextView) GameHarness.view(pay, "xy_tv_product")).getText().toString());
        assertEquals("￥6.0", ((TextView) GameHarness.view(pay, "xy_tv_price_pay")).getText().toString());
        assertEquals(View.VISIBLE, GameHarness.view(pay, "xy_rb_wechat_pay").getVisibility());
        // The next order query gets a body that is not JSON; that poll must not give the game any
        // pay result.
        GameHarness.server.nextBody.put("query_order", "<html>503 Service Unavailable</html>");
        click(pay, "xy_confirm_pay");
        WebView web = (WebView) GameHarness.view(pay, "xy_web_view_pay");
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The pay web view loads the server's pay page for this order.
        assertEquals(GameHarness.server.url() + "/pay_page?order=" + order(), shadowOf(web).getLastLoadedUrl());
        // Once the bad answer has been served, the sleep and empty wait let it be handled before
        // the check that no pay event came.
        waitFor(() -> !GameHarness.server.nextBody.containsKey("query_order"));
        Thread.sleep(500);
        GameHarness.waitFor(() -> true);
        assertFalse(game.events.toString(), game.saw("pay "));
        // Marking the order paid lets a later query succeed, and onSuccess must be the last event.
        GameHarness.server.markPaid(order());
        waitFor(() -> game.saw("pay "));
        assertEquals(game.events.toString(), "pay onSuccess", game.events.get(game.events.size() - 1));
    }

    @Test
    public void onAnEmulatorTheOrderIsPaidThroughAQrCode() throws Exception {
        String fingerprint = Build.FINGERPRINT;
        // A fingerprint that looks like an emulator sends payment down the QR-code path; the
        // finally block puts back the real static value for other tests.
        ReflectionHelpers.setStaticField(Build.class, "FINGERPRINT", "generic/sdk_gphone/emulator");
        try {
            ExampleGame game = signedIn("payer2");
            game.pay("60元宝", 6.0f);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
            click(ShadowDialog.getLatestDialog(), "xy_confirm_pay");
            // The QR dialog is reached through the static field on PayDialog and must show a code
            // image.
            waitFor(() -> PayDialog.payQRCodeDialog != null && PayDialog.payQRCodeDialog.isShowing());
            Dialog qr = PayDialog.payQRCodeDialog;
            assertNotNull(((ImageView) GameHarness.view(qr, "xy_iv_pay_qr_code")).getDrawable());
            GameHarness.server.markPaid(order());
            waitFor(() -> game.saw("pay "));
            assertTrue(game.events.toString(), game.saw("pay onSuccess"));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "FINGERPRINT", fingerprint);
        }
    }

    @Test
    public void closingThePayDialogOrARefusedPaymentFailsThePay() throws Exception {
        ExampleGame game = signedIn("payer3");
        game.pay("60元宝", 6.0f);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        // Closing the pay dialog fails the payment with code 203.
        click(ShadowDialog.getLatestDialog(), "xy_iv_pay_close");
        assertTrue(game.events.toString(), game.saw("pay onFail 203"));

        // Refusing the pay request with code 400 must fail the payment with the backend's message
        // and close the dialog.
        GameHarness.server.nextBody.put("order_pay", "{\"code\":400,\"msg\":\"订单已关闭\",\"data\":\"\"}");
        Thread.sleep(550);
        game.pay("60元宝", 6.0f);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        click(pay, "xy_confirm_pay");
        waitFor(() -> game.saw("pay onFail 203 订单已关闭"));
        assertFalse(pay.isShowing());
    }

    @Test
    public void refusedOrdersShowTheAntiAddictionDialogOrTheBackendsMessage() throws Exception {
        ExampleGame game = harness.launch(true);
        game.pay("60元宝", 6.0f);
        // Paying before login is refused locally with a toast.
        assertEquals("请在登录成功后再发起支付", toast());
        harness.signIn("payer4", "secret");
        BackendServer server = GameHarness.server;
        // While the server blocks payment, the order shows the anti-addiction dialog with its
        // message and sends no pay event; the finally block clears the flag on the shared server.
        server.payBlocked = true;
        try {
            Thread.sleep(550);
            game.pay("60元宝", 6.0f);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AntiPayDialog);
            assertEquals("未成年人充值受限", ((TextView) GameHarness.view(ShadowDialog.getLatestDialog(), "xy_tv_pay_addiction_content")).getText().toString());
            assertFalse(game.saw("pay "));
        } finally {
            server.payBlocked = false;
        }
        // Dropping the server's tokens makes the session invalid, so paying must fail with the
        // login-expired message, both as the event and as a toast.
        server.tokens.clear();
        Thread.sleep(550);
        game.pay("60元宝", 6.0f);
        waitFor(() -> game.saw("pay "));
        assertTrue(game.events.toString(), game.saw("pay onFail 203 登录已失效"));
        assertEquals("登录已失效", toast());
    }

    @Test
    public void roleReportsReachTheBackendWithTheirActions() throws Exception {
        ExampleGame game = harness.launch(true);
        game.reportRoles();
        // Reporting roles before login is refused with the not-logged-in toast.
        assertEquals("用户未登录，请先登录", toast());
        harness.signIn("player20", "secret");
        GameHarness.server.roleReports.clear();
        game.reportRoles();
        // Four reports are expected, one for each action, all for the same role; they are keyed by
        // action so the checks below don't depend on arrival order.
        waitFor(() -> GameHarness.server.roleReports.size() == 4);
        Map<String, Map<String, String>> byAction = new HashMap<>();
        for (Map<String, String> report : GameHarness.server.roleReports) {
            byAction.put(report.get("action"), report);
            assertEquals("role1", report.get("roleId"));
        }
        assertEquals(new HashSet<>(Arrays.asList("create", "enter", "up_level", "update")), byAction.keySet());
        assertEquals("2", byAction.get("up_level").get("roleLevel"));
        assertEquals("hero2", byAction.get("update").get("roleName"));
    }
}
