/*
 * Rewarded video source contract; showAd takes no container and no arguments.
 */
package com.xm.cmycontrol.adsource

/** 激励视频 */
interface IRewardVideoAd : IBaseAd {
    fun showAd()
}
