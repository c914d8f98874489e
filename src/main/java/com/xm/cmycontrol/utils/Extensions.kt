/*
 * Top-level helpers: dp-to-pixel conversion from the system display metrics, a manufacturer check,
 * and a test for the three sized native ad type keys.
 */
package com.xm.cmycontrol.utils

import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import com.xm.cmycontrol.control.NATIVE_TYPE

/** dp 转 px */
fun getPx(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)

/**
 * JvmName avoids a JVM signature clash with the top-level getPx(Int), because an Int receiver
 * compiles to the same parameter.
 */
@JvmName("getPxOf")
fun Int.getPx(): Float = getPx(this)

/** 是否为 vivo 手机 */
fun isVivo(): Boolean = "vivo".equals(Build.MANUFACTURER, ignoreCase = true)

/** 是否为多尺寸原生广告类型 nativeL nativeM nativeS */
fun String.multiNativeType(): Boolean =
    this == NATIVE_TYPE.NATIVE_L || this == NATIVE_TYPE.NATIVE_M || this == NATIVE_TYPE.NATIVE_S
