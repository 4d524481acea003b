/*
 * Receives the auth_info JSON string; MLoginHandle calls it only when the parsed age is nonzero.
 */
package com.altafen.group.xysdk.callback;

public interface RealNameResultListener {
    void onRealNameResult(String auth_info);
}
