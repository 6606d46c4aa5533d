/*
 * Turns server JSON text into an instance of the given class through one shared Gson, and gives
 * null instead of throwing when the text can't be mapped.
 */
package com.syrino.ecs.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Parses server replies into beans.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Returns null when the text is not JSON of that shape.
     */
    public static <T> T parseJsonWithGson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
