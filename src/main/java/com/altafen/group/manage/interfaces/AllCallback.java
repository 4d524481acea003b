/*
 * Callback contract for game-facing results: login, exit, account switch, payment and real-name
 * events. The shared codes are 0 for success, 203 for failure and 1 for login opened; 203 is also
 * the failure code OkHttpUtils reports.
 */
package com.altafen.group.manage.interfaces;

import org.json.JSONObject;

/**
 * 类描述:游戏SDK回调接口
 * 功能描述:适用游戏所有的回调
 */

public interface AllCallback {
    int CODE_LOGIN_OPEN = 1;
    int CODE_FAILURE = 203;
    int CODE_SUCCESS = 0;

    void cLoginNotify(int loginCode, JSONObject loginJson);

    void cExitGame(int exitCode);

    void cSwitchAccountNotify(int switchCode);

    void cSwitchAccountNotify();

    void cPayNotify(int payCode, String payJson);

    void cRealNameNotify(boolean isRealName, JSONObject paramsObj);
}
