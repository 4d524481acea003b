/*
 * Starts platform code held in classes loaded by name at runtime. invokeXYAPP calls initApp on a
 * fresh no-argument instance through ReflectApi. initXY builds the platform object through invoke,
 * using a public (Context, XYResultListener) constructor, and returns it only if it is a
 * PlatformSDK. Every failure is logged and printed, and the caller gets nothing back or null.
 */
package com.altafen.group.reflect;

import android.app.Application;
import android.content.Context;

import com.altafen.group.platform.PlatformSDK;
import com.altafen.group.util.LogUtils;
import com.altafen.group.xysdk.callback.XYResultListener;
import com.altafen.group.xysdk.model.init.InitParams;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ReflectQd {
    private static final String XYAPP = "com.xy.sdk.platform.XYApp";

    private static final String PLATFORM_SDK = "com.xy.sdk.platform.XY";

    public static void invokeXYAPP(Application application, InitParams params) {
        LogUtils.w("ReflectQd ---> invokeXYAPP");
        try {
            Object object = Class.forName(XYAPP).newInstance();
            ReflectApi.invokeMethod(object, "initApp", new Class[]{Application.class, InitParams.class}, new Object[]{application, params});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static PlatformSDK initXY(Context context, XYResultListener resultListener) {
        Object object = invoke(PLATFORM_SDK, context, resultListener);
        LogUtils.w("PlatformSDK Object ---> " + object);
        // instanceof is false for null, so both a failed construction and an object of another
        // type give null.
        if (object instanceof PlatformSDK) {
            return (PlatformSDK) object;
        }
        return null;
    }

    public static Object invoke(String className, Context context, XYResultListener resultListener) {
        try {
            Class platform;
            platform = Class.forName(className);
            Class parameterTypes[] = {Context.class, XYResultListener.class};
            Object parameters[] = {context, resultListener};
            // getConstructor finds only public constructors whose parameter types are exactly
            // these two, in this order.
            Constructor constructor = platform.getConstructor(parameterTypes);
            // Each call creates a new object, and the listener passed in goes to that constructor.
            return constructor.newInstance(parameters);
        } catch (NoSuchMethodException e) {
            LogUtils.w("NoSuchMethodException=" + e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LogUtils.w("IllegalAccessException=" + e);
            e.printStackTrace();
        } catch (InstantiationException e) {
            LogUtils.w("InstantiationException=" + e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // getTargetException logs the exception thrown inside the constructor itself rather
            // than the reflection wrapper.
            LogUtils.w("InvocationTargetException=" + e.getTargetException());
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            LogUtils.w("ClassNotFoundException=" + e);
            e.printStackTrace();
        }
        return null;
    }
}
