/*
 * Adapter that gives every Application.ActivityLifecycleCallbacks method an empty body. It adds
 * enterFirstActivity, which YMAppLifecycleListener calls on callbacks added through
 * addLifecycleCallback when an activity is created while none is alive.
 */
package com.ym.sdk.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用内所有Activity的生命周期回调，按需重写
 */
public abstract class BaseActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * 进入第一个Activity
     */
    public void enterFirstActivity(Activity activity) {
    }

    /**
     * Runs for every created activity, not only the first.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
