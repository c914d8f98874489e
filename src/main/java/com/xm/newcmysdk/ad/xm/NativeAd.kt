/*
 * Wraps a template ad unit behind INativeAd and forwards the SDK's load, render and interaction
 * callbacks to the AdLifecycle given in init. The isFirstLoad flag splits the work into two flows.
 * On the first round, loadAd reports ready at once without fetching, and showAd builds the config
 * and loads, with the loaded ad shown straight away. After that, loadAd fetches and caches an ad,
 * and showAd displays the cached one.
 */
package com.xm.newcmysdk.ad.xm

import android.app.Activity
import android.view.ViewGroup
import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.template.MMAdTemplate
import com.xiaomi.ad.mediation.template.MMTemplateAd
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.INativeAd
import com.ym.sdk.utils.LogUtil

class NativeAd : INativeAd, MMAdTemplate.TemplateAdListener,
    MMTemplateAd.TemplateAdInteractionListener {

    /**
     * Created in init; any use before init throws, because the property is lateinit.
     */
    private lateinit var mAdTemplate: MMAdTemplate
    private var adLifecycle: AdLifecycle? = null
    private var posId = ""
    private var adContainer: ViewGroup? = null
    /**
     * Stays true until the first load callback brings an error or a non-empty list; an empty list
     * leaves it true, so the next showAd repeats the load-and-show path.
     */
    private var isFirstLoad = true
    private var mmTemplateAd: MMTemplateAd? = null
    private var adConfig: MMAdConfig? = null

    override fun getPosId(): String {
        return posId
    }

    override fun getADSourceName(): String {
        return AD_SOURCE_NAME
    }

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d(TAG, "native call init native, id: $posId")
        this.posId = posId
        this.adLifecycle = adLifecycle
        mAdTemplate = MMAdTemplate(activity, posId)
        mAdTemplate.onCreate()
    }

    override fun loadAd() {
        LogUtil.d(TAG, "native loadAd isFirstLoad = $isFirstLoad")
        if (isFirstLoad) {
//            第一次 预加载
            adLifecycle?.onAdReady(this)
        } else {
            // Reached only after a first load callback, which itself follows showAd, so adConfig
            // already holds the container set there.
            mAdTemplate.load(adConfig, this)
        }
    }

    override fun showAd(adContainer: ViewGroup) {
        LogUtil.d(TAG, "native showAd isFirstLoad = $isFirstLoad")
        this.adContainer = adContainer
        if (isFirstLoad) {
            initAdConfig()
            mAdTemplate.load(adConfig, this)
        } else {
            // Does nothing when no ad has been cached yet, for example after a load error.
            mmTemplateAd?.showAd(this)
        }

    }

    private fun initAdConfig() {
        adConfig = MMAdConfig()
        adConfig?.imageHeight = 1920
        adConfig?.imageWidth = 1080
        // Needs adContainer set first; showAd assigns it just before calling this.
        adConfig?.setTemplateContainer(adContainer!!)
    }

    override fun onTemplateAdLoadError(mmAdError: MMAdError?) {
        LogUtil.d(
            TAG, "native onTemplateAdLoadError, errCode = " + mmAdError
                ?.errorCode + ", errMsg = " +
                    mmAdError
                        ?.errorMessage
        )
        isFirstLoad = false
        adLifecycle?.onAdFailed(
            this,
            mmAdError?.errorCode.toString(),
            mmAdError?.errorMessage ?: ""
        )
    }

    override fun onTemplateAdLoaded(templateAd: MutableList<MMTemplateAd>?) {
        LogUtil.d(TAG, "native onTemplateAdLoaded")
        if (!templateAd.isNullOrEmpty()) {
            if (isFirstLoad) {
                isFirstLoad = false
                // The first round shows the ad at once instead of caching it, since showAd has
                // already supplied the container.
                templateAd[0].showAd(this)
            } else {
                adLifecycle?.onAdReady(this)
                mmTemplateAd = templateAd[0]
            }
        } else {
            adLifecycle?.onAdFailed(this, "null", "no ad")
        }
    }

    override fun onAdRenderFailed() {
        adLifecycle?.onAdFailed(this, "null", "onAdRenderFailed")
    }

    override fun onAdClicked() {
        adLifecycle?.onAdClick(this)
    }

    override fun onAdShow() {
        adLifecycle?.onAdShow(this)
    }

    override fun onAdDismissed() {
        adLifecycle?.onAdClose(this)
    }

    override fun onError(mmAdError: MMAdError?) {
        LogUtil.d(
            TAG,
            "native onError, errCode = ${mmAdError?.errorCode}, errMsg = ${mmAdError?.errorMessage}"
        )
        adLifecycle?.onAdFailed(
            this,
            mmAdError?.errorCode.toString(),
            mmAdError?.errorMessage ?: ""
        )
    }

    override fun onAdLoaded() {
        LogUtil.d(TAG, "native onAdLoaded")
    }
}
