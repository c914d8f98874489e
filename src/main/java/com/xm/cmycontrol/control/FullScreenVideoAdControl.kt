/*
 * Full-screen video ads from several sources load in parallel, report readiness through onAdReady
 * and wait in availableQueue until showAd takes one out and shows it on the UI thread. If nothing
 * is ready, showAd reports "RR" to Unity and starts another load. Closing an ad reloads sources
 * and repeats the last startSchedule call.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.view.ViewGroup

import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.adsource.IFullScreenVideoAd
import com.xm.cmycontrol.callback.RewardCallBack
import com.xm.cmycontrol.time.FullScreenThread
import com.xm.cmycontrol.time.ScheduledManager
import com.xm.cmycontrol.utils.UIHandler
import com.ym.sdk.utils.LogUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FullScreenVideoAdControl : BaseAdControl<IFullScreenVideoAd>() {

    /**
     * Holds ready sources paired with their index in adSources: onAdReady adds them and showAd
     * removes them.
     */
    private val availableQueue = AvailableQueue()

    /**
     * Stores the last isStart passed to startSchedule, even when time is 0, so onAdClose can
     * repeat the same call.
     */
    private var isStartSchedule = false

    override fun loadAd() {
        GlobalScope.launch (Dispatchers.Default){
            // Each source loads in its own child coroutine, so loads run at the same time. A
            // source already found in availableQueue is not loaded again.
            adSources.forEachIndexed { index, baseAd->
                if (!availableQueue.contains(AvailableAd(index, baseAd))) {
                    launch {
                        reportEvent("oncall", baseAd.posId, baseAd.adSourceName)
                        baseAd.loadAd()
                    }
                }
            }
        }
    }

    /**
     * Synchronized so two show calls cannot both pass the peek check and then race on poll.
     */
    @Synchronized
    override fun showAd(activity: Activity?, adPoint: String) {
        if (availableQueue.peek() != null) {
            this.adPoint = adPoint
            (availableQueue.poll()?.adSource as? IFullScreenVideoAd)?.run {
                showCurrAd(this)
            }
        } else {
            reportToUnity("RR", adType, adPoint)
            loadAd()
        }
    }

    @Synchronized
    override fun showAd(activity: Activity?, adPoint: String, adSource: String) {
        if (availableQueue.peekAvailableAdByName(adSource) != null) {
            this.adPoint = adPoint
            (availableQueue.pollAvailableAdByName(adSource)?.adSource as? IFullScreenVideoAd)?.run {
                showCurrAd(this)
            }
        } else {
            reportToUnity("RR", adType, adPoint)
            loadAd()
        }
    }

    private fun showCurrAd(fullVideoAd:IFullScreenVideoAd){
        currAdSource = fullVideoAd
        UIHandler.post {
            fullVideoAd.showAd()
        }
    }

    override fun hideAd() {}

    override fun startSchedule(time:Int,isStart:Boolean) {
        LogUtil.d("cmy", "fullScreen 定时任务时间间隔为 time = $time, 0则不开启定时任务")
        isStartSchedule = isStart
        if (time > 0 && isStart) {
            this.time = time
            ScheduledManager.scheduleFullVideo(FullScreenThread(this),time)
        }
    }

    override fun createAdContainer(adContainer: ViewGroup?, position: Position?) {}

    override fun myAdType(): String {
        return "fullScreenVideo"
    }

    override fun onAdReady(adSource: IBaseAd) {
        super.onAdReady(adSource)
        // The index lets loadAd match this entry against adSources on its next pass.
        val available = AvailableAd(adSources.indexOf(adSource), adSource)
        availableQueue.offer(available)
    }

    override fun onAdShow(adSource: IBaseAd) {
        super.onAdShow(adSource)
        isShowVideo = true
    }

    override fun onAdClose(adSource: IBaseAd) {
        super.onAdClose(adSource)
        loadAd()
        isShowVideo = false
        // Repeats the last startSchedule arguments, so the timer starts again only if it was
        // enabled before this ad showed.
        startSchedule(time,isStartSchedule)
    }

    override fun addRewardCallBack(callBack: RewardCallBack) {
    }

}
