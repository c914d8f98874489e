/*
 * Application subclass that passes attach, create and configuration events to YMSDK; each super
 * call comes first, and appInit receives the Application before onAppCreate runs.
 */
package com.ym.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 应用入口：Application 生命周期交给 YMSDK
 */
public class YMApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate and therefore before appInit.
        YMSDK.getInstance().onAppAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YMSDK.getInstance().appInit(this);
        YMSDK.getInstance().onAppCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YMSDK.getInstance().onAppConfigurationChanged(newConfig);
    }
}
