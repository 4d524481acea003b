/*
 * Forwards ad calls to a class loaded by name at runtime. Each method loads that class and builds
 * a fresh instance through its public no-argument constructor. It then hands the instance, a
 * method name, the exact parameter types and the arguments to ReflectApi.invokeMethod. A missing
 * class or a failed construction prints a stack trace here, and a missing method or a throw inside
 * it is printed by ReflectApi, so every call returns normally with no result. Each call builds a
 * new instance, so nothing is kept on this side between initApp, init, GameAdv, closeBanner and
 * onDestroy.
 */
package com.altafen.group.reflect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.altafen.group.util.LogUtils;
import com.altafen.group.xysdk.callback.XYAdResultListener;
import com.altafen.group.xysdk.model.init.InitParams;

import org.json.JSONObject;

public class ReflectAd {
    private static final String CLASS_NAME = "com.xingyou.ad.GameApp";

    /**
     * 游戏初始化，在Application中调用
     * @param application
     * @param params
     */
    public static void invokeGameAPP(Application application, InitParams params) {
        try {
            LogUtils.d("------invokeGameApp------");
            // Class.forName runs the class's static initializer on first load. newInstance needs
            // an accessible no-argument constructor; otherwise InstantiationException or
            // IllegalAccessException lands in the catch below.
            Object object = Class.forName(CLASS_NAME).newInstance();
            // The parameter types must equal the target's declared types, since getMethod does no
            // widening: passing Context where the target declares Application would not find it.
            ReflectApi.invokeMethod(object,
                    "initApp",
                    new Class[]{Application.class, InitParams.class},
                    new Object[]{application, params});

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void invokeGameInit(Activity activity, Context context, String params) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            ReflectApi.invokeMethod(object,
                    "init",
                    new Class[]{Activity.class, Context.class, String.class},
                    new Object[]{activity, context, params});

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示广告
     *
     * @param context  上下文
     * @param typeId   广告类型
     * @param adId     广告ID
     * @param params   自定义属性
     * @param listener 广告事件回调
     */
    public static void invokeGameAdv(Context context, String typeId, String adId, JSONObject params,
                                     XYAdResultListener listener) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            // The five types are matched in this order, and typeId and adId are both Strings, so
            // swapping them would still find the method and silently exchange the values.
            ReflectApi.invokeMethod(object,
                    "GameAdv",
                    new Class[]{Context.class, String.class, String.class, JSONObject.class, XYAdResultListener.class},
                    new Object[]{context, typeId, adId, params, listener});

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭Banner广告
     *
     * @param context 上下文
     */
    public static void invokeCloseBanner(Context context) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            ReflectApi.invokeMethod(object,
                    "closeBanner",
                    new Class[]{Context.class},
                    new Object[]{context});

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void invokeDestroy(Context context) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            ReflectApi.invokeMethod(object,
                    "onDestroy",
                    new Class[]{Context.class},
                    new Object[]{context});

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
