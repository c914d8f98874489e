/*
 * Forwards Application lifecycle events to every registered IApp plugin through the shared
 * interceptor path of YMPluginManager. The base context seen at attach time is kept so init can
 * send it again once plugins exist.
 */
package com.ym.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ym.sdk.base.IApp;

/**
 * 应用插件管理：Application 生命周期转给 IApp 插件
 */
final class YMApp extends YMPluginManager<IApp> {
    private static final YMApp instance = new YMApp();
    private Context baseContext;

    private YMApp() {
        super(IApp.class);
    }

    static YMApp getInstance() {
        return instance;
    }

    /**
     * 插件注册后调用：attachBaseContext 时插件尚未注册，这里补发给插件
     */
    void init(Application application) {
        // Falls back to the Application's own base context if onProxyAttachBaseContext never ran.
        Context base = baseContext != null ? baseContext : application.getBaseContext();
        forEach("onProxyAttachBaseContext", p -> p.onProxyAttachBaseContext(base));
    }

    void onProxyAttachBaseContext(Context base) {
        // Stored before dispatch; at attach time getPlugins may still return an empty list, so
        // this call can reach no plugin.
        baseContext = base;
        forEach("onProxyAttachBaseContext", p -> p.onProxyAttachBaseContext(base));
    }

    void onProxyCreate() {
        forEach("onProxyCreate", IApp::onProxyCreate);
    }

    void onProxyConfigurationChanged(Configuration configuration) {
        forEach("onProxyConfigurationChanged", p -> p.onProxyConfigurationChanged(configuration));
    }

    @Override
    void receiveMessage(IApp plugin, String message) {
        plugin.receiveMessage(message);
    }
}
