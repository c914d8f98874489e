/*
 * Wraps a self-rendered feed ad unit behind INativeAd. loadAd fetches one ad, onFeedAdLoaded
 * caches the first result and reports it ready, and showAd fills a layout with that ad's text and
 * image before placing it in the caller's container. The layout is inflated once and reused across
 * shows; each show rebinds its fields and registers it with the SDK again. SDK show, click and
 * error callbacks are passed on to the AdLifecycle set in init, which must run before loading
 * because the feed object is lateinit.
 */
package com.xm.newcmysdk.ad.xm

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.feedad.MMAdFeed
import com.xiaomi.ad.mediation.feedad.MMFeedAd
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.INativeAd
import com.xm.xmad.R
import com.ym.sdk.utils.LogUtil

class NativeLarge : INativeAd, MMAdFeed.FeedAdListener, MMFeedAd.FeedAdInteractionListener {
    private lateinit var mAdFeed: MMAdFeed
    private var mFeedAd: MMFeedAd? = null
    private var posId = ""
    private var adContainer: ViewGroup? = null
    private var adLifecycle: AdLifecycle? = null
    private var mActivity: Activity? = null

    //自渲染布局
    private var nativeView: View? = null
    private var mAdViewContainer: ViewGroup? = null
    private var mAdContent: ViewGroup? = null
    private var isFirstLoad = true
    private var adConfig: MMAdConfig? = null
    override fun getPosId(): String {
        return posId
    }

    override fun getADSourceName(): String {
        return AD_SOURCE_NAME
    }

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.posId = posId
        this.adLifecycle = adLifecycle
        mActivity = activity
        mAdFeed = MMAdFeed(activity, posId)
        mAdFeed.onCreate()
        LogUtil.d(TAG, "NativeLarge init:$posId")
    }

    override fun loadAd() {
        LogUtil.d(TAG, "NativeLarge loadAd")
        // A fresh config is built on every load, asking for a single ad at 240 by 240.
        initAdConfig()
        mAdFeed.load(adConfig, this)
    }

    override fun showAd(adContainer: ViewGroup) {
        this.adContainer = adContainer
        // Inflated with attachToRoot false, so it joins the container only later, in renderAd.
        if (nativeView == null) {
            nativeView = LayoutInflater.from(mActivity)
                .inflate(R.layout.nativa_ad_large, adContainer, false)
        }
        renderAd(adContainer)
    }

    override fun onFeedAdLoaded(list: MutableList<MMFeedAd>?) {
        isFirstLoad = false
        // A null or empty list is reported as a failure and leaves any previously cached ad in
        // place.
        if (list == null || list.size == 0) {
            adLifecycle?.onAdFailed(this, "-100", "广告数据为空")
            return
        }
        mFeedAd = list[0]
        adLifecycle?.onAdReady(this)
        LogUtil.d(TAG, "NativeLarge onFeedAdLoaded:$list")
    }

    override fun onFeedAdLoadError(mmAdError: MMAdError?) {
        LogUtil.d(
            TAG, "NativeLarge onTemplateAdLoadError, errCode = " + mmAdError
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

    override fun onAdShown(feedAd: MMFeedAd?) {
//        展示
        adLifecycle?.onAdShow(this)
    }

    override fun onAdClicked(feedAd: MMFeedAd?) {
//        点击
        adLifecycle?.onAdClick(this)
    }

    override fun onAdError(feedAd: MMFeedAd?, mmAdError: MMAdError?) {
        LogUtil.e(
            TAG,
            "NativeLarge  onError, errCode = ${mmAdError?.errorCode}, errMsg = ${mmAdError?.errorMessage}"
        )
        adLifecycle?.onAdFailed(
            this,
            mmAdError?.errorCode.toString(),
            mmAdError?.errorMessage ?: ""
        )
    }

    private fun initAdConfig() {
        adConfig = MMAdConfig()
        adConfig?.imageWidth = 240
        adConfig?.imageHeight = 240
        adConfig?.adCount = 1
    }

    private fun renderAd(container: ViewGroup) {
        val clickViewList: MutableList<View> = ArrayList()
        val params = FrameLayout.LayoutParams(0, 0)
        // Shows nothing when no ad has loaded or the layout is missing, and the container is left
        // untouched.
        val feedAd: MMFeedAd = mFeedAd ?: return
        val rootView: View = nativeView ?: return
        mAdViewContainer = rootView.findViewById<ViewGroup>(R.id.view_ad_container)
        val adContent = rootView.findViewById<ViewGroup>(R.id.view_ad_view)
        mAdContent = adContent
        // The ad content view is the only view registered as clickable.
        clickViewList.add(adContent)
        val titleTV = rootView.findViewById<TextView>(R.id.title_tv)
        // Falls back to the description when the title is null; the description line is blank when
        // the description is null.
        titleTV.text = feedAd.title ?: feedAd.description
        val descTv = rootView.findViewById<TextView>(R.id.desc_tv)
        descTv.text = feedAd.description ?: ""
        rootView.findViewById<TextView>(R.id.click_bn).text = "点击下载"
        val img = rootView.findViewById<ImageView>(R.id.img_iv)
        // The image and its debug log are handled only when the ad carries at least one image, and
        // only the first image is displayed.
        if (feedAd.imageList.size > 0) {
            Glide.with(mActivity!!).load(feedAd.imageList[0].url).into(img)
            LogUtil.d(
                TAG, """
    自渲染广告内容:
    adLogo: ${feedAd.adLogo} 
    brand: ${feedAd.brand} 
    ctaText: ${feedAd.ctaText} 
    description: ${feedAd.description} 
    interactionType: ${feedAd.interactionType} 
    icon: ${feedAd.icon} 
    imageList: ${feedAd.imageList[0].url} 
    title: ${feedAd.title} 

    """.trimIndent()
            )
        }
        // Binds the filled layout to the ad and passes this object as the interaction listener
        // that receives the show, click and error callbacks.
        feedAd.registerView(
            mActivity,
            mAdViewContainer,
            mAdContent,
            clickViewList,
            null,
            params,
            this,
            null
        )
        container.removeAllViews()
        (rootView.parent as? ViewGroup)?.removeView(rootView)
        container.addView(rootView)
    }
}
