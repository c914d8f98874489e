/*
 * Full-screen video source contract: showAd plays the ad without any container.
 */
package com.xm.cmycontrol.adsource

/** 全屏视频 */
interface IFullScreenVideoAd : IBaseAd {
    fun showAd()
}
