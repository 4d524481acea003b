package com.zensato.sdk.callback;

import org.json.JSONObject;

public interface XYBaseCallback {
    /**
     * CODE_LOGIN_KD and CODE_SUCCESS are both 0, so a bare code cannot tell login type from
     * result. Compare it against the constant meant for that callback.
     */
    public static final int CODE_LOGIN_OPEN = 1; //星游登录
    public static final int CODE_LOGIN_KD = 0; //正常登录
    public static final int CODE_SUCCESS = 0; //回调成功
    public static final int CODE_FAILURE = 203; //回调失败

    /**
     * 登录成功后回调
     * @param code 1-星游登录 0-普通登录
     * @param data 用户数据
     */
    void xyLoginNotify(int code, JSONObject data);

    /**
     * 登录成功后回调,用来拉起游戏角色信息
     * @param code 登录方式
     * @param data 用户数据
     */
    void xyLoginOrderNotify(int code, JSONObject data);

    /**
     * 支付回调
     * @param code 结果码
     * @param msg 结果信息
     */
    void xyPayNotify(int code, String msg);

    /**
     * 实名认证回调
     * @param data 用户信息
     */
    void xyRealNameNotify(boolean type, JSONObject data);

    /**
     * 游戏登出回调
     */
    void xyExitGame(int code);

    /**
     * 返回登录界面后回调
     */
    void xySwitchAccountNotify();

    /**
     * A separate overload carrying a code. Implementers must provide both versions.
     */
    void xySwitchAccountNotify(int code);
}
