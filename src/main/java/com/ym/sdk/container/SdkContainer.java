/*
 * Indexes objects by simple class name; a later object with the same name replaces an earlier one,
 * and unknown names return null.
 */
package com.ym.sdk.container;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 被管理的自定义sdk实例，按简单类名取
 */
public class SdkContainer {
    private final Map<String, Object> sdkObjects = new HashMap<>();

    public void init(List<Object> list) {
        for (Object object : list) {
            sdkObjects.put(object.getClass().getSimpleName(), object);
        }
    }

    public Object getSDKObject(String name) {
        return sdkObjects.get(name);
    }
}
