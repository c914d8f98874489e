/*
 * Adapts a Xiaomi mediation full-screen interstitial to the IFullScreenVideoAd contract. init
 * creates the SDK object and a portrait config. loadAd starts a load whose result arrives in
 * onFullScreenInterstitialAdLoaded or onFullScreenInterstitialAdLoadError, and showAd displays the
 * stored ad in the activity from init. SDK events are forwarded to the AdLifecycle with this
 * adapter as the source. Calls must go in the order init, loadAd, then showAd after onAdReady.
 */
package com.xm.newcmysdk.ad.xm

import android.app.Activity

import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IFullScreenVideoAd
import com.ym.sdk.utils.LogUtil

class FullVideoAd : IFullScreenVideoAd, MMAdFullScreenInterstitial.FullScreenInterstitialAdListener,
    MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    private lateinit var mmAdFullScreenInterstitial: MMAdFullScreenInterstitial
    /**
     * Holds the last loaded ad. Only the load callback sets it, and nothing here clears it, so a
     * later showAd reuses it.
     */
    private var mmFullScreenInterstitialAd: MMFullScreenInterstitialAd? = null

    // 设置插屏广告的宽高
    private lateinit var adConfig: MMAdConfig
    private var mActivity: Activity? = null
    private var adLifecycle: AdLifecycle? = null
    private var posId: String = ""
    override fun getPosId(): String {
        return posId
    }

    /**
     * Must run before loadAd, because it sets the lateinit SDK object and config that loadAd
     * reads.
     */
    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d(TAG, "call init fullVideo, id: $posId")
        this.posId = posId
        this.adLifecycle = adLifecycle
        mActivity = activity
        // 创建插屏广告，传入当前 activity 及开发者自己的 posId
        mmAdFullScreenInterstitial = MMAdFullScreenInterstitial(
            activity, posId
        )
        mmAdFullScreenInterstitial.onCreate()
        initAdConfig(activity)
    }

    /**
     * The sizes describe a 1080 by 1920 full-screen layout, and insertActivity ties the ad to the
     * activity from init.
     */
    private fun initAdConfig(activity: Activity) {
        adConfig = MMAdConfig()
        adConfig.supportDeeplink = true
        // 设置插屏广告的宽高
        adConfig.imageHeight = 1920
        adConfig.imageWidth = 1080
        adConfig.viewWidth = 1080
        adConfig.viewHeight = 1920

        // 设置该插屏广告要在哪一个 activity 展示
        adConfig.insertActivity = activity

    }

    override fun loadAd() {
        LogUtil.d(TAG, "call load fullVideo, id: $posId")
        mmAdFullScreenInterstitial.load(adConfig, this)
    }

    override fun showAd() {
        // Without a loaded ad, the lifecycle gets a failure with code "null" and message "no ad"
        // instead of a show.
        if (mmFullScreenInterstitialAd != null) {
            mmFullScreenInterstitialAd?.setInteractionListener(this)
            mmFullScreenInterstitialAd?.showAd(mActivity)

        } else {
            // 没有拉取到广告
            adLifecycle?.onAdFailed(this, "null", "no ad")
        }
    }

    override fun onFullScreenInterstitialAdLoaded(ad: MMFullScreenInterstitialAd?) {
        LogUtil.d(TAG, "fullVideo onFullScreenInterstitialAdLoaded")
        // 拉取成功
        adLifecycle?.onAdReady(this)
        // The ad is stored only after onAdReady returns, so a showAd call made inside that
        // callback still sees null and reports failure.
        mmFullScreenInterstitialAd = ad

    }

    override fun onFullScreenInterstitialAdLoadError(error: MMAdError?) {
        LogUtil.e(
            TAG,
            "fullVideo load onError, errCode = ${error?.errorCode}, errMsg = ${error?.errorMessage}"
        )
        // A null error yields the code "null" and an empty message.
        adLifecycle?.onAdFailed(this, error?.errorCode.toString(), error?.errorMessage ?: "")
    }

    override fun onAdShown(ad: MMFullScreenInterstitialAd?) {
        LogUtil.e(TAG, "fullVideo onAdShown")
        adLifecycle?.onAdShow(this)
    }

    override fun onAdClicked(ad: MMFullScreenInterstitialAd?) {
        LogUtil.e(TAG, "fullVideo onAdClicked")
        adLifecycle?.onAdClick(this)
    }

    /**
     * Only logged; neither completion nor a skip is forwarded to adLifecycle.
     */
    override fun onAdVideoComplete(ad: MMFullScreenInterstitialAd?) {
        LogUtil.e(TAG, "fullVideo onAdVideoComplete")
        // 视频播放完成
    }

    override fun onAdClosed(ad: MMFullScreenInterstitialAd?) {
        LogUtil.e(TAG, "fullVideo onAdClosed")
        adLifecycle?.onAdClose(this)
        // 关闭按钮点击事件
    }

    override fun onAdVideoSkipped(ad: MMFullScreenInterstitialAd?) {
        LogUtil.e(TAG, "fullVideo onAdVideoSkipped")
        // 跳过按钮点击事件
    }

    /**
     * Render failures go through the same onAdFailed call as load errors, with an empty string for
     * a null message.
     */
    override fun onAdRenderFail(ad: MMFullScreenInterstitialAd?, errorCode: Int, errorMessage: String?) {
        LogUtil.e(TAG, "fullVideo load onError, errCode = $errorCode, errMsg = $errorMessage")
        adLifecycle?.onAdFailed(this, errorCode.toString(), errorMessage ?: "")
    }

    override fun getADSourceName(): String {
        return AD_SOURCE_NAME
    }
}
