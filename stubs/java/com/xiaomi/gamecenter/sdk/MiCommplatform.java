/*
 * Stand-in for the channel's game-center SDK (com.xiaomi.gamecenter.sdk), a sign-in and billing service that no
 * registry here serves. Its sign-in answers with an account it makes for this device; its billing answers
 * unpaid (code -18003) unless a test's own call sets another answer (0 paid, -18004 cancelled); its exit answers as a player who confirms (10001).
 * Answers arrive on the main thread, as the real service's do.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    /** The billing's answer: unpaid, unless a test's own call sets it. */
    public static int payCode = -18003;
    private final String uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L));
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean userAgreed;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Context context) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final boolean agreed = userAgreed;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (agreed) {
                    listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString(), "mi_" + uid));
                } else {
                    listener.finishLoginProcess(-102, null);
                }
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final int code = payCode;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(10001);
            }
        });
    }
}
