/*
 * Manages rewarded video ads by loading every configured ad source in the background and keeping
 * the ones that report ready in a queue. onAdReady adds a source to availableQueue, and either
 * showAd overload takes one out, records it as currAdSource and shows it on the UI thread. If
 * nothing is ready, the caller gets rewardFailed and a new load starts. When an ad closes, loading
 * starts again and the periodic schedule is re-armed with the stored isStartSchedule flag. Reward
 * results pass straight through to the single registered RewardCallBack.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.view.ViewGroup
import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.adsource.IRewardVideoAd
import com.xm.cmycontrol.callback.RewardCallBack
import com.xm.cmycontrol.time.RewardVideoThread
import com.xm.cmycontrol.time.ScheduledManager
import com.xm.cmycontrol.utils.UIHandler
import com.ym.sdk.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardVideoAdControl : BaseAdControl<IRewardVideoAd>() {


    /**
     * Holds ready sources wrapped with their index in adSources; onAdReady fills it and the showAd
     * overloads drain it.
     */
    private val availableQueue = AvailableQueue()

    private var callBack: RewardCallBack? = null
    private var isStartSchedule = false

    override fun myAdType(): String {
        return "rewardVideo"
    }

    override fun loadAd() {

        GlobalScope.launch(Dispatchers.Default) {
            adSources.forEachIndexed { index, it ->
                val availableAd = AvailableAd(index, it)
                //AvailableQueue中不包含才加载
                if (!availableQueue.contains(availableAd)) {
                    if (it.adSourceName == ADSourceName.O) {
                        LogUtil.d("cmy", "delay loadAd source:${it.adSourceName}")
                        // The delay suspends the outer loop itself, so every source after an O
                        // source also starts its load at least one second later.
                        delay(1000)
                    }
                    // Each load runs in its own child coroutine so a slow source does not hold up
                    // the loop.
                    this.launch {
                        reportEvent("oncall", it.posId, it.adSourceName)
                        it.loadAd()
                    }
                }
            }
        }
    }

    /**
     * Both showAd overloads lock on this controller, so two concurrent calls cannot take the same
     * ad from the queue.
     */
    @Synchronized
    override fun showAd(activity: Activity?, adPoint: String) {
        if (availableQueue.peek() != null) {
            this.adPoint = adPoint
            val availableAd = availableQueue.poll()
            val rewardAd = availableAd?.adSource
            if (rewardAd is IRewardVideoAd) {
                showCurrAd(rewardAd)
            }

        } else {
            reportToUnity("RR", adType, adPoint)
            callBack?.rewardFailed("")
            loadAd()
        }
    }

    @Synchronized
    override fun showAd(activity: Activity?, adPoint: String, adSource: String) {
        if (availableQueue.peekAvailableAdByName(adSource) != null) {

            this.adPoint = adPoint
            val availableAd = availableQueue.pollAvailableAdByName(adSource)
            val rewardAd = availableAd?.adSource
            if (rewardAd is IRewardVideoAd) {
                showCurrAd(rewardAd)
            }

        } else {
            reportToUnity("RR", adType, adPoint)
            callBack?.rewardFailed("")
            loadAd()
        }
    }


    private fun showCurrAd(rewardAd: IRewardVideoAd) {
        // currAdSource is set before the show is posted, so it already names this ad when the UI
        // thread runs showAd.
        currAdSource = rewardAd
        UIHandler.post {
            rewardAd.showAd()
        }

    }

    override fun createAdContainer(adContainer: ViewGroup?, position: Position?) {
    }

    override fun addRewardCallBack(callBack: RewardCallBack) {
        this.callBack = callBack
    }

    override fun hideAd() {
    }

    override fun startSchedule(time: Int, isStart: Boolean) {
        LogUtil.d("cmy", "reward 定时任务时间间隔为 time = $time, 0 则不开启定时任务")
        this.isStartSchedule = isStart
        // A time of 0 or isStart false schedules nothing, but the flag is still stored for
        // onAdClose to reuse.
        if (time > 0 && isStart) {
            ScheduledManager.scheduleRewardVideo(RewardVideoThread(this), time)
        }
    }

    override fun onAdReady(adSource: IBaseAd) {
        super.onAdReady(adSource)
        // indexOf gives -1 if the source is not in adSources.
        val availableAd = AvailableAd(adSources.indexOf(adSource), adSource)
        availableQueue.offer(availableAd)
    }

    override fun onAdShow(adSource: IBaseAd) {
        super.onAdShow(adSource)
        isShowVideo = true
    }

    override fun onAdClose(adSource: IBaseAd) {
        super.onAdClose(adSource)
        // Reloading on close refills the queue for the next show, and the schedule is re-armed
        // with the inherited time value.
        loadAd()
        isShowVideo = false
        startSchedule(time, isStartSchedule)
    }

    override fun getReward() {
        callBack?.getReward()
    }

    override fun rewardFailed() {
        callBack?.rewardFailed("")
    }
}
