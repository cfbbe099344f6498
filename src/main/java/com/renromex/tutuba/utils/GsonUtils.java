/*
 * Shares one Gson instance for converting objects to and from JSON text.
 */
package com.renromex.tutuba.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> Map<String, T> GsonToMaps(String json) {
        // T is erased here, so values come back as Gson's default types, such as Double for
        // numbers, whatever T the caller names.
        return GSON.fromJson(json, new TypeToken<Map<String, T>>() {
        }.getType());
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // getParameterized keeps the element class, so each item is built as cls.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
