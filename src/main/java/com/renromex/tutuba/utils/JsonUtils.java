/*
 * Each getter parses the text afresh through parse, then reads one key with an org.json opt
 * method.
 */
package com.renromex.tutuba.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从JSON对象文本中取字段，取不到时返回 ""、0 或 false；对象或数组字段返回其JSON文本
 */
public class JsonUtils {

    private static JSONObject parse(String json) {
        // Null, empty or malformed text becomes an empty object, so the getters fall back to
        // defaults instead of throwing.
        if (json == null || json.isEmpty()) return new JSONObject();
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static String getString(String json, String key) {
        JSONObject object = parse(json);
        // isNull comes first because optString turns a JSON null into the text null; {"k":null}
        // gives an empty string.
        return object.isNull(key) ? "" : object.optString(key);
    }

    public static int getInt(String json, String key) {
        return parse(json).optInt(key);
    }

    public static long getLong(String json, String key) {
        return parse(json).optLong(key);
    }

    public static double getDouble(String json, String key) {
        // The explicit 0 replaces optDouble's NaN default.
        return parse(json).optDouble(key, 0);
    }

    public static boolean getBoolean(String json, String key) {
        return parse(json).optBoolean(key);
    }
}
