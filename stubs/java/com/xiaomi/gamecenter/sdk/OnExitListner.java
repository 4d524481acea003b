/* Stand-in for the channel's game-center SDK (com.xiaomi.gamecenter.sdk), a sign-in and billing service that no registry here serves. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
