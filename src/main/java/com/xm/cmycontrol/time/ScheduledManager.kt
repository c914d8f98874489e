/*
 * Singleton over a two-thread scheduled pool, with every delay in seconds. Each ad kind keeps at
 * most one pending future: scheduling that kind again cancels the previous future first. scheduler
 * submits one-shot tasks that are not tracked here.
 */
package com.xm.cmycontrol.time

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 广告定时任务，时间单位为秒；同一类广告只保留最新的一个任务
 */
object ScheduledManager {

    /**
     * Two threads let a second timer fire while another task is still running.
     */
    private val executor = Executors.newScheduledThreadPool(2)

    private var bannerFuture: ScheduledFuture<*>? = null
    private var rewardFuture: ScheduledFuture<*>? = null
    private var fullVideoFuture: ScheduledFuture<*>? = null
    private var nativeFuture: ScheduledFuture<*>? = null

    /** 横幅轮播：立即执行一次，之后每 time 秒执行 */
    @Synchronized
    fun scheduleBannerAtFixedRate(runnable: Runnable, time: Int) {
        // cancel(false) lets a tick already running finish and drops only the ticks still to come.
        bannerFuture?.cancel(false)
        // A zero initial delay runs the task at once; time must be positive, because
        // scheduleAtFixedRate rejects a zero or negative period.
        bannerFuture = executor.scheduleAtFixedRate(runnable, 0, time.toLong(), TimeUnit.SECONDS)
    }

    @Synchronized
    fun scheduleRewardVideo(runnable: Runnable, time: Int) {
        rewardFuture?.cancel(false)
        rewardFuture = executor.schedule(runnable, time.toLong(), TimeUnit.SECONDS)
    }

    @Synchronized
    fun scheduleFullVideo(runnable: Runnable, time: Int) {
        fullVideoFuture?.cancel(false)
        fullVideoFuture = executor.schedule(runnable, time.toLong(), TimeUnit.SECONDS)
    }

    @Synchronized
    fun scheduleNative(runnable: Runnable, time: Int) {
        nativeFuture?.cancel(false)
        nativeFuture = executor.schedule(runnable, time.toLong(), TimeUnit.SECONDS)
    }

    /** time 秒后执行一次 */
    fun scheduler(task: () -> Unit, time: Int): ScheduledFuture<*> {
        // The returned future is not stored here, so only the caller can cancel it.
        return executor.schedule(Runnable(task), time.toLong(), TimeUnit.SECONDS)
    }
}
