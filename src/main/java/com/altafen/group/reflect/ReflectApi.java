/*
 * Calls a method chosen by name and exact parameter types through Java reflection, first as a
 * public method and then as one declared directly on the class. Both invokeMethod overloads return
 * the method's result or null on any failure, so to callers a null result and a failure look the
 * same. invokeGetInstance only builds an instance.
 */
package com.altafen.group.reflect;

import android.text.TextUtils;

import com.altafen.group.util.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectApi {

    public static Object invokeMethod(Object object, String methodName, Class cla[],
                                      Object arg[]) {
        // getClass runs before the try, so a null object throws NullPointerException to the caller
        // instead of returning null.
        Class classType = object.getClass();
        try {
            Method method = classType.getMethod(methodName, cla);
            method.setAccessible(true);
            return method.invoke(object, arg);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            try {
                // getDeclaredMethod also finds private and protected methods, but only those
                // declared on this exact class, not inherited ones.
                Method method = classType.getDeclaredMethod(methodName, cla);
                method.setAccessible(true);
                return method.invoke(object, arg);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    public static Object invokeMethod(String className, String methodName, Class cla[],
                                      Object arg[]) {
        Object obj = null;
        Class classType = null;
        try {
            obj = Class.forName(className).newInstance();
            classType = obj.getClass();
            Method method = classType.getMethod(methodName, cla);
            method.setAccessible(true);
            return method.invoke(obj, arg);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException |
                NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
        // Fall back to a declared (non-public) method
        try {
            Method method = classType.getDeclaredMethod(methodName, cla);
            method.setAccessible(true);
            return method.invoke(obj, arg);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    public static Object invokeGetInstance(String className) {
        // TextUtils.isEmpty is true for null and for a zero-length name, so both return null
        // without loading anything.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            LogUtils.w("invokeGetInstance-->" + className);
            return Class.forName(className).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


}
