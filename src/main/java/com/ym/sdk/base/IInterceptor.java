package com.ym.sdk.base;

/**
 * 插件操作拦截器，返回 true 时该操作不再交给插件
 *
 * @param pluginName 插件名（类名）
 * @param method     被调用的方法名
 */
public interface IInterceptor {
    boolean intercept(String pluginName, String method, String... args);
}
