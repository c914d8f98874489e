/*
 * Timed task that shows the native ad again through CMYSDK when isShowNative is false; it does
 * nothing when there is no game activity.
 */
package com.xm.cmycontrol.time

import com.xm.cmycontrol.CMYSDK
import com.xm.cmycontrol.control.BaseAdControl

/**
 * 原生定时展示：原生广告未展示时在游戏界面再次展示
 */
class NativeThread : Runnable {
    override fun run() {
        if (!BaseAdControl.isShowNative) {
            CMYSDK.gameActivity?.let { CMYSDK.showNative(it, "NativeThread") }
        }
    }
}
