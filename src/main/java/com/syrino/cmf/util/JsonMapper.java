/*
 * Wraps one Gson instance that reads and writes only public fields; toJson and fromJson both go
 * through it, and parse failures leave as a checked NestedException.
 */
package com.syrino.cmf.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Modifier;

/**
 * JSON of the messages: their public fields by name; unknown keys are ignored, null fields are
 * left out.
 */
public class JsonMapper {

    private final Gson gson;

    /**
     * Private, so instances come only from buildNonNullMapper, each with its own Gson.
     */
    private JsonMapper() {
        // Gson leaves out nulls and static fields by itself.
        gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Skipping every non-public field means private, protected or package
                        // fields are never written or filled, even when set.
                        return !f.hasModifier(Modifier.PUBLIC);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No type is excluded, so nested objects follow the same public-field
                        // rule.
                        return false;
                    }
                })
                .create();
    }

    public static JsonMapper buildNonNullMapper() {
        return new JsonMapper();
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Gson's parse errors are unchecked; wrapping them makes every caller handle malformed input.
     */
    public <T> T fromJson(String json, Class<T> clazz) throws NestedException {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            throw new NestedException(e);
        }
    }
}
