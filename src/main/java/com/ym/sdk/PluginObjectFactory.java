/*
 * Holds one plugin list per plugin interface in a static map, filled by registerPlugin and read by
 * the plugin managers. getPlugins never returns null, and getAllPlugins merges every list while
 * keeping each instance once.
 */
package com.ym.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按插件类型保存插件实例
 */
final class PluginObjectFactory {
    private static final Map<Class<?>, List<?>> plugins = new HashMap<>();

    private PluginObjectFactory() {
    }

    static <T> void registerPlugin(Class<T> kind, List<T> list) {
        // Replaces any list already held for this kind; the given list object is what gets stored.
        plugins.put(kind, list);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> getPlugins(Class<T> kind) {
        List<T> list = (List<T>) plugins.get(kind);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * 所有类型的插件（同一实例只出现一次）
     */
    static List<Object> getAllPlugins() {
        Map<Object, Boolean> all = new IdentityHashMap<>();
        List<Object> result = new ArrayList<>();
        for (List<?> list : plugins.values()) {
            for (Object plugin : list) {
                // Identity, not equals, decides duplicates; the result order follows the map's
                // kind order, which HashMap leaves unspecified.
                if (all.put(plugin, Boolean.TRUE) == null) {
                    result.add(plugin);
                }
            }
        }
        return result;
    }
}
