/*
 * Drives one native ad through loading, showing, retrying and closing, choosing among the ad
 * sources kept by BaseAdControl. loadAd starts a single guarded load with a timeout. The source
 * callbacks onAdReady, onAdFailed, onAdShow and onAdClose then update three flags: isLoadingAd,
 * isAvailable and immediateShow. A show request made during a load is remembered in immediateShow
 * and replayed from onAdReady, and a show request with no ready ad starts a new load. View changes
 * are posted to the UI thread, and closing hides the container, reloads and restarts the native
 * schedule.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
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
import com.xm.cmycontrol.utils.UIHandler
import com.xm.cmycontrol.utils.getPx
import com.ym.sdk.utils.LogUtil
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

@Deprecated("no use")
class NativeAdControl : BaseAdControl<INativeAd>() {
    companion object {
        /**
         * These flags live in the companion object, so every instance shares them. They are
         * volatile because they are written both from ad callbacks and from lambdas posted to
         * UIHandler.
         */
        @Volatile
        private var isAvailable = false

        @Volatile
        private var immediateShow = false
    }

    /**
     * This is true while a load round runs. It is cleared by onAdReady, by onAdFailed once retries
     * stop, or by the timeOut task.
     */
    private val isLoadingAd = AtomicBoolean(false)
    private var adContainer: ViewGroup? = null
    private var containerView: View? = null
    private var ivClose: ImageView? = null
    private var flClose: FrameLayout? = null
    /**
     * Counts the failures in the current load round and is compared against adSourceNames.size to
     * stop retrying.
     */
    private var retryCount = 0
    private var scheduledFuture: ScheduledFuture<*>? = null
    /**
     * When empty, any source may show. When set, onAdReady rejects every source with a different
     * name.
     */
    private var specificAdName: String? = ""

    override fun loadAd() {
        // Because of compareAndSet, a call made while a load is running does nothing.
        if (isLoadingAd.compareAndSet(false, true)) {
            resetRetryCount()
            chooseAdSource(false)
            // The timeout is armed before loading, so a source that never calls back still
            // releases isLoadingAd.
            timeOut()
            loadCurrAd()
        }
    }

    @Synchronized
    override fun showAd(activity: Activity?, adPoint: String) {
        if (!isLoadingAd.get()) {
            specificAdName = ""
            showCurrAd(activity, adPoint, 0)
        } else {
            // Only the wish to show is kept. The adPoint passed here is not stored, so the replay
            // from onAdReady uses the previous this.adPoint.
            immediateShow = true
        }
    }

    @Synchronized
    override fun showAd(activity: Activity?, adPoint: String, adSource: String) {
        if (!isLoadingAd.get()) {
            specificAdName = adSource
            val delay: Long
            if (currAdSourceName == adSource) {
                delay = 0
            } else {
                // Switching sources also starts a load. The call returns false and nothing is
                // shown if the name is not listed.
                if (!chooseAdSourceByName(adSource)) return
                // The delayed check gives the newly chosen source 1500 to load before isAvailable
                // is read.
                delay = 1500
            }
            showCurrAd(activity, adPoint, delay)
        } else {
            immediateShow = true
        }
    }

    //load ad
    private fun loadCurrAd() {
        reportEvent("oncall", currAdSource?.posId ?: "")
        currAdSource?.loadAd()
    }

    //show ad
    private fun showCurrAd(activity: Activity?, adPoint: String, delay: Long) {
        this.adPoint = adPoint
        // After the delay, a ready ad is consumed by clearing isAvailable. Otherwise immediateShow
        // is set and a reload starts, so onAdReady shows the ad when it arrives.
        UIHandler.postDelay({
            if (isAvailable) {
                isAvailable = false
                //如果需要指定广告位需根据广告源名称显示
                if (TextUtils.isEmpty(specificAdName) || specificAdName == currAdSourceName) {
                    changeActivity(activity)
                    adContainer?.removeAllViews()
                    setAdContainerVisible()
                    currAdSource?.showAd(adContainer!!)
                }
            } else {
                immediateShow = true
                loadAd()
                startSchedule(adHolder.fusionData.time, adHolder.isStartSchedule)
            }
        }, delay)
    }

    override fun createAdContainer(customView: ViewGroup?, position: Position?) {
        // Views are built only for a non-null position, and mActivity must already be set.
        // customView is not used.
        if (position != null) {
            containerView = AppUtils.newNativeView(
                mActivity!!, position.marginLeft,
                position.marginTop, position.marginRight, position.marginBottom
            )
            adContainer = containerView?.findViewById(R.id.native_ad_container)
            ivClose = containerView?.findViewById(R.id.iv_close)
            flClose = containerView?.findViewById(R.id.fl_close)
            // The close button goes through onAdClose, which hides the container and reloads.
            ivClose?.setOnClickListener { onAdClose(currAdSource!!) }
        }
    }

    override fun addRewardCallBack(callBack: RewardCallBack) {
    }

    override fun startSchedule(time: Int, isStart: Boolean) {
        // The arguments are ignored. The time and enable flag are read from adHolder, and a
        // NativeThread is scheduled only when time is positive and scheduling is on.
        val t = adHolder.fusionData.time
        if (t > 0) {
            if (adHolder.isStartSchedule) {
                ScheduledManager.scheduleNative(NativeThread(), t)
            }
        }
    }

    override fun hideAd() {
        // Closes unless the container exists and is empty, so a null container also leads to
        // closeAd.
        if (!(adContainer != null && adContainer?.childCount == 0)) {
            closeAd()
        }
    }

    override fun myAdType(): String {
        return "native"
    }

    override fun onAdReady(adSource: IBaseAd) {
        super.onAdReady(adSource)
        // Example: specificAdName is "KS" and a source with another name reports ready. This is
        // treated as a failure, which moves the retry on to the next source.
        if (!TextUtils.isEmpty(specificAdName) && specificAdName != adSource.getADSourceName()) {
            onAdFailed(adSource, "null", "This advertisement source is not what we want")
            return
        }
        isAvailable = true
        isLoadingAd.set(false)
        resetRetryCount()
        if (immediateShow) {
            immediateShow = false
            showCurrAd(mActivity!!, adPoint, 0)
        }
    }

    override fun onAdShow(adSource: IBaseAd) {
        super.onAdShow(adSource)
        isAvailable = false
        // For source V, the close button is shown only when CMYSDK.ydk equals "99".
        if (adSource.adSourceName == ADSourceName.V && CMYSDK.ydk != "99") {
            return
        }
        if (adContainer != null && adContainer?.childCount!! > 0) {
            showCloseView()
        }
    }

    private fun showCloseView() {
        var flParams = flClose?.layoutParams
        var ivParams = ivClose?.layoutParams
        // The default "0" entries mean the current close sizes are kept.
        val arr = ArrayList<String>(3)
        for (i in 0..2) {
            arr.add("0")
        }
        if (currAdSourceName == ADSourceName.KS) {
            arr.clear()
            arr.addAll(adHolder.fusionData.ksx.split(","))
        } else if (currAdSourceName == ADSourceName.V) {
            arr.clear()
            arr.addAll(adHolder.fusionData.vx.split(","))
        }
        try {
            // Entry 0 sizes the close frame and entry 1 sizes the icon. For example, ksx "30,20"
            // gives a frame of 30 and an icon of 20 after getPx. Fewer than two entries, a zero,
            // or a non-number (caught below) leaves the sizes unchanged.
            if (arr.size > 1 && arr[0] != "0" && arr[1] != "0") {
                flParams?.width = arr[0].toInt().getPx().toInt()
                flParams?.height = arr[0].toInt().getPx().toInt()
                ivParams?.width = arr[1].toInt().getPx().toInt()
                ivParams?.height = arr[1].toInt().getPx().toInt()
            }
        } catch (e: NumberFormatException) {
        }
        // The layout params are reassigned on the UI thread so the views pick up the new sizes.
        UIHandler.post {
            flClose?.layoutParams = flParams
            ivClose?.layoutParams = ivParams
            flClose?.visibility = View.VISIBLE
        }
    }

    override fun onAdFailed(adSource: IBaseAd, errCode: String, errMsg: String) {
        super.onAdFailed(adSource, errCode, errMsg)
        retryCount++
        if (isOutOfSourceCount(retryCount) || adHolder.fusionData
                .advertisingModel == "e"
        ) {
            isLoadingAd.set(false)
        } else {
            chooseAdSource(true)
            loadCurrAd()
        }
    }

    override fun onAdClose(adSource: IBaseAd) {
        super.onAdClose(adSource)
        closeAd()
    }

    private fun closeAd() {
        hideAdContainer()
        loadAd()
        startSchedule(adHolder.fusionData.time, adHolder.isStartSchedule)
    }

    override fun onAdClick(adSource: IBaseAd) {
        super.onAdClick(adSource)
        // A click acts like pressing close, which hides and reloads, unless the container is
        // empty.
        if (!(adContainer != null && adContainer?.childCount == 0)) {
            ivClose?.performClick()
        }
    }

    /**
     * Moves the ad container to the given activity if it differs from the current one
     *
     * @param activity 上下文
     */
    private fun changeActivity(activity: Activity?) {
        if (activity != null && activity != mActivity) {
            LogUtil.d("cmy", "native change activity")
            removeAdContainer()
            mActivity = activity
            createAdContainer(null, adHolder.position)
        }
    }

    /**
     * remove add container
     */
    private fun removeAdContainer() {
        // The parent is read before posting. The view is hidden at once and detached later on the
        // UI thread.
        val parent = containerView?.parent
        containerView?.visibility = View.GONE
        if (parent != null) {
            UIHandler.post {
                (parent as ViewGroup).removeView(containerView)
            }
        }
    }

    private fun setAdContainerVisible() {
        isShowNative = true
        UIHandler.post { containerView?.visibility = View.VISIBLE; adContainer?.visibility =
            View.VISIBLE
        }
    }

    private fun hideAdContainer() {
        isShowNative = false
        // The background is reset at once, while the visibility changes wait for the UI thread.
        adContainer?.setBackgroundColor(Color.TRANSPARENT)
        UIHandler.post {
            if (containerView?.visibility == View.VISIBLE) {
                containerView?.visibility = View.GONE
                flClose?.visibility = View.GONE
            }
        }
    }

    /***
     * Set timeout for current show type
     */
    private fun timeOut() {
        // Any earlier timeout is cancelled. compareAndSet clears the flag only if the load is
        // still marked as running.
        scheduledFuture?.cancel(false)
        scheduledFuture = ScheduledManager.scheduler({
            isLoadingAd.compareAndSet(true, false)
        }, 10)
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    private fun isOutOfSourceCount(retryCount: Int): Boolean {
        return retryCount >= adSourceNames.size
    }

    private fun chooseAdSourceByName(name: String): Boolean {
        // Steps chooseAdSource(true) at most adSourceNames.size times and loads the first time the
        // current name matches. Returns false if the name is unlisted, a load is running, or no
        // match is reached.
        if (adSourceNames.contains(name)) {
            if (!isLoadingAd.get()) {
                val maxRetryCount = adSourceNames.size - 1
                if (maxRetryCount >= 0) {
                    for (i in 0..maxRetryCount) {
                        chooseAdSource(true)
                        if (currAdSourceName == name) {
                            loadCurrAd()
                            return true
                        }
                    }
                }
            }
        }
        return false
    }
}
