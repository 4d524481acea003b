/*
 * Checks SDK start-up, update download, HTTP failure handling, reflective calls, the privacy flow
 * and request signing, mostly by launching the example game through GameHarness against the
 * harness's shared test server. Tests steer the server through its nextBody map, which sets the
 * answer for a given path, and through its offerUpdate flag, then read the events the game records
 * or the dialogs Robolectric saw. Because the server, ExampleGame.appkey and the default Locale
 * are static and shared between tests, tearDown puts each of them back after every test.
 */
package com.altafen.group;

import static com.altafen.group.example.GameHarness.click;
import static com.altafen.group.example.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.altafen.group.example.ExampleGame;
import com.altafen.group.example.GameHarness;
import com.altafen.group.http.api.ResponseData;
import com.altafen.group.http.api.SignUtils;
import com.altafen.group.http.client.OkHttpUtils;
import com.altafen.group.http.client.OpenCallBack;
import com.altafen.group.privacy.PrivacyPolicyActivity;
import com.altafen.group.privacy.WarmPromptDialog;
import com.altafen.group.reflect.ReflectApi;
import com.altafen.group.util.DownLoadUtils;
import com.altafen.group.view.DownApkDialog;
import com.altafen.group.xysdk.model.init.SDKDataConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    /**
     * A fresh harness per test instance; the server it talks to is static and outlives the test.
     */
    private final GameHarness harness = new GameHarness();

    /**
     * Restores the shared static state that single tests change: the game's app key, the server's
     * update offer and the default locale. Without this, a later test would inherit a wrong key or
     * an update dialog.
     */
    @After
    public void tearDown() throws Exception {
        ExampleGame.appkey = "xyappkey";
        GameHarness.startServer().offerUpdate = false;
        Locale.setDefault(Locale.US);
    }

    @Test
    public void initSucceedsAgainstTheBackend() throws Exception {
        ExampleGame game = harness.launch(true);
        assertTrue(game.events.toString(), game.saw("init onSuccess"));
    }

    @Test
    public void aRefusedInitReachesTheGame() throws Exception {
        // With an app key the backend doesn't accept, init has to fail with the backend's own
        // signature-refusal message, not succeed or fail silently.
        ExampleGame.appkey = "wrong";
        ExampleGame game = harness.launch(true);
        assertTrue(game.events.toString(), game.saw("init onFail 203 签名错误"));
    }

    @Test
    public void initAnswersThatCannotBeReadFailTheInit() throws Exception {
        // First case: an answer that parses as JSON with code 200 but an empty api object, which
        // must fail init and carry the answer's msg. Second case: a body that is not JSON at all,
        // which must fail with the generic request-failed text.
        GameHarness.startServer().nextBody.put("device_init", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"api\":{}}}");
        assertTrue(harness.launch(true).events.toString(), harness.game.saw("init onFail 203 ok"));
        GameHarness.server.nextBody.put("device_init", "<html>502 Bad Gateway</html>");
        assertTrue(harness.launch(true).events.toString(), harness.game.saw("init onFail 203 服务器请求失败"));
    }

    @Test
    public void anUnreadableUpdateAnswerOffersNoUpdate() throws Exception {
        GameHarness.startServer().nextBody.put("app_update", "{\"code\":200,\"msg\":\"ok\",\"data\":\"no update\"}");
        ExampleGame game = harness.launch(true);
        // The override is taken off once the server has served it; the short sleep and empty wait
        // then let the answer be handled on the main looper before the check that no update dialog
        // came up.
        waitFor(() -> !GameHarness.server.nextBody.containsKey("app_update"));
        Thread.sleep(300);
        waitFor(() -> true);
        assertTrue(game.events.toString(), game.saw("init onSuccess"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof DownApkDialog);
    }

    @Test
    public void anOfferedUpdateDownloadsAndStartsTheInstaller() throws Exception {
        GameHarness.startServer().offerUpdate = true;
        // A German locale writes decimals with a comma, so the size check below only looks for the
        // trailing unit, which must be there whichever separator is used.
        Locale.setDefault(Locale.GERMANY);
        ExampleGame game = harness.launch(true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownApkDialog);
        TextView size = (TextView) GameHarness.view(ShadowDialog.getLatestDialog(), "xy_tv_update_content");
        waitFor(() -> size.getText().toString().endsWith("M"));
        click(ShadowDialog.getLatestDialog(), "xy_btn_update_confirm");
        // A one-element array works as a mutable holder, because the lambda can only capture
        // effectively final locals.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(game.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer intent must point at the APK through the app's FileProvider authority
        // rather than a plain file URI.
        assertEquals("com.altafen.group.fileProvider", install[0].getData().getAuthority());
    }

    @Test
    public void failedDownloadsReachTheListener() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        DownLoadUtils.OnDownLoadListener listener = new DownLoadUtils.OnDownLoadListener() {
            @Override
            public void onDownLoadSuccess(File file) {
                seen.add("success");
            }

            @Override
            public void onDownLoading(int progress) {
            }

            @Override
            public void onDownLoadFailed() {
                seen.add("failed");
            }
        };
        // Two kinds of failure: a download path on the test server that the test expects to fail,
        // and a loopback address on port 1, where no server is expected to listen.
        DownLoadUtils.getInstance().downApk(RuntimeEnvironment.getApplication(), GameHarness.startServer().url() + "/download/gone.apk", listener);
        DownLoadUtils.getInstance().downApk(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/update.apk", listener);
        waitFor(() -> seen.size() == 2);
        // Both calls must report a failure and neither may report success; the list is
        // copy-on-write because callbacks may come from download threads.
        assertEquals(Arrays.asList("failed", "failed"), seen);
    }

    @Test
    public void anAnswerCutOffMidBodyFailsTheRequest() throws Exception {
        // Port 0 gives a free ephemeral port, the backlog is 1 and the socket listens only on
        // loopback, so the fake backend serves just this one request.
        try (ServerSocket backend = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket client = backend.accept()) {
                    // Reads the request once before answering, so the client has sent everything
                    // before the reply starts.
                    client.getInputStream().read(new byte[8192]);
                    // The header promises a 100-byte body but only a few bytes follow before the
                    // socket closes, so the client sees the body cut off partway.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"code\":".getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                }
            }).start();
            String[] result = new String[1];
            OkHttpUtils.getInstance().post("http://127.0.0.1:" + backend.getLocalPort() + "/device_init", new HashMap<>(), new OpenCallBack() {
                @Override
                public void onFail(int code, String msg) {
                    result[0] = code + " " + msg;
                }

                @Override
                public void onSuccess(ResponseData data) {
                    result[0] = "success";
                }
            });
            waitFor(() -> result[0] != null);
            // A truncated body must end in onFail with code 203 and the generic request-failed
            // text, not in onSuccess.
            assertEquals("203 服务器请求失败", result[0]);
        }
    }

    /** An optional module's method that fails as it runs. */
    public static class FailingModule {
        /**
         * Static so the count carries over between the instance call and the call by class name;
         * it goes up before the throw, so it records every time the method actually ran.
         */
        static int calls;

        public void send() {
            calls++;
            throw new IllegalStateException("module down");
        }
    }

    @Test
    public void aReflectedMethodThatThrowsRunsOnce() {
        // No try block surrounds these calls, so invokeMethod must keep the IllegalStateException
        // from reaching the test, and each call must run send exactly once and not retry it.
        ReflectApi.invokeMethod(new FailingModule(), "send", new Class[0], new Object[0]);
        assertEquals(1, FailingModule.calls);
        // Called this time with the class name instead of an instance, so ReflectApi has to
        // resolve the class and create the object itself.
        ReflectApi.invokeMethod(FailingModule.class.getName(), "send", new Class[0], new Object[0]);
        assertEquals(2, FailingModule.calls);
    }

    @Test
    public void decliningPrivacyShowsTheWarmPromptAndItsLinksOpenThePolicy() throws Exception {
        // Launching with false leaves privacy unaccepted, so the latest dialog is the agreement
        // dialog.
        ExampleGame game = harness.launch(false);
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView content = (TextView) GameHarness.view(agreement, "xy_tv_agreement_content");
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text carries two clickable links; the first must start
        // PrivacyPolicyActivity.
        assertEquals(2, links.length);
        links[0].onClick(content);
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // A permission result with empty arrays while the agreement is open must not start init.
        game.onRequestPermissionsResult(100, new String[0], new int[0]);
        // Declining brings up the warm prompt, and confirming that prompt must return the user to
        // the agreement, still showing, with no init event sent to the game.
        click(agreement, "xy_btn_warm_cancel");
        assertTrue(ShadowDialog.getLatestDialog() instanceof WarmPromptDialog);
        click(ShadowDialog.getLatestDialog(), "xy_btn_confirm");
        assertTrue(agreement.isShowing());
        assertTrue(game.events.isEmpty());
    }

    @Test
    public void aDeniedPermissionStillInits() throws Exception {
        // Stores the first-request flag before launch, so that confirming the prompt leads to a
        // permission request, which the test then reads.
        SDKDataConfig.putFirstRequest(RuntimeEnvironment.getApplication(), true);
        ExampleGame game = harness.launch(false);
        click(ShadowDialog.getLatestDialog(), "xy_btn_warm_confirm");
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        assertNotNull(asked);
        // Three results with the first denied; 0 is PERMISSION_GRANTED. Init must still go on
        // after a denial.
        game.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        // Waits for any init event, then requires it to be a success, so a failure shows the event
        // list in the assertion message.
        waitFor(() -> game.saw("init "));
        assertTrue(game.events.toString(), game.saw("init onSuccess"));
    }

    @Test
    public void requestsAreSignedWithTheAppkey() throws Exception {
        // The stored app key takes part in the signature, so it is set before signing.
        SDKDataConfig.putAppKey(RuntimeEnvironment.getApplication(), "SECRET");
        HashMap<String, String> params = new HashMap<>();
        params.put("tm", "1700000000");
        params.put("appid", "1000001");
        params.put("cchid", "1");
        params.put("mdid", "");
        params.put("form_data", "eyJ2bmFtZSI6Inh0ZXN0IiwicHdkIjoiZTEwYWRjMzk0OWJhNTlhYmJlNTZlMDU3ZjIwZjg4M2UifQ==");
        // A fixed expected signature for these five parameters and this key; changing how
        // parameters are ordered or joined, where the key goes, or how the result is hashed
        // changes this value.
        assertEquals("c8243e0f84842a4bc4411acbb175dd31", SignUtils.getSign(params, RuntimeEnvironment.getApplication()));
    }
}
