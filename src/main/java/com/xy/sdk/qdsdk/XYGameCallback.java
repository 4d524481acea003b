package com.xy.sdk.qdsdk;

import org.json.JSONObject;

/**
 * What XYSDK hands the plugin: the channel login (its account as JSON), a logout and the pay result.
 */
public interface XYGameCallback {
    /**
     * json carries the channel account. msg and errorCode come with it even on success.
     */
    void onLoginOk(String msg, int errorCode, JSONObject json);

    void onLoginFail(String msg, int errorCode);

    void onLogout();

    void onPayResult(boolean result, String msg);
}
