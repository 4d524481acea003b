package com.xy.misdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * What MiSDKHelper reports from the channel SDK: the login, a logout and the billing result
 * (paystate 0 is paid).
 */
public interface MiResultCallback {
    void onLoginSuccess(MiAccountInfo accountInfo);

    void onLoginFail(int errorCode, String message);

    void onLogout();

    /**
     * Only paystate 0 means paid. message comes with every state.
     */
    void inBillingResult(int paystate, String message);
}
