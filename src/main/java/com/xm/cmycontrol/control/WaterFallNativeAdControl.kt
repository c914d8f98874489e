/*
 * Drives a waterfall of native ad sources and shows one in an overlay view. loadAd starts every
 * source that the available queue does not already hold, and onAdReady puts each source that
 * becomes ready into that queue. showAd takes a ready source from the queue and draws it on the UI
 * thread. If none is ready, it sets immediateShowAd so that the next ready source is shown as soon
 * as it arrives. Closing, clicking or hiding empties the container, reloads all sources and
 * restarts the schedule.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.xm.cmycontrol.CMYSDK
import com.xm.cmycontrol.R
import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.adsource.INativeAd
import com.xm.cmycontrol.callback.RewardCallBack
import com.xm.cmycontrol.time.NativeThread
import com.xm.cmycontrol.time.ScheduledManager
import com.xm.cmycontrol.utils.AppUtils
import com.xm.cmycontrol.utils.getPx
import com.xm.cmycontrol.utils.UIHandler
import com.ym.sdk.utils.LogUtil

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WaterFallNativeAdControl : BaseAdControl<INativeAd>() {

    /**
     * containerView is the root view built for the current activity, and adContainer is the slot
     * inside it where the ad source draws itself.
     */
    private var containerView: View?= null
    private var adContainer:ViewGroup?=null

    /**
     * These views form the close button; showCloseView sizes them for each source.
     */
    private var ivClose:ImageView?= null
    private var flClose:FrameLayout?=null

    /**
     * 可用的队列
     */
    private val availableQueue = AvailableQueue()

    /**
     * 若没有广告读取后立即展示广告标志
     */
    private val immediateShowAd = AtomicBoolean(false)


    override fun myAdType(): String {
        return "native"
    }

    override fun loadAd() {
        // Each source loads in its own child coroutine on the Default dispatcher, so sources load
        // at the same time and not in waterfall order.
        GlobalScope.launch(Dispatchers.Default) {
            adSources.forEachIndexed { index, iBaseAd ->
                val availableAd =
                    AvailableAd(index, iBaseAd)
                // A source is skipped when the queue reports it already holds an AvailableAd with
                // the same index and source.
                if (!availableQueue.contains(availableAd)) {
                    launch {
                        reportEvent("oncall", iBaseAd.posId, iBaseAd.adSourceName)
                        iBaseAd.loadAd()
                    }
                }
            }
        }
    }

    @Synchronized
    override fun showAd(activity: Activity?, adPoint: String) {
        // peek and poll run under the same lock, which also guards the by-name variant.
        if (availableQueue.peek() != null) {
            //获取广告点
            this.adPoint = adPoint
            val availableAd = availableQueue.poll()
            availableAd?.adSource?.let {
                if (it is INativeAd) {

                    showCurrAd(activity,  it)
                }
            }

        }  else {
            // 广告队列中没有可用广告，再加载一次
            reportToUnity("RR", adType, adPoint)
            // The flag is set only if it was clear. onAdReady clears it with the opposite
            // compareAndSet, so after a miss only the first ready source triggers a show.
            immediateShowAd.compareAndSet(false, true)
            loadAd()
        }
    }

    @Synchronized
    override fun showAd(activity: Activity?, adPoint: String, adSource: String) {
        // This works like showAd, but it only takes a queued ad whose source matches adSource.
        if (availableQueue.peekAvailableAdByName(adSource) != null) {
            this.adPoint = adPoint
            val availableAd = availableQueue.pollAvailableAdByName(adSource)
            availableAd?.adSource?.let {
                if (it is INativeAd) {
                    showCurrAd(activity, it)
                }
            }
        } else {
            reportToUnity("RR", adType, adPoint)
            immediateShowAd.compareAndSet(false, true)
            loadAd()
        }
    }

    private fun showCurrAd(activity: Activity?, nativeAd: INativeAd) {
        // currAdSource is set before the UI post, because the close button and showCloseView read
        // it later.
        currAdSource = nativeAd
        currAdSourceName = nativeAd.adSourceName
        UIHandler.post {
            // On the UI thread, changeActivity may first rebuild the container. adContainer must
            // exist by then, so createAdContainer must already have run with a non-null position.
            changeActivity(activity)
            adContainer?.removeAllViews()
            setAdContainerVisible()
            nativeAd.showAd(adContainer!!)
        }
    }




    override fun startSchedule(index: Int, isStart: Boolean) {
        val time = adHolder.fusionData.time

        // The schedule uses adHolder's time and flag instead of the index and isStart arguments.
        // It schedules a NativeThread only when the time is positive and scheduling is enabled.
        if (time > 0 && adHolder.isStartSchedule) {
            ScheduledManager.scheduleNative(
                NativeThread(),time
            )
        }
    }

    override fun createAdContainer(adContainer: ViewGroup?, position: Position?) {
        // Nothing is built when position is null. The adContainer argument is not used, and
        // mActivity must be set.
        position?.let {
            containerView = AppUtils.newNativeView(mActivity!!,
                it.marginLeft,
                it.marginTop,
                it.marginRight,
                it.marginBottom
            )
            this.adContainer = containerView?.findViewById(R.id.native_ad_container)
            ivClose = containerView?.findViewById<ImageView>(R.id.iv_close)
            flClose = containerView?.findViewById<FrameLayout>(R.id.fl_close)
            // Debug builds tint the close area so it can be seen.
            if (LogUtil.isDebug) {
                flClose?.setBackgroundColor(Color.parseColor("#4DFFF3B6"))
                ivClose?.setBackgroundColor(Color.parseColor("#A12E28"))
            }
            ivClose?.setOnClickListener {
                onAdClose(currAdSource!!)
            }
        }

    }

    override fun hideAd() {
        // A null adContainer also gives a result different from 0, so closeAd runs then as well.
        if (adContainer?.childCount != 0) {
            closeAd()
        }
    }

    override fun onAdReady(adSource: IBaseAd) {
        super.onAdReady(adSource)
        //将可用的广告加入可用队列中
        val availableAd = AvailableAd(adSources.indexOf(adSource), adSource)
        availableQueue.offer(availableAd)
        // For example, after showAd misses, the flag is true, so the first source that becomes
        // ready is queued and then shown right away.
        if (immediateShowAd.compareAndSet(true, false)) {
            showAd(mActivity, adPoint)
        }
    }

    override fun onAdShow(adSource: IBaseAd) {
        super.onAdShow(adSource)

        // For source V, the close view is shown only when CMYSDK.ydk is "99".
        if(adSource.adSourceName == ADSourceName.V && CMYSDK.ydk != "99") {
            return
        }
        adContainer?.let {
            if (it.childCount > 0) {
                showCloseView()

            }
        }
    }

    private fun showCloseView() {
        val flParams = flClose?.layoutParams
        val ivParams = ivClose?.layoutParams

        // The list defaults to three "0" values, so sources not named below keep their current
        // close sizes. Source O reads xmx, the same setting as XM.
        val data = ArrayList<String>(3)
        for (i in 0..2) {
            data.add("0")
        }
        when (currAdSourceName) {
            ADSourceName.V -> {
                data.clear()
                data.addAll(adHolder.fusionData.vx.split(","))
            }

            ADSourceName.KS -> {
                data.clear()
                data.addAll(adHolder.fusionData.ksx.split(","))
            }

            ADSourceName.XM -> {
                data.clear()
                data.addAll(adHolder.fusionData.xmx.split(","))
            }

            ADSourceName.O -> {
                data.clear()
                data.addAll(adHolder.fusionData.xmx.split(","))
            }
        }
            try {
                // data[0] sizes the close frame and data[1] sizes the icon, each converted with
                // getPx. For example, "30,20" gives a frame of getPx(30) and an icon of getPx(20).
                if (data[0] != "0" && data[1] != "0") {
                    flParams?.width = getPx(data[0].toInt()).toInt()
                    flParams?.height = getPx(data[0].toInt()).toInt()
                    ivParams?.width = getPx(data[1].toInt()).toInt()
                    ivParams?.height = getPx(data[1].toInt()).toInt()
                }
            } catch (e: NumberFormatException) {
            }
        // The params are assigned again on the UI thread so the new sizes are laid out.
        UIHandler.post {
            flClose?.layoutParams = flParams
            ivClose?.layoutParams = ivParams
            flClose?.visibility = View.VISIBLE
        }

    }

    override fun onAdClose(adSource: IBaseAd) {
        super.onAdClose(adSource)
        closeAd()
    }

    /**
     * Hiding comes first, then every source reloads, then the refresh schedule starts again.
     */
    private fun closeAd() {
        hideAdContainer()
        loadAd()
        startSchedule(adHolder.fusionData.time,adHolder.isStartSchedule)
    }

    override fun onAdClick(adSource: IBaseAd) {
        super.onAdClick(adSource)
        if (adContainer?.childCount != 0) {
            // A click closes the ad and reports "closed" to Unity, all on the UI thread.
            UIHandler.post {
                closeAd()
                reportToUnity("closed", "native", adPoint)
            }
        }
    }

    override fun addRewardCallBack(callBack: RewardCallBack) {

    }

    private fun changeActivity(activity:Activity?) {
        // The container is rebuilt only for a non-null activity that differs from the current one,
        // and it uses adHolder.position.
        if (activity != null && activity != mActivity) {
            LogUtil.d(
                "cmy",
                "native change activity"
            )
            removeAdContainer()
            mActivity = activity
            createAdContainer(null, adHolder.position)
        }
    }

    private fun removeAdContainer() {
        val parent = containerView?.parent
        // The view is hidden at once, but detaching it from its parent waits for the UI thread.
        containerView?.visibility =View.GONE
        if (parent != null) {
            UIHandler.post {
                (parent as ViewGroup).removeView(containerView)
            }

        }
    }

    private fun setAdContainerVisible() {
        // isShowNative changes at once, before the posted view update runs.
        isShowNative = true
        UIHandler.post {
            containerView?.visibility = View.VISIBLE
            adContainer?.visibility = View.VISIBLE
        }

    }

    private fun hideAdContainer() {
        isShowNative = false
        UIHandler.post {
            adContainer?.setBackgroundColor(Color.TRANSPARENT)
            adContainer?.removeAllViews()
            if (containerView?.visibility == View.VISIBLE) {
                containerView?.visibility = View.GONE
                flClose?.visibility = View.GONE
            }
        }

    }

}
