/*
 * Adapts a Xiaomi mediation banner to the IBannerAd contract. init builds and creates the
 * MMAdBanner. showAd builds a config bound to the given container and starts a load, and a
 * successful load shows the first returned ad. SDK callbacks are forwarded to the AdLifecycle from
 * init, with this adapter as the source. init must run before showAd, because bannerAd is lateinit
 * and the activity is read with !!.
 */
package com.xm.newcmysdk.ad.xm

import android.app.Activity
import android.view.ViewGroup

import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IBannerAd
import com.ym.sdk.utils.LogUtil

class BannerAd : IBannerAd, MMAdBanner.BannerAdListener, MMBannerAd.AdBannerActionListener {
    private var adContainer: ViewGroup? = null
    private lateinit var bannerAd: MMAdBanner
    private lateinit var adConfig: MMAdConfig
    private var mActivity: Activity? = null
    private var adLifecycle: AdLifecycle? = null
    private var posId: String = ""
    override fun getPosId(): String {
        return posId
    }

    /**
     * Stores the lifecycle and position id that every callback uses, then creates the SDK banner
     * and calls its onCreate before any load.
     */
    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d(TAG, "call init banner, id: $posId")
        this.posId = posId
        this.adLifecycle = adLifecycle
        mActivity = activity
        bannerAd = MMAdBanner(activity, posId)
        bannerAd.onCreate()
    }

    override fun loadAd() {
        LogUtil.d(TAG, "call load banner")
    }

    // The banner is loaded only when it is shown; it is displayed once loading succeeds
    override fun showAd(adContainer: ViewGroup) {
        LogUtil.d(TAG, "call show banner")
        this.adContainer = adContainer
        // The config is rebuilt on each show, so every load carries the container passed to this
        // call.
        initAdConfig(mActivity!!)
        adConfig.bannerContainer = adContainer
        bannerAd.load(adConfig, this)
    }

    private fun initAdConfig(activity: Activity) {
        adConfig = MMAdConfig()
        adConfig.supportDeeplink = true
        adConfig.imageWidth = 640
        adConfig.imageHeight = 320
        adConfig.viewWidth = 360
        adConfig.viewHeight = 54
        adConfig.bannerActivity = activity
    }

    override fun onAdClicked() {
        LogUtil.d(TAG, "banner onAdClicked")
        adLifecycle?.onAdClick(this)

    }


    override fun onAdShow() {
        LogUtil.d(TAG, "banner onAdShow")
        adLifecycle?.onAdShow(this)
    }

    override fun onAdDismissed() {
        LogUtil.d(TAG, "banner onAdDismissed")
        adLifecycle?.onAdClose(this)
    }

    override fun onAdRenderFail(errorCode: Int, errorMessage: String?) {
        LogUtil.e(TAG, "banner onAdRenderFail, errCode = $errorCode, errMsg = $errorMessage")
        // A null message is reported as the text "null", while the load-error path reports an
        // empty string.
        adLifecycle?.onAdFailed(this, errorCode.toString(), errorMessage ?: "null")
    }

    override fun onBannerAdLoaded(list: MutableList<MMBannerAd>?) {
        LogUtil.d(TAG, "banner onBannerAdLoaded")
        if (list != null) {
            if (list.size > 0) {
                // Only the first banner is shown, with this object as its action listener; a null
                // or empty list ends here without any lifecycle call.
                list[0].show(this)
            }
        }

    }

    override fun onBannerAdLoadError(mmAdError: MMAdError?) {
        LogUtil.e(TAG, "banner onBannerAdLoadError, errCode = ${mmAdError?.errorCode}, errMsg = ${mmAdError?.errorMessage}")
        // If mmAdError is null, the code becomes the string "null", because toString is called on
        // a null value.
        adLifecycle?.onAdFailed(this, mmAdError?.errorCode.toString(), mmAdError?.errorMessage ?:"")
    }

    override fun getADSourceName(): String {
        return AD_SOURCE_NAME
    }


}
