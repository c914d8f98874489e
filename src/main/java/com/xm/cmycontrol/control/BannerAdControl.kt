/*
 * Shows banner ads by picking a source through the base control and showing it in a container
 * built from the holder's Position. Visibility changes are posted to the UI thread. When a source
 * fails, the control moves to the next source until the retry count reaches the number of source
 * names, unless the advertising model is "e". A successful show resets that count. startSchedule
 * either hands the control to a repeating BannerThread or shows a banner once right away.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.xm.cmycontrol.adsource.IBannerAd
import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.callback.RewardCallBack
import com.xm.cmycontrol.time.BannerThread
import com.xm.cmycontrol.time.ScheduledManager
import com.xm.cmycontrol.utils.AppUtils
import com.xm.cmycontrol.utils.UIHandler
import com.ym.sdk.utils.LogUtil

class BannerAdControl : BaseAdControl<IBannerAd>() {

	private var adContainer: ViewGroup? = null
	private var retryCount: Int = 0

	override fun myAdType() = "banner"

	override fun loadAd() = Unit

	override fun showAd(activity: Activity?, adPoint: String) {
		// A null activity keeps the activity stored earlier, which createAdContainer dereferences
		// with !!.
		activity?.let { mActivity = activity }
		this.adPoint = adPoint
		// Each explicit show starts a fresh round of failover attempts.
		resetRetryCount()
		chooseAdSource(false)
		showCurrAd()
	}

	override fun showAd(activity: Activity?, adPoint: String, adSource: String) {
		activity?.let { mActivity = activity }
		this.adPoint = adPoint
		if (chooseAdSourceByName(adSource)) {
			resetRetryCount()
			showCurrAd()
		}
	}

	//展示广告
	private fun showCurrAd() {
		showContainer()
		// The posted lambda dereferences adContainer with !!, so createAdContainer must have built
		// a container from a non-null position first.
		UIHandler.post { currAdSource?.showAd(adContainer!!) }
		reportEvent("oncall", currAdSource?.posId ?: "")
	}

	override fun createAdContainer(adContainer: ViewGroup?, position: Position?) {
		position?.let {
			// A different container builder is used when XM is among the source names. A null
			// position leaves the container unset.
			this.adContainer = if (adSourceNames.contains(ADSourceName.XM))
				AppUtils.newXiaomiBannerContainer(mActivity!!, it.isTop, it.isLandscape, it.marginRight)
			else
				AppUtils.newBannerContainer(mActivity!!, it.isTop, it.isLandscape, it.marginRight)
		}
	}

	override fun hideAd() {
		// The flag lives in the companion, so it is shared by all instances, and any banner that
		// reports a show clears it.
		isHideBanner = true
		hideContainer()
	}


	override fun startSchedule(time: Int, isStart: Boolean) {
		LogUtil.d("cmy", "banner 定时任务时间间隔为 time = $time, 0 则不开启定时任务")
		// A time of zero or less, or isStart being false, skips scheduling and shows a banner once
		// now.
		if (time > 0 && isStart) {
			ScheduledManager.scheduleBannerAtFixedRate(BannerThread(this), time)
		} else {
			chooseAdSource(false)
			showAd(mActivity, "BannerAd")
		}
	}

	// ===================================== Banner visible gone ========================================

	private fun showContainer() {
		UIHandler.post { adContainer?.visibility = View.VISIBLE }
	}


	private fun hideContainer() {
		UIHandler.post { adContainer?.visibility = View.GONE }
	}

	// ===================================== IAdCallBack ========================================

	override fun addRewardCallBack(callBack: RewardCallBack) = Unit

	override fun onAdReady(adSource: IBaseAd) {
		super.onAdReady(adSource)
		// Removes views left from an earlier banner as soon as a source reports ready.
		adContainer?.removeAllViews()
	}

	override fun onAdShow(adSource: IBaseAd) {
		super.onAdShow(adSource)
		isHideBanner = false
		resetRetryCount()
	}

	override fun onAdFailed(adSource: IBaseAd, errCode: String, errMsg: String) {
		super.onAdFailed(adSource, errCode, errMsg)
		// With three source names, the first and second failures raise retryCount to 1 and 2, and
		// each one switches source. The third failure raises it to 3, which equals the size, so
		// switching stops.
		if (!isOutOfSourceCount(++retryCount) && adHolder.fusionData.advertisingModel != "e") {
			chooseAdSource(true)
			showCurrAd()
		}
	}

	override fun onAdClose(adSource: IBaseAd) {
		super.onAdClose(adSource)
		hideContainer()
	}

	// ===================================== 指定source展示广告 ========================================

	private fun chooseAdSourceByName(adSource: String): Boolean {
		if (currAdSourceName == adSource) {
			return true
		} else if (adSourceNames.contains(adSource)) {
			// Cycles with chooseAdSource(true) at most once per listed name until the requested
			// one is current. An unlisted name returns false and leaves the current source
			// unchanged.
			for (i in 0..(adSourceNames.size - 1)) {
				chooseAdSource(true)
				if (currAdSourceName == adSource) {
					return true
				}
			}
		}
		return false
	}

	/**
	 * 检查切换次数是否超过sourceName列表长度
	 */
	private fun isOutOfSourceCount(count: Int) = count >= adSourceNames.size

	/**
	 * 重置计数
	 */
	private fun resetRetryCount() {
		retryCount = 0
	}

	companion object {
		@JvmStatic
		var isHideBanner = false
	}

}
