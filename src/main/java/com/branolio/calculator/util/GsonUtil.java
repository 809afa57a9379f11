package com.branolio.calculator.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    /** Parses json into the class; null for null or blank text. */
    public static <T> T getBean(String json, Class<T> cls) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, cls);
    }
}
