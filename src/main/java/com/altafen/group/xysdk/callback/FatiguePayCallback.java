/*
 * Receives the pay check outcome: whether it is allowed, the remaining quota and a notice, or a
 * failure.
 */
package com.altafen.group.xysdk.callback;

public interface FatiguePayCallback {
    void fatiguePayResult(boolean enter_game, int remaining_quota, String notice_msg);
    void fatiguePayFail();

}
