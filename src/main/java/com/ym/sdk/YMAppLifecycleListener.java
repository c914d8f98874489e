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

    private YMAppLifecycleListener() {
    }

    static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                boolean first = activities.isEmpty();
                activities.add(activity);
                for (BaseActivityLifecycleCallbacks c : new ArrayList<>(callbacks)) {
                    if (first) {
                        c.enterFirstActivity(activity);
                    }
                    c.onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                for (BaseActivityLifecycleCallbacks c : new ArrayList<>(callbacks)) {
                    c.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (BaseActivityLifecycleCallbacks c : new ArrayList<>(callbacks)) {
                    c.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (BaseActivityLifecycleCallbacks c : new ArrayList<>(callbacks)) {
                    c.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                for (BaseActivityLifecycleCallbacks c : new ArrayList<>(callbacks)) {
                    c.onActivityStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                for (BaseActivityLifecycleCallbacks c : new ArrayList<>(callbacks)) {
                    c.onActivitySaveInstanceState(activity, outState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                for (BaseActivityLifecycleCallbacks c : new ArrayList<>(callbacks)) {
                    c.onActivityDestroyed(activity);
                }
            }
        });
    }

    static void addLifecycleCallback(BaseActivityLifecycleCallbacks callback) {
        callbacks.add(callback);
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
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
