/*
 * Thin wrappers that delegate JSON serialisation and parsing to the shared Util.Gson instance; the
 * Type parameter allows generic target types.
 */
package com.evveza.sea.api.utils;

import com.evveza.common.util.Util;

import java.lang.reflect.Type;

public class JsonUtils {

    public static <T> String toJson(T jsonObj) {
        return Util.Gson.toJson(jsonObj);
    }

    public static <T> T fromJson(String json, Type clz) {
        return Util.Gson.fromJson(json, clz);
    }
}
