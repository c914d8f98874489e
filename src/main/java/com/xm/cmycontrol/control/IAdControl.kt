/*
 * Controller contract for one ad type, generic over its source kind. A controller is set up with
 * an activity, a holder and a report callback, is given a selection mode, chooses a source, then
 * loads, shows and hides ads. It also creates containers at a position, starts or stops a timer in
 * seconds, and accepts a reward listener.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.view.ViewGroup
import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.callback.AdReportCallBack
import com.xm.cmycontrol.callback.RewardCallBack

/**
 * 广告控制：一种广告类型的多个广告源的选择、加载、展示
 */
interface IAdControl<T : IBaseAd> {

    fun initAd(activity: Activity, adHolder: AdHolder, adReportCallBack: AdReportCallBack)

    /** 广告类型，如 banner rewardVideo nativeL */
    fun myAdType(): String

    /** 后台配置的广告源对象，key 为广告源简称 */
    fun getAdSource(adType: String): Map<String, Any>?

    fun selectMode(mode: String)

    fun chooseAdSource(isChange: Boolean)

    fun loadAd()

    fun showAd(activity: Activity?, adPoint: String)

    /** 指定广告源展示 */
    fun showAd(activity: Activity?, adPoint: String, adSource: String)

    fun hideAd()

    fun createAdContainer(adContainer: ViewGroup?, position: Position?)

    fun startSchedule(time: Int, isStart: Boolean)

    fun addRewardCallBack(callBack: RewardCallBack)
}
