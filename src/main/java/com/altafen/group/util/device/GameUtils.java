/*
 * Converts between flat string maps and JSON objects. Both directions log and swallow errors, so
 * bad input gives an empty or partial result instead of an exception.
 */
package com.altafen.group.util.device;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GameUtils {

    public static String mapToJson(HashMap<String, String> map) {
        // A null map makes mapToJSONObject throw inside its try, so this returns "{}".
        return mapToJSONObject(map).toString();
    }

    /** The top-level entries of a JSON object as text; "" or invalid input gives an empty map. */
    public static HashMap<String, String> jsonToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            // Null or malformed text throws here and leaves the map empty. getString hands back
            // numbers, booleans and nested objects as their text.
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static JSONObject mapToJSONObject(HashMap<String, String> map) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // A null value removes the key rather than storing it. A null key makes put throw,
                // which ends the loop and keeps the entries already added.
                object.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
