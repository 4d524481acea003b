/*
 * Loads a class by name and calls its initApp(Application) on a fresh no-argument instance through
 * ReflectApi; if the class is absent, only a stack trace is printed.
 */
package com.altafen.group.reflect;

import android.app.Application;

import com.altafen.group.util.LogUtils;

public class ReflectOaid {

    /**
     * 初始化SDK
     * @param application
     */
    public static void invokeMsaSDK(Application application) {
        String className = "com.xy.sdk.oaid.MsaSDK";

        LogUtils.d("ReflectOaid ---> className: " + className);
        try {
            Object object = Class.forName(className).newInstance();
            ReflectApi.invokeMethod(object, "initApp", new Class[]{Application.class}, new Object[]{application});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
