/*
 * Repeating banner task that shows the banner again, with a null activity, unless the static hide
 * flag is set.
 */
package com.xm.cmycontrol.time

import com.xm.cmycontrol.control.BannerAdControl

/**
 * 横幅轮播：游戏未隐藏横幅时重新选择广告源并展示
 */
class BannerThread(private val control: BannerAdControl) : Runnable {
    override fun run() {
        if (!BannerAdControl.isHideBanner) {
            control.showAd(null, "BannerAd")
        }
    }
}
