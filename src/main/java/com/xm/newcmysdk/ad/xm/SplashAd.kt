/*
 * Adapts the mediation SDK's splash ad to the ISplashAd contract. init only creates the MMAdSplash
 * object. Loading is deferred to showAd, because the config needs the activity and the container
 * view that the ad renders into. Show, click, dismiss and error callbacks are forwarded to the
 * AdLifecycle. init must run before showAd.
 */
package com.xm.newcmysdk.ad.xm

import android.app.Activity
import android.view.ViewGroup

import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.splashad.MMAdSplash
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.ISplashAd
import com.ym.sdk.utils.LogUtil

class SplashAd: ISplashAd,MMAdSplash.SplashAdInteractionListener  {
   private lateinit var mSplashAd:MMAdSplash
    private var posId = ""
    private var adLifecycle: AdLifecycle? = null
    private lateinit var adConfig:MMAdConfig
    override fun getPosId(): String {
        return posId
    }

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d(TAG, "call init splash, id: $posId")
        this.posId = posId
        this.adLifecycle = adLifecycle
        mSplashAd= MMAdSplash(activity,posId)
        mSplashAd.onCreate()
    }

    override fun loadAd() {
        // 开屏广告在showAd中加载
    }

    override fun showAd(activity: Activity, adContainer: ViewGroup) {
        // The config is rebuilt on each showAd, so every call uses that call's activity and
        // container.
        initAdConfig(activity,adContainer)
        mSplashAd.load(adConfig,this)
    }

    override fun getADSourceName(): String {
        return AD_SOURCE_NAME
    }
    // 构建开屏广告配置
    private fun initAdConfig(activity: Activity, adContainer: ViewGroup){
        adConfig= MMAdConfig().apply {
        //是否允许DeepLink唤起
            supportDeeplink=true
        //设置广告的尺寸，单位为像素值，不要使用dp。
            imageHeight=1920
            imageWidth=1080
            viewWidth=1080
            viewHeight=1920
            splashAdTimeOut=3000
            setSplashActivity(activity)
            setSplashContainer(adContainer)
        }
    }
    override fun onAdClicked() {//广告点击回调
        adLifecycle?.onAdClick(this)
    }

    override fun onAdSkip() {//广告跳过回调
        // A skip is only logged; it is not reported to the lifecycle.
        LogUtil.d(TAG, "splash onAdSkip")
    }

    override fun onAdShow() {//广告展示回调
        adLifecycle?.onAdShow(this)
    }

    override fun onAdDismissed() {//广告结束
        adLifecycle?.onAdClose(this)
    }

    override fun onError(mmAdError: MMAdError?) {//广告错误回调
        LogUtil.e(TAG, "native onError, errCode = ${mmAdError?.errorCode}, errMsg = ${mmAdError?.errorMessage}")
        // As in the reward adapter, a null error yields code "null" and an empty message.
        adLifecycle?.onAdFailed(this,mmAdError?.errorCode.toString(),mmAdError?.errorMessage?:"")
    }

}
