/*
 * Events an ad source reports to its controller; each passes the source itself, so one controller
 * can tell several sources apart.
 */
package com.xm.cmycontrol.adsource

/**
 * 广告源回调给控制类的广告生命周期
 */
interface AdLifecycle {
    fun onAdReady(adSource: IBaseAd)

    fun onAdShow(adSource: IBaseAd)

    fun onAdFailed(adSource: IBaseAd, errCode: String, errMsg: String)

    fun onAdClose(adSource: IBaseAd)

    fun onAdClick(adSource: IBaseAd)

    fun getReward(adSource: IBaseAd)

    fun rewardFailed(adSource: IBaseAd)
}
