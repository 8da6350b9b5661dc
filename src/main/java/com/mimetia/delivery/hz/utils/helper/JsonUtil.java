/*
 * Wraps one shared Gson: fromJson returns null instead of throwing when the text can't be parsed
 * as the type, and toJson serialises with default settings.
 */
package com.mimetia.delivery.hz.utils.helper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    /** 不是该类型的 JSON 时为 null */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
