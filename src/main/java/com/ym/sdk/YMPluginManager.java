/*
 * Base for the kind-specific managers: each subclass fixes a plugin interface, and every call goes
 * through invoke. invoke asks the registered interceptors in insertion order before letting the
 * plugin run. Plugins are named by simple class name, so routing by name matches any class with
 * that simple name. Messages reuse the same path under the method name "receiveMessage".
 */
package com.ym.sdk;

import com.ym.sdk.base.IInterceptor;
import com.ym.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * YMApp、YMUser、YMPay、YMStats 共用：插件查找、拦截器、消息
 * 插件名为插件类的简单类名，如 "UMSDK"
 */
abstract class YMPluginManager<T> {
    private static final String TAG = "ymsdk";
    private final Class<T> kind;
    /**
     * Keyed so removeInterceptor can drop one; adding under an existing key replaces it and keeps
     * its original position.
     */
    private final Map<String, IInterceptor> interceptors = new LinkedHashMap<>();

    interface PluginCall<T> {
        void call(T plugin);
    }

    YMPluginManager(Class<T> kind) {
        this.kind = kind;
    }

    static String getPluginName(Object plugin) {
        return plugin.getClass().getSimpleName();
    }

    List<T> getPlugins() {
        return PluginObjectFactory.getPlugins(kind);
    }

    /**
     * 依次交给每个插件，被拦截器拦下的插件跳过
     */
    void forEach(String method, PluginCall<T> call, String... args) {
        for (T plugin : getPlugins()) {
            invoke(plugin, method, call, args);
        }
    }

    void invoke(T plugin, String method, PluginCall<T> call, String... args) {
        String name = getPluginName(plugin);
        // A copy lets an interceptor add or remove interceptors while being asked; the first true
        // stops the call for this plugin only.
        for (IInterceptor interceptor : new ArrayList<>(interceptors.values())) {
            if (interceptor.intercept(name, method, args)) {
                LogUtil.d(TAG, name + "." + method + " 被拦截");
                return;
            }
        }
        call.call(plugin);
    }

    abstract void receiveMessage(T plugin, String message);

    public boolean isExistPlugin(String name) {
        for (T plugin : getPlugins()) {
            if (getPluginName(plugin).equals(name)) {
                return true;
            }
        }
        return false;
    }

    public void sendMessage(String name, String message) {
        for (T plugin : getPlugins()) {
            if (getPluginName(plugin).equals(name)) {
                // Every plugin with the matching name receives the message, not just the first.
                invoke(plugin, "receiveMessage", p -> receiveMessage(p, message), message);
            }
        }
    }

    public void broadcastMessage(String message) {
        forEach("receiveMessage", p -> receiveMessage(p, message), message);
    }

    public void addInterceptor(String key, IInterceptor interceptor) {
        interceptors.put(key, interceptor);
    }

    public void removeInterceptor(String key) {
        interceptors.remove(key);
    }
}
