/*
 * Static JSON helpers backed by one shared Gson: serialize any object, or deserialize a string
 * into the given class.
 */
package com.xm.smallprograminterface.utils;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String serialize(Object object) {
        return gson.toJson(object);
    }

    public static <T> T deserialize(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
