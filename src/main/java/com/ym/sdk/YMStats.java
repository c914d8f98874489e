/*
 * Forwards statistics events to each IStats plugin. It first asks a per-plugin filter keyed by
 * simple class name, then the shared interceptors. An event filtered for one plugin still reaches
 * the other plugins.
 */
package com.ym.sdk;

import android.app.Activity;

import com.ym.sdk.base.IFilter;
import com.ym.sdk.base.IStats;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计插件管理：事件上报前先过过滤器（按插件名注册），返回 true 的事件不交给该插件
 */
final class YMStats extends YMPluginManager<IStats> {
    private static final YMStats instance = new YMStats();
    private final Map<String, IFilter> filters = new HashMap<>();

    private YMStats() {
        super(IStats.class);
    }

    static YMStats getInstance() {
        return instance;
    }

    /**
     * 进入第一个Activity
     */
    void init(Activity activity) {
        // Reported to interceptors as "initUser", the plugin method name.
        forEach("initUser", p -> p.initUser(activity));
    }

    void reportEvent(String eventKind, String eventType, String... eventValue) {
        // Interceptors see one flat array: kind "game", type "level" and values ["3"] become
        // ["game", "level", "3"], length 3.
        String[] args = new String[eventValue.length + 2];
        args[0] = eventKind;
        args[1] = eventType;
        System.arraycopy(eventValue, 0, args, 2, eventValue.length);
        for (IStats plugin : getPlugins()) {
            IFilter filter = filters.get(getPluginName(plugin));
            // The filter gets the values without kind and type in front, unlike the interceptors.
            if (filter != null && filter.filter(eventKind, eventType, eventValue)) {
                continue;
            }
            invoke(plugin, "reportEvent", p -> p.reportEvent(eventKind, eventType, eventValue), args);
        }
    }

    void addFilter(String name, IFilter filter) {
        filters.put(name, filter);
    }

    void removeFilter(String name) {
        filters.remove(name);
    }

    @Override
    void receiveMessage(IStats plugin, String message) {
        plugin.receiveMessage(message);
    }
}
