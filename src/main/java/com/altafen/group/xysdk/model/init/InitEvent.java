/*
 * Holds event-tracking settings built from a string map by the static factory inEventBean, which
 * puts a fixed default in place of each missing key. The four public fields start as empty strings
 * and can also be reached through plain getters and setters.
 */
package com.altafen.group.xysdk.model.init;

import android.content.Context;

import com.altafen.group.util.LogUtils;

import java.util.HashMap;

/**
 * 是否接入event的统一key：isEvent ：1表示接入;noEvent or 0:未接入. 如果未传默认为0
 *
 */

public class InitEvent {

    /**
     * 是否接入event的统一key：isEvent ：1表示接入;noEvent:未接入
     */
    public String isEvent = "";

    /**
     * 是否接入event的统一key : eventAppid 游戏在数数唯一标识
     */
    public String eventAppid = "";

    /**
     * 是否接入event的统一key : eventAppkey
     */
    public String eventAppkey = "";

    /**
     * 是否接入event的统一key : appName 游戏名称.
     */
    public String appName = "";

    /**
     * Logs a warning and returns null when the map itself is null. A key that is absent or mapped
     * to null counts as missing: isEvent, eventAppid and eventAppkey then default to "0" and
     * appName to "demo". Present values, including empty strings, are used as given. Example:
     * {isEvent=1} yields isEvent 1, eventAppid 0, appName demo, eventAppkey 0.
     */
    public static InitEvent inEventBean(Context context, java.util.Map<String, String> json) {
        if (json != null) {
            InitEvent event = new InitEvent();

            if (json.get("isEvent") == null) {
                event.setIsEvent("0");
            } else {
                event.setIsEvent(json.get("isEvent"));
            }

            event.setEventAppid(json.get("eventAppid") != null ? json.get("eventAppid") : "0");
            event.setAppName(json.get("appName") != null ? json.get("appName") : "demo");
            event.setEventAppkey(json.get("eventAppkey") != null ? json.get("eventAppkey") : "0");

            return event;

        } else {
            LogUtils.w("event json is null");
            return null;
        }
    }

    public String getIsEvent() {
        return isEvent;
    }
    public void setIsEvent(String isEvent) {
        this.isEvent = isEvent;
    }
    public String getEventAppid() {
        return eventAppid;
    }
    public void setEventAppid(String eventAppid) {
        this.eventAppid = eventAppid;
    }
    public String getAppName() {
        return appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public String getEventAppkey() {
        return eventAppkey;
    }
    public void setEventAppkey(String eventAppkey) {
        this.eventAppkey = eventAppkey;
    }

}
