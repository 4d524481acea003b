/*
 * Forwards simple named events to an HttpManager through one shared instance. initHTTP must run
 * before setEvent, because events sent earlier are dropped without any error.
 */
package com.altafen.group.track;

import android.content.Context;

import com.altafen.group.http.api.HttpManager;

/**
 * 自定义事件管理类
 */
public class XYEventManager{
    public static byte[] lock = new byte[0];
    public static XYEventManager instance;
    private HttpManager httpManager;
    /**
     * Creates the shared instance on the first call. It checks again inside the lock so that two
     * callers racing here still get one object.
     */
    public static XYEventManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new XYEventManager();
                }
            }
        }
        return instance;
    }

    public XYEventManager() {
    }

    /**
     * 初始化http
     *
     * @param context
     */
    public void initHTTP(Context context) {
        // Only the first call's context is used. Later calls keep the existing manager.
        if (httpManager == null)
            httpManager = new HttpManager(context);
    }

    /**
     * 简单事件触发
     *
     * @param type
     */
    public void setEvent(String type) {
        if (httpManager != null)
            httpManager.sdkAction(type);
    }
}
