/*
 * Unit tests for standalone SDK helpers under Robolectric: the identifier store with its encrypted
 * key refresh, the one-shot binder hand-off, the OAID binder proxies driven by a hand-written
 * Binder, the reward dialog bridge handler, several Material helpers, and the pass-through image
 * transformation. Fakes are built inline, a test content provider stands in for the device key
 * source, and stored values are checked by decrypting them here.
 */
package com.altafen.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.load.engine.Resource;
import com.bytedance.sdk.component.bridge.annotation.InjectParam;
import com.bytedance.sdk.component.bridge.core.BridgeCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.listener.RewardDialogListener;
import com.bytedance.sdk.openadsdk.core.reward.callback.RewardDialogCallback;
import com.google.android.material.internal.InsetsPaddingListener;
import com.google.android.material.internal.ShowKeyboardRunnable;
import com.google.android.material.internal.TextDrawableFontCallback;
import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.internal.TextScaleUpdateListener;
import com.google.android.material.internal.ViewUtils;
import com.xiaomi.onetrack.util.oaid.samsung.IDeviceIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.CallbackBinder;
import identifier.Aes128Util;
import identifier.IdentifierStore;
import identifier.InfoProviderUtil;
import identifier.InfoUpdateTask;
import identifier.PpsServiceConnection;
import oaid.OAIDServiceProxy;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A device's key provider, answering with key. */
    public static class KeyProvider extends ContentProvider {
        /**
         * Static so a test can change the answer between runs; the provider reads it on every
         * query.
         */
        static String key = "key-1";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each query answers with one row in a single column key, whatever the URI or
            // selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{"key"});
            cursor.addRow(new Object[]{key});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Reverses the stored format: the hex string becomes bytes, the first 16 bytes are the CBC IV
     * and the rest is AES ciphertext under the app's key; for example 64 hex chars give 32 bytes,
     * 16 of IV and one 16-byte block.
     */
    private String decrypt(String stored) throws Exception {
        byte[] bytes = new byte[stored.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(stored.substring(2 * i, 2 * i + 2), 16);
        }
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(Aes128Util.getKey(context), "AES"),
                new javax.crypto.spec.IvParameterSpec(bytes, 0, 16));
        return new String(cipher.doFinal(bytes, 16, bytes.length - 16), "UTF-8");
    }

    @Test
    public void identifierStoreKeepsItsIdAndRefreshesTheKeyEncrypted() throws Exception {
        IdentifierStore store = new IdentifierStore(context);
        String id = store.getOrCreateCatId();
        // A new id is 32 characters, and a second call returns the same one rather than making
        // another.
        assertEquals(32, id.length());
        assertEquals(id, store.getOrCreateCatId());
        // With no key provider registered yet, the fetch yields an empty string.
        assertEquals("", InfoProviderUtil.fetchKey(context));

        Robolectric.setupContentProvider(KeyProvider.class, InfoProviderUtil.KEY_URI.getAuthority());
        new InfoUpdateTask(context, store).run();
        String stored = store.redStonePrefs.getString("read_first_chapter", null);
        // The key is never stored as given; only decrypting the stored hex gives it back.
        assertNotEquals("key-1", stored);
        assertEquals("key-1", decrypt(stored));

        new InfoUpdateTask(store, context).run();
        String refreshed = store.redStonePrefs.getString("read_first_chapter", null);
        assertEquals("key-1", decrypt(refreshed));
        KeyProvider.key = "key-2";
        new InfoUpdateTask(store, context).run();
        // A run soon after the last refresh keeps the old stored value even though the provider
        // now answers key-2.
        assertEquals(refreshed, store.redStonePrefs.getString("read_first_chapter", null));
        // Backdating the refresh time by 121 seconds makes the next run fetch and store the new
        // key.
        store.storyBookPrefs.edit().putLong("read_first_chapter_time", System.currentTimeMillis() - 121000).commit();
        new InfoUpdateTask(store, context).run();
        assertEquals("key-2", decrypt(store.redStonePrefs.getString("read_first_chapter", null)));
    }

    @Test
    public void ppsConnectionHandsOverTheBinderOnce() throws Exception {
        PpsServiceConnection connection = new PpsServiceConnection();
        Binder binder = new Binder();
        // The binder given at connect is handed out by takeBinder exactly once; a second take
        // throws IllegalStateException.
        connection.onServiceConnected(new ComponentName("pps", "service"), binder);
        assertSame(binder, connection.takeBinder());
        try {
            connection.takeBinder();
            fail("a second take");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void oaidProxiesTalkToTheServiceOverItsBinder() throws Exception {
        List<Object[]> calls = new ArrayList<>();
        // Stands in for both remote services: code 1 checks the Samsung interface token and
        // returns an OAID string, codes 2 and 3 check the Honor token and read the callback binder
        // the proxy sent.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                data.enforceInterface(code == 1 ? "com.samsung.android.deviceidservice.IDeviceIdService"
                        : "com.hihonor.cloudservice.oaid.IOAIDService");
                IBinder handed = code == 1 ? null : data.readStrongBinder();
                calls.add(new Object[]{code, handed});
                // On register the fake answers through the handed callback binder, so onResult
                // runs during the call.
                if (code == 2) {
                    Parcel answer = Parcel.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString("oaid", "oaid-123");
                    // 0 is the result code and 1 marks a non-null Bundle ahead of the bundle
                    // itself, matching the onResult(0, bundle) check below.
                    answer.writeInt(0);
                    answer.writeInt(1);
                    bundle.writeToParcel(answer, 0);
                    assertTrue(handed.transact(IBinder.FIRST_CALL_TRANSACTION, answer, null, 0));
                    answer.recycle();
                }
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("oaid-123");
                }
                return true;
            }
        };
        CallbackBinder callback = new CallbackBinder() {
            @Override
            public void onResult(int resultCode, Bundle bundle) {
                calls.add(new Object[]{resultCode, bundle.getString("oaid")});
            }
        };
        OAIDServiceProxy proxy = new OAIDServiceProxy();
        proxy.remote = service;
        proxy.registerCallback(callback);
        proxy.unregisterCallback(callback);
        // Order of calls: register is recorded before it fires the callback, so entry 0 is code 2,
        // entry 1 the callback's result and entry 2 the unregister as code 3.
        assertEquals(2, calls.get(0)[0]);
        assertSame(callback, calls.get(0)[1]);
        assertArrayEquals(new Object[]{0, "oaid-123"}, calls.get(1));
        assertEquals(3, calls.get(2)[0]);
        assertSame(callback, calls.get(2)[1]);
        IDeviceIdService.DeviceIdServiceStub stub = new IDeviceIdService.DeviceIdServiceStub() {
            @Override
            public String getOaid() {
                return "local";
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // The plain Binder holds no local interface, so asInterface wraps it in a proxy that sends
        // code 1; the stub passed to itself comes back as the same object.
        assertEquals("oaid-123", stub.asInterface(service).getOaid());
        assertSame(stub, stub.asInterface(stub));
    }

    @Test
    public void rewardDialogBridgeNeedsItsListener() throws Exception {
        List<String> answers = new ArrayList<>();
        BridgeCallback callback = new BridgeCallback() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                answers.add("success");
            }

            @Override
            public void onFailure(Map<String, Object> result) {
                answers.add("failure");
            }
        };
        RewardDialogCallback handler = new RewardDialogCallback();
        // With no listener injected the handler reports failure to the bridge but still returns
        // true.
        assertTrue(handler.invoke(new HashMap<>(), new HashMap<>(), callback));
        for (Field field : RewardDialogCallback.class.getDeclaredFields()) {
            // Finds the field whose InjectParam key is reward_dialog_callback and injects a
            // listener; the next invoke then calls the listener and reports success.
            if ("reward_dialog_callback".equals(field.getAnnotation(InjectParam.class).key())) {
                field.setAccessible(true);
                field.set(handler, (RewardDialogListener) () -> answers.add("dialog"));
            }
        }
        handler.invoke(new HashMap<>(), new HashMap<>(), callback);
        assertEquals("[failure, dialog, success]", answers.toString());
    }

    @Test
    public void materialHelpers() {
        int[] changes = {0};
        TextDrawableHelper.TextDrawableDelegate delegate = new TextDrawableHelper.TextDrawableDelegate() {
            @Override
            public void onTextSizeChange() {
                changes[0]++;
            }

            @Override
            public boolean onStateChange(int[] state) {
                return false;
            }

            @Override
            public int[] getState() {
                return new int[0];
            }
        };
        TextDrawableHelper helper = new TextDrawableHelper(delegate);
        helper.setTextWidthDirty(false);
        // A font that arrives with the second argument true leaves the size count unchanged, while
        // a failed retrieval reports one size change and marks the width dirty.
        new TextDrawableFontCallback(helper).onFontRetrieved(null, true);
        assertEquals(0, changes[0]);
        new TextDrawableFontCallback(helper).onFontRetrievalFailed(1);
        assertEquals(1, changes[0]);
        assertTrue(helper.isTextWidthDirty());

        TextView text = new TextView(context);
        // Both ends are 0.5, so the animated value at time 0 is 0.5 and the listener applies it to
        // both scales.
        ValueAnimator animator = ValueAnimator.ofFloat(0.5f, 0.5f);
        animator.setCurrentPlayTime(0);
        new TextScaleUpdateListener(text).onAnimationUpdate(animator);
        assertEquals(0.5f, text.getScaleX(), 0f);
        assertEquals(0.5f, text.getScaleY(), 0f);

        EditText input = new EditText(context);
        new ShowKeyboardRunnable(input).run();
        assertTrue(shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        View view = new View(context);
        WindowInsetsCompat insets = WindowInsetsCompat.toWindowInsetsCompat(
                new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 0, 20, 30)).build());
        // Relative padding is start 1, top 2, end 3, bottom 4; on a left-to-right view the
        // listener adds insets left 10, right 20 and bottom 30, giving 11, 23 and 34, while top
        // stays 2 since its inset is 0.
        ViewUtils.RelativePadding padding = new ViewUtils.RelativePadding(1, 2, 3, 4);
        assertSame(insets, new InsetsPaddingListener(true, true, true, null).onApplyWindowInsets(view, insets, padding));
        assertEquals(34, view.getPaddingBottom());
        assertEquals(11, view.getPaddingLeft());
        assertEquals(23, view.getPaddingRight());
        assertEquals(2, view.getPaddingTop());
    }

    @Test
    public void unitTransformationHandsTheResourceBack() {
        Resource<Object> resource = new Resource<Object>() {
            @Override
            public Class<Object> getResourceClass() {
                return Object.class;
            }

            @Override
            public Object get() {
                return this;
            }

            @Override
            public int getSize() {
                return 0;
            }

            @Override
            public void recycle() {
            }
        };
        // The shared instance returns the very resource it was given, whatever the size passed.
        assertSame(resource, s.UnitTransformation.INSTANCE.transform(context, resource, 10, 10));
    }
}
