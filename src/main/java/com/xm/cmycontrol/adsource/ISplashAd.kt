/*
 * Splash source contract; unlike the other types, showAd also receives the activity.
 */
package com.xm.cmycontrol.adsource

import android.app.Activity
import android.view.ViewGroup

/** 开屏：在 showAd 中加载并展示 */
interface ISplashAd : IBaseAd {
    fun showAd(activity: Activity, adContainer: ViewGroup)
}
