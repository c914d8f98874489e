/*
 * Timed task that only asks the rewarded video controller to load again.
 */
package com.xm.cmycontrol.time

import com.xm.cmycontrol.control.RewardVideoAdControl

/**
 * 激励视频定时预加载：加载可用队列中还没有的广告源
 */
class RewardVideoThread(private val control: RewardVideoAdControl) : Runnable {
    override fun run() {
        control.loadAd()
    }
}
