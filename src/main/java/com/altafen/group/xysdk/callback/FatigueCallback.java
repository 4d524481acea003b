/*
 * Receives the fatigue check outcome: whether entry is allowed, the age and a notice, or a
 * failure.
 */
package com.altafen.group.xysdk.callback;

public interface FatigueCallback {
    void fatigueResult(boolean enter_game, int age, String notice_msg);
    void fatigueFail();

}
