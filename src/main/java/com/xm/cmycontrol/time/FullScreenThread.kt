/*
 * Timed task that shows a full-screen video on the game activity under spot FullScreenThread,
 * skipped while BaseAdControl.isShowVideo is true.
 */
package com.xm.cmycontrol.time

import com.xm.cmycontrol.CMYSDK
import com.xm.cmycontrol.control.BaseAdControl
import com.xm.cmycontrol.control.FullScreenVideoAdControl

/**
 * 全屏视频定时展示：没有视频正在播放时展示
 */
class FullScreenThread(private val control: FullScreenVideoAdControl) : Runnable {
    override fun run() {
        if (!BaseAdControl.isShowVideo) {
            control.showAd(CMYSDK.gameActivity, "FullScreenThread")
        }
    }
}
