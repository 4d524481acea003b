package com.zensato.sdk.callback;

import android.content.Context;

/**
 * 使用静态管理该接口的实现(防止Context内存泄露)
 */
public interface ICarrier {
    /**
     * Automatic call
     * Enables the use of application resources, component services, and app environments.
     * To prevent context memory leakage, static management should be used
     *
     * @return The Android Context
     */
    Context getContext();

    /**
     * Automatic call
     * run-thread
     *
     * @param r Execute content.
     * @return If return true, try to run otherwise-- cannot run.
     * @see #removeCallbacks(Runnable)
     */
    boolean post(Runnable r);

    /**
     * Automatic call
     * cancel-thread
     *
     * @param r If return true, try to cancel otherwise-- cannot cancel.
     * @see #post(Runnable)
     */
    boolean removeCallbacks(Runnable r);

    /**
     * Automatic call
     */
    void onDone();

    /**
     * Automatic call
     * view move listener
     *
     * @param x  view last-time point X
     * @param y  view last-time point Y
     * @param dx view now point X
     * @param dy view now point Y
     */
    void onMove(int x, int y, int dx, int dy);

}
