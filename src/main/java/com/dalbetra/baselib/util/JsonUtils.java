/*
 * Parses JSON text into an object of the given class; null text gives null.
 */
package com.dalbetra.baselib.util;

import com.google.gson.Gson;

/**
 * JSON text to an object.
 */
public class JsonUtils {

    public static <T> T getJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
