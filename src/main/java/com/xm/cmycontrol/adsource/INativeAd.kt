/*
 * Native source contract: showAd renders the ad into the caller's container view.
 */
package com.xm.cmycontrol.adsource

import android.view.ViewGroup

/** 原生（含多尺寸原生） */
interface INativeAd : IBaseAd {
    fun showAd(adContainer: ViewGroup)
}
