/*
 * Ad type keys for the sized native variants; they equal the keys Routers registers under.
 */
package com.xm.cmycontrol.control

/**
 * 多尺寸原生广告类型
 */
object NATIVE_TYPE {
    const val NATIVE_L = "nativeL"
    const val NATIVE_M = "nativeM"
    const val NATIVE_S = "nativeS"
}
