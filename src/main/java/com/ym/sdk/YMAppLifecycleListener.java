/*
 * Tracks live activities in creation order through one internal lifecycle callback registered in
 * init. Whenever an activity is created while none is alive, it fires enterFirstActivity on the
 * added callbacks. init must run before addLifecycleCallback, which needs the stored Application.
 */
package com.ym.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ym.sdk.listener.BaseActivityLifecycleCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内Activity栈与生命周期回调分发
 */
final class YMAppLifecycleListener {
    private static final List<Activity> activities = new ArrayList<>();
    private static final List<BaseActivityLifecycleCallbacks> callbacks = new ArrayList<>();
    private static Application mainApp;

    private YMAppLifecycleListener() {
    }

    static void init(Application application) {
        mainApp = application;
        application.registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // True for the first activity and again after every activity has been destroyed.
                if (activities.isEmpty()) {
                    // Iterates a copy so a callback may add another callback without breaking the
                    // loop.
                    for (BaseActivityLifecycleCallbacks c : new ArrayList<>(callbacks)) {
                        c.enterFirstActivity(activity);
                    }
                }
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    static void addLifecycleCallback(BaseActivityLifecycleCallbacks callback) {
        callbacks.add(callback);
        // Also registered with Android so the ordinary lifecycle methods reach it directly.
        mainApp.registerActivityLifecycleCallbacks(callback);
    }

    /**
     * 栈顶Activity（最后创建且未销毁的）
     */
    static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 退出程序：结束所有Activity
     */
    static void exitApp() {
        // Iterates a copy so removals from activities during the loop cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
