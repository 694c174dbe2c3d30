/*
 * Converts objects to and from JSON with one Gson instance that uses default settings.
 */
package com.alverel.wisdomfactory.framework.utils;

import com.google.gson.Gson;

public final class JsonUtil {
    /**
     * A Gson instance is thread-safe, so this one is shared by all callers.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
