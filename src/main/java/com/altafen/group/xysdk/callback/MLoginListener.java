/*
 * Callback that hands a login's access token and user info string to the developer.
 */
package com.altafen.group.xysdk.callback;

public interface MLoginListener {
    /** 开发者接收数据 */
    void data(String access_token, String uinfo );
}
