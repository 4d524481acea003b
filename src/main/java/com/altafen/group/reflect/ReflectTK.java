/*
 * Forwards data-collection calls to a helper class loaded by name at runtime: setup, identity,
 * events, shared properties, timing and user profile edits. Each public method loads the class,
 * creates a fresh instance with its public no-argument constructor and calls the named method
 * through the private invokeMethod at the bottom. That helper tries public methods first and
 * declared ones second. Failures are printed and swallowed, and the two getters return null when
 * anything fails. userUnset alone skips invokeMethod and looks up a declared method directly.
 */
package com.altafen.group.reflect;

import android.content.Context;

import com.altafen.group.util.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class ReflectTK {
    private static final String className = "com.stargame.collect.DataCollectHelper";


    public static void initTKSDK(Context context, String appKey, String sdkChannel, boolean isDebug, String libName, String libVersion) {
        try {
            LogUtils.d("------initTKSDK------TK!!!");
            // isDebug is boxed to Boolean in the array and unboxed by Method.invoke; the type list
            // must say boolean.class, not Boolean.class, to match a primitive parameter.
            invokeMethod(Class.forName(className).newInstance(),
                    "initTKSDK",
                    new Class[]{Context.class, String.class, String.class, boolean.class, String.class, String.class},
                    new Object[]{context, appKey, sdkChannel, isDebug, libName, libVersion});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static String getDistinctId() {
        try {
            // A null result from a failed call casts to String without error. A non-String result
            // would throw ClassCastException, which the catch here does not cover.
            return (String) invokeMethod(Class.forName(className).newInstance(),
                    "getDistinctId",
                    new Class[]{},
                    new Object[]{});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void setUserId(String userId) {
        try {
            invokeMethod(Class.forName(className).newInstance(),
                    "setUserId",
                    new Class[]{String.class},
                    new Object[]{userId});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static void sendEvent(String eventId, String eventName, String eventType, JSONObject extra) {
        try {
            invokeMethod(Class.forName(className).newInstance(),
                    "sendEvent",
                    new Class[]{String.class, String.class, String.class, JSONObject.class},
                    new Object[]{eventId, eventName, eventType, extra});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static void setSuperProperties(JSONObject properties) {
        try {
            invokeMethod(Class.forName(className).newInstance(),
                    "setSuperProperties",
                    new Class[]{JSONObject.class},
                    new Object[]{properties});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static void unsetSuperProperty(String superPropertyName) {
        try {
            invokeMethod(Class.forName(className).newInstance(),
                    "unsetSuperProperty",
                    new Class[]{String.class},
                    new Object[]{superPropertyName});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static void clearSuperProperties() {
        try {
            invokeMethod(Class.forName(className).newInstance(),
                    "clearSuperProperties",
                    new Class[]{},
                    new Object[]{});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static JSONObject getSuperProperties() {
        try {
            // Returns the helper's JSONObject, or null if the lookup or the call failed; as in
            // getDistinctId, a result of another type throws ClassCastException out of this
            // method.
            return (JSONObject) invokeMethod(Class.forName(className).newInstance(),
                    "getSuperProperties",
                    new Class[]{},
                    new Object[]{});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void setDynamicSuperProperties(JSONObject inObject) {
        try {
            invokeMethod(Class.forName(className).newInstance(),
                    "setDynamicSuperProperties",
                    new Class[]{JSONObject.class},
                    new Object[]{inObject});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Both values are Strings, so swapping eventId and timeUnit would still match the method.
     */
    public static void recordEventTime(String eventId, String timeUnit) {
        try {
            invokeMethod(Class.forName(className).newInstance(),
                    "recordEventTime",
                    new Class[]{String.class, String.class},
                    new Object[]{eventId, timeUnit});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static void userSet(String type, JSONObject profileProperties) {
        try {
            invokeMethod(Class.forName(className).newInstance(),
                    "userSet",
                    new Class[]{String.class, JSONObject.class},
                    new Object[]{type, profileProperties});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static void userUnset(String... properties) {
        try {

            Class<?> aClass = Class.forName(className);
            Object object = aClass.newInstance();
            // getDeclaredMethod finds a userUnset declared on this class at any access level, but
            // not one inherited from a superclass.
            Method privateMethod = aClass.getDeclaredMethod("userUnset", String[].class);
            privateMethod.setAccessible(true);
            // The cast to Object makes the array a single argument. Without it the array would
            // fill invoke's varargs directly, so {"a", "b"} would arrive as two arguments and fail
            // the one String[] parameter.
            privateMethod.invoke(object, (Object) properties);
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


    public static void userDelete() {
        try {
            invokeMethod(Class.forName(className).newInstance(),
                    "userDelete",
                    new Class[]{},
                    new Object[]{});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same lookup as ReflectApi.invokeMethod: public methods, inherited ones included, come first.
     * Then, for any failure except a throw inside the target, a method declared on the class at
     * any access level is tried.
     */
    private static Object invokeMethod(Object object, String methodName, Class cla[],
                                      Object arg[]) {
        // object is never null here, since every caller passes a fresh newInstance result.
        Class classType = object.getClass();
        try {
            Method method = classType.getMethod(methodName, cla);
            method.setAccessible(true);
            return method.invoke(object, arg);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            try {
                Method method = classType.getDeclaredMethod(methodName, cla);
                method.setAccessible(true);
                return method.invoke(object, arg);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }
}
