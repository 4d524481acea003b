/*
 * Forwards event reports to a tracking class loaded by name at runtime: app start, launch,
 * registration, login, purchase, role creation, level-up, resume, pause, ad watching and
 * permission results. Each method loads the class and builds a fresh instance through its public
 * no-argument constructor. It then passes the instance, a method name, the exact parameter types
 * and the arguments to ReflectApi.invokeMethod. Failures never reach the caller: a missing class
 * or failed construction prints a stack trace here, and a missing method or a throw inside it is
 * printed by ReflectApi. Each call uses a new instance, so no state is kept on this side between
 * initApp, init and the later reports.
 */
package com.altafen.group.reflect;

import android.app.Application;
import android.content.Context;

import com.altafen.group.util.LogUtils;
import com.altafen.group.xysdk.model.init.InitEvent;

import java.util.HashMap;

public class ReflectEvent {
    private static final String CLASS_NAME = "com.altafen.group.track.XYEvent";

    /**
     * SDK初始化，在Application中调用。
     *
     * @param application
     * @param initEvent
     */
    public static void invokeEventApp(Application application, InitEvent initEvent) {
        try {
            LogUtils.d("------invokeEventApp------");
            // newInstance needs a public no-argument constructor; a class whose constructor is
            // private or takes arguments ends in the catch below.
            Object object = Class.forName(CLASS_NAME).newInstance();
            ReflectApi.invokeMethod(object,
                    "initApp",
                    new Class[]{Application.class, InitEvent.class},
                    new Object[]{application, initEvent});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报启动。
     *
     * @param context
     * @param initEvent
     * @param channelId 广告渠道平台Id
     * @param gameId    游戏ID
     */
    public static void invokeEventInit(Context context, InitEvent initEvent, String channelId, String gameId) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            // Both IDs are Strings, so passing gameId before channelId would still match the
            // method and silently swap the values.
            ReflectApi.invokeMethod(object, "init", new Class[]{Context.class, InitEvent.class, String.class, String.class}, new Object[]{context, initEvent, channelId, gameId});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void invokeEventOnRequestPermissionsResult(Context ctx, int requestCode, String permissions[], int[] grantResults) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            // Only requestCode, permissions and grantResults are passed on, matching an (int,
            // String[], int[]) signature. requestCode is boxed to Integer in the argument array,
            // and Method.invoke unboxes it for the int parameter.
            ReflectApi.invokeMethod(object,
                    "onRequestPermissionsResult",
                    new Class[]{int.class, String[].class, int[].class},
                    new Object[]{requestCode, permissions, grantResults});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报注册
     *
     * @param deviceId 设备号
     */
    public static void invokeEventRegister(String deviceId) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            // A null deviceId is passed through unchanged, since reflection accepts null for
            // reference parameters.
            ReflectApi.invokeMethod(object, "eventRegister", new Class[]{String.class}, new Object[]{deviceId});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报登录
     *
     * @param passPortId 用户id
     */
    public static void invokeEventLogin(String passPortId) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            // passPortId goes through as-is; nothing here checks it for null or empty.
            ReflectApi.invokeMethod(object, "eventLogin", new Class[]{String.class}, new Object[]{passPortId});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报支付打点
     *
     * @param transactionId
     * @param itemType
     * @param itemId
     * @param itemCount
     * @param itemPrice
     * @param currency
     * @param passportId
     */
    public static void invokeEventPurchase(String transactionId, String itemType, String itemId, String itemCount, String itemPrice, String currency, String passportId) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            // All seven values, count and price included, travel as Strings in this fixed order,
            // so the matching method must take seven String parameters.
            ReflectApi.invokeMethod(object,
                    "eventPurchase",
                    new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class},
                    new Object[]{transactionId, itemType, itemId, itemCount, itemPrice, currency, passportId});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建角色打点，调用相应的上报
     *
     * @param dataMap 玩家上报信息
     */
    public static void invokeEventCreateGameRole(HashMap<String, String> dataMap) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            // The lookup matches HashMap exactly, so a target that declares a Map parameter is
            // missed by both the public and the declared lookup in ReflectApi, and the failure is
            // only printed.
            ReflectApi.invokeMethod(object,
                    "eventCreateGameRole",
                    new Class[]{HashMap.class},
                    new Object[]{dataMap});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 角色升级 打点，调用相应的上报
     *
     * @param dataMap 玩家上报信息
     */
    public static void invokeEventUpdateLevel(HashMap<String, String> dataMap) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            ReflectApi.invokeMethod(object,
                    "eventUpdateLevel",
                    new Class[]{HashMap.class},
                    new Object[]{dataMap});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void invokeEventResume(Context context) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            // onResume and onPause both take only a Context, so the method name alone picks which
            // one runs.
            ReflectApi.invokeMethod(object,
                    "onResume",
                    new Class[]{Context.class},
                    new Object[]{context});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void invokeEventPause(Context context) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            ReflectApi.invokeMethod(object,
                    "onPause",
                    new Class[]{Context.class},
                    new Object[]{context});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * “看广告”任务打点，调用相应的上报
     *
     * @param context
     */
    public static void invokeOnWatchAppAd(Context context) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            // Same single-Context shape as onResume; only the method name differs from
            // invokeOnGameWatchRewardVideo.
            ReflectApi.invokeMethod(object,
                    "onWatchAppAd",
                    new Class[]{Context.class},
                    new Object[]{context});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void invokeOnGameWatchRewardVideo(Context context) {
        try {
            Object object = Class.forName(CLASS_NAME).newInstance();
            ReflectApi.invokeMethod(object,
                    "onGameWatchRewardVideo",
                    new Class[]{Context.class},
                    new Object[]{context});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
