/*
 * Runs delayed tasks on one thread and remembers only the most recently scheduled future, so
 * cancelable reaches that one.
 */
package com.xm.smallprograminterface.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * description： 可取消的延时任务（请求超时）
 */
public class ThreadPoolUtil {

    private static final ThreadPoolUtil threadPoolUtil = new ThreadPoolUtil();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;

    public static ThreadPoolUtil getInstance() {
        return threadPoolUtil;
    }

    public synchronized void cancelableSchedule(Runnable runnable, long delayMillis) {
        // The stored future is overwritten without being cancelled, so a later cancelable affects
        // only the newest task.
        future = executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancelable() {
        // false lets a task that is already running finish.
        if (future != null) future.cancel(false);
    }
}
