/*
 * Plugin contract for Application events; only onProxyCreate must be implemented, and the other
 * methods default to doing nothing.
 */
package com.ym.sdk.base;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 应用插件：Application 生命周期代理
 */
public interface IApp {
    default void onProxyAttachBaseContext(Context base) {
    }

    void onProxyCreate();

    default void onProxyConfigurationChanged(Configuration configuration) {
    }

    default void receiveMessage(String message) {
    }
}
