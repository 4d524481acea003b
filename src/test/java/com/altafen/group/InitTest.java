package com.altafen.group;

import static com.altafen.group.example.GameHarness.click;
import static com.altafen.group.example.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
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
import com.altafen.group.http.api.httpUtils;
import com.altafen.group.privacy.PrivacyPolicyActivity;
import com.altafen.group.privacy.WarmPromptDialog;
import com.altafen.group.view.DownApkDialog;
import com.altafen.group.xysdk.model.init.SDKDataConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private final GameHarness harness = new GameHarness();

    @After
    public void tearDown() {
        ExampleGame.appkey = "xyappkey";
        GameHarness.server.offerUpdate = false;
    }

    @Test
    public void initSucceedsAgainstTheBackend() throws Exception {
        ExampleGame game = harness.launch(true);
        assertTrue(game.events.toString(), game.saw("init onSuccess"));
    }

    @Test
    public void aRefusedInitReachesTheGame() throws Exception {
        ExampleGame.appkey = "wrong";
        ExampleGame game = harness.launch(true);
        assertTrue(game.events.toString(), game.saw("init onFail 203 签名错误"));
    }

    @Test
    public void anOfferedUpdateDownloadsAndStartsTheInstaller() throws Exception {
        GameHarness.startServer().offerUpdate = true;
        ExampleGame game = harness.launch(true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownApkDialog);
        click(ShadowDialog.getLatestDialog(), "xy_btn_update_confirm");
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(game.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.altafen.group.fileProvider", install[0].getData().getAuthority());
    }

    @Test
    public void decliningPrivacyShowsTheWarmPromptAndItsLinksOpenThePolicy() throws Exception {
        ExampleGame game = harness.launch(false);
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView content = (TextView) GameHarness.view(agreement, "xy_tv_agreement_content");
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        click(agreement, "xy_btn_warm_cancel");
        assertTrue(ShadowDialog.getLatestDialog() instanceof WarmPromptDialog);
        click(ShadowDialog.getLatestDialog(), "xy_btn_confirm");
        assertTrue(agreement.isShowing());
        assertTrue(game.events.isEmpty());
    }

    @Test
    public void aDeniedPermissionStillInits() throws Exception {
        SDKDataConfig.putFirstRequest(RuntimeEnvironment.getApplication(), true);
        ExampleGame game = harness.launch(false);
        click(ShadowDialog.getLatestDialog(), "xy_btn_warm_confirm");
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        assertNotNull(asked);
        game.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        waitFor(() -> game.saw("init "));
        assertTrue(game.events.toString(), game.saw("init onSuccess"));
    }

    @Test
    public void requestsAreSignedWithTheAppkey() throws Exception {
        SDKDataConfig.putAppKey(RuntimeEnvironment.getApplication(), "SECRET");
        HashMap<String, String> params = new HashMap<>();
        params.put("tm", "1700000000");
        params.put("appid", "1000001");
        params.put("cchid", "1");
        params.put("mdid", "");
        params.put("form_data", "eyJ2bmFtZSI6Inh0ZXN0IiwicHdkIjoiZTEwYWRjMzk0OWJhNTlhYmJlNTZlMDU3ZjIwZjg4M2UifQ==");
        assertEquals("c8243e0f84842a4bc4411acbb175dd31", httpUtils.getKey(params, RuntimeEnvironment.getApplication()));
    }
}
