/*
 * Per-platform SDK initializer; Routers.initAD calls each registered one with a context.
 */
package com.xm.cmycontrol.connector

import android.content.Context

/**
 * 广告平台SDK初始化
 */
interface InitAD {
    fun init(context: Context?)
}
