/*
 * Shows a splash ad in a supplied container and moves to another ad source when one fails. A
 * showAd call resets the retry count, reports an "oncall" event and shows the current source; the
 * named overload first rotates the sources until the requested one is current. onAdFailed counts
 * failures, picks the next source and shows again, and it reports failure once the count reaches
 * the number of source names. Show, close and click events are passed on to the SplashCallBack.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.adsource.ISplashAd
import com.xm.cmycontrol.callback.RewardCallBack
import com.xm.cmycontrol.callback.SplashCallBack

class SplashAdControl(
    private var adContainer: ViewGroup,
    private val callBack: SplashCallBack
) :
    BaseAdControl<ISplashAd>() {

    /**
     * Counts failed attempts since the last showAd or successful show; it bounds the fallback in
     * onAdFailed.
     */
    var retryNum = 0

    /**
     * Empty means any source may be used; otherwise only the named source may be shown.
     */
    var specifyAdSource = ""

    override fun myAdType(): String {
        return "splash"
    }

    override fun showAd(activity: Activity?, adPoint: String) {
        specifyAdSource = ""
        prepareShowAd(activity, adPoint)
        if (null != activity) {
            showCurrAd(activity)
        }
    }

    override fun showAd(activity: Activity?, adPoint: String, adSource: String) {
        specifyAdSource = adSource
        if (!chooseAdSourceByName(adSource)) {
            callBack.onAdFailed()
            return
        }
        prepareShowAd(activity, adPoint)
        if (null != activity) {
            // Rechecks the current source after preparation and fails rather than show a different
            // source.
            if (currAdSource?.adSourceName != adSource) {
                callBack.onAdFailed()
                return
            }
            showCurrAd(activity)
        }
    }

    private fun prepareShowAd(activity: Activity?, adPoint: String) {
        retryNum = 0
        if (adSourceNames.size == 0) {
            callBack.onAdFailed()
            return
        }
        this.adPoint = adPoint
        if (null != activity) {
            mActivity = activity
        }
        val posId = currAdSource?.posId ?: ""
        reportEvent("oncall", posId)
    }

    private fun showCurrAd(activity: Activity) {
        currAdSource?.showAd(activity, adContainer)
    }

    override fun loadAd() {
    }

    override fun onAdShow(adSource: IBaseAd) {
        super.onAdShow(adSource)
        retryNum = 0
        callBack.onAdShow()
    }

    override fun onAdFailed(adSource: IBaseAd, errCode: String, errMsg: String) {
        super.onAdFailed(adSource, errCode, errMsg)
        retryNum++
        if (retryNum >= adSourceNames.size) {
            callBack.onAdFailed()
            return
        }
        this.chooseAdSource(true)

        if (TextUtils.isEmpty(specifyAdSource)) {
            // mActivity must have been set by an earlier showAd with a non-null activity.
            showCurrAd(mActivity!!)
        } else {
            if (specifyAdSource == currAdSource?.adSourceName) {
                showCurrAd(mActivity!!)
            }else {
                // Landing on a source other than the requested one counts as another failure, so
                // rotation continues until the named source comes up or the retry limit ends it.
                this.onAdFailed(adSource,errCode,errMsg)
            }
        }
    }

    override fun onAdClose(adSource: IBaseAd) {
        super.onAdClose(adSource)
        // Moves to the next source so the following splash does not reuse the one just shown.
        this.chooseAdSource(true)
        callBack.onAdClose()
    }

    override fun onAdClick(adSource: IBaseAd) {
        super.onAdClick(adSource)
        callBack.onAdClose()
    }

    override fun hideAd() {

    }

    override fun createAdContainer(adContainer: ViewGroup?, position: Position?) {
        if (null != adContainer) {
            this.adContainer = adContainer
        }
    }

    override fun addRewardCallBack(callBack: RewardCallBack) {
    }

    override fun startSchedule(time: Int, isStart: Boolean) {
    }

    /**
     * Returns true at once if the name is already current. If the name is in the list,
     * chooseAdSource(true) is called at most adSourceNames.size times, stopping as soon as the
     * current name matches. Returns false for an unknown name.
     */
    private fun chooseAdSourceByName(adSource: String): Boolean {
        if (this.currAdSourceName == adSource) {
            return true
        } else if (this.adSourceNames.contains(adSource)) {
            for (i in 0..this.adSourceNames.size - 1) {
                this.chooseAdSource(true)
                if (this.currAdSourceName == adSource) {
                    return true
                }
            }
        }
        return false
    }

}
