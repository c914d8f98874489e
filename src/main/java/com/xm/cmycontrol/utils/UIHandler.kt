/*
 * Wraps a main-looper Handler: post and postDelay queue lambdas on the main thread, with the delay
 * in milliseconds.
 */
package com.xm.cmycontrol.utils

import android.os.Handler
import android.os.Looper

/**
 * 切到主线程执行
 */
object UIHandler {
    private val handler = Handler(Looper.getMainLooper())

    fun post(runnable: () -> Unit) {
        handler.post(runnable)
    }

    fun postDelay(runnable: () -> Unit, delay: Long) {
        handler.postDelayed(runnable, delay)
    }
}
