/*
 * Banner source contract: render the loaded ad into the given container.
 */
package com.xm.cmycontrol.adsource

import android.view.ViewGroup

/** 横幅 */
interface IBannerAd : IBaseAd {
    fun showAd(adContainer: ViewGroup)
}
