/*
 * Adapts the mediation SDK's reward video ad to the IRewardVideoAd contract and reports every SDK
 * event to the AdLifecycle given at init. init builds the MMAdRewardVideo loader and its config.
 * loadAd requests an ad, and a successful load callback stores the MMRewardVideoAd and registers
 * this object as its interaction listener. showAd then plays the stored ad. Calls must follow the
 * order init, loadAd, showAd, because the loader and config are lateinit and are only set by init.
 */
package com.xm.newcmysdk.ad.xm

import android.app.Activity

import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IRewardVideoAd
import com.ym.sdk.utils.LogUtil


class RewardAd: IRewardVideoAd,MMAdRewardVideo.RewardVideoAdListener,
    MMRewardVideoAd.RewardVideoAdInteractionListener{
    private var posId = ""
    /**
     * Set only in init, so calling loadAd before init throws UninitializedPropertyAccessException.
     */
    private lateinit var rewardVideoAd: MMAdRewardVideo
    /**
     * Filled only by onRewardVideoAdLoaded with a non-null ad; while it is null, showAd has
     * nothing to play.
     */
    private var mmRewardVideoAd: MMRewardVideoAd? = null
    private var mActivity: Activity? = null
    private var adLifecycle: AdLifecycle? = null
    private lateinit var adConfig: MMAdConfig
    override fun getPosId(): String {
        return posId
    }

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d(TAG, "call init reward, id: $posId")
        this.posId = posId
        this.adLifecycle = adLifecycle
        mActivity = activity
        rewardVideoAd = MMAdRewardVideo(mActivity,posId)
        // The loader is created and has onCreate called before any load request uses it.
        rewardVideoAd.onCreate()
        // Must run after mActivity is assigned, because initAdConfig dereferences mActivity with
        // !!.
        initAdConfig()
    }

    override fun loadAd() {
        LogUtil.d(TAG, "call load reward, id: $posId")
        rewardVideoAd.load(adConfig,this)
    }

    override fun showAd() {
        LogUtil.d(TAG, "call show reward, id: $posId")
        // Showing before a successful load is reported as rewardFailed rather than being ignored.
        if (mmRewardVideoAd != null) {
            mmRewardVideoAd!!.showAd(mActivity)
        }else{
            adLifecycle?.rewardFailed(this)
        }
    }

    override fun getADSourceName(): String {
        return AD_SOURCE_NAME
    }
    // 构建激励视频广告配置
    private fun initAdConfig(){
        adConfig= MMAdConfig().apply {
        //是否允许DeepLink唤起
            supportDeeplink=true
        //设置广告的尺寸，单位为像素值，不要使用dp。
            imageHeight=1920
            imageWidth=1080
            viewWidth=1080
            viewHeight=1920
            rewardCount=5
            rewardName="金币"
            // 设置应用的用户id
            userId="sampleuser123"
            // The video plays in the activity passed to init.
            setRewardVideoActivity(mActivity!!)
        }
    }

    override fun onRewardVideoAdLoadError(mmAdError: MMAdError?) {//激励视频广告加载失败回调
        LogUtil.e(TAG, "reward load onError, errCode = ${mmAdError?.errorCode}, errMsg = ${mmAdError?.errorMessage}")
        // If mmAdError is null, the code becomes the string "null" through toString on a null
        // value, and the message becomes empty.
        adLifecycle?.onAdFailed(this,mmAdError?.errorCode.toString(),mmAdError?.errorMessage?:"")
    }

    override fun onRewardVideoAdLoaded(mmRewardVideoAd: MMRewardVideoAd?) {//激励视频广告加载成功
        LogUtil.d(TAG, "reward onRewardVideoAdLoaded")
        if (mmRewardVideoAd!=null){
            this.mmRewardVideoAd=mmRewardVideoAd
            // Without this registration, the show, click, reward and close callbacks below never
            // reach the lifecycle.
            this.mmRewardVideoAd?.setInteractionListener(this)
            adLifecycle?.onAdReady(this)
        }else{
            // A success callback without an ad is treated as a load failure with code "null" and
            // message "no ad".
            adLifecycle?.onAdFailed(this,"null","no ad")
        }

    }

    override fun onAdClicked(rewardVideoAd: MMRewardVideoAd?) {//广告点击
        LogUtil.d(TAG, "reward onAdClicked")
        adLifecycle?.onAdClick(this)
    }

    override fun onAdVideoComplete(rewardVideoAd: MMRewardVideoAd?) {//视频播放完成
        // Completion alone does not grant anything; only onAdReward calls getReward.
        LogUtil.d(TAG, "reward onAdVideoComplete")
    }

    override fun onAdVideoSkipped(rewardVideoAd: MMRewardVideoAd?) {//视频播放跳过
        LogUtil.d(TAG, "reward onAdVideoSkipped")
        // A skipped video counts as a lost reward.
        adLifecycle?.rewardFailed(this)
    }

    override fun onAdShown(rewardVideoAd: MMRewardVideoAd?) {//广告展示
        LogUtil.d(TAG, "reward onAdShown")
        adLifecycle?.onAdShow(this)
    }

    override fun onAdClosed(rewardVideoAd: MMRewardVideoAd?) {//广告关闭
        LogUtil.d(TAG, "reward onAdClosed")
        adLifecycle?.onAdClose(this)
    }

    override fun onAdReward(rewardVideoAd: MMRewardVideoAd?, reward: MMAdReward?) {//激励广告发放，实现激励功能
        LogUtil.d(TAG, "reward onAdReward")
        adLifecycle?.getReward(this)
    }

    override fun onAdError(rewardVideoAd: MMRewardVideoAd?, mmAdError: MMAdError?) {//激励视频广告展示错误回调
        LogUtil.e(TAG, "reward show onError, errCode = ${mmAdError?.errorCode}, errMsg = ${mmAdError?.errorMessage}")
        adLifecycle?.onAdFailed(this,mmAdError?.errorCode.toString(),mmAdError?.errorMessage?:"")
        // A show error is reported twice, once as a general ad failure and once as a lost reward.
        adLifecycle?.rewardFailed(this)
    }
}
