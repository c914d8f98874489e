/*
 * Runs runnables on the main thread, either at once or after a delay in milliseconds, through one
 * shared Handler.
 */
package com.ym.sdk.ymad.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行
 */
public class UIHandler {
    /**
     * Bound to the main looper when the class loads, so it can be used from any thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    public static void delayRunnable(Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }
}
