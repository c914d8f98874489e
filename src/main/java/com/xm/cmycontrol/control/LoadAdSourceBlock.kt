/*
 * Wraps one ad source's load as a suspend block: it reports an "oncall" event through the control,
 * then starts that source's load.
 */
package com.xm.cmycontrol.control

import com.xm.cmycontrol.adsource.IBaseAd

import kotlinx.coroutines.CoroutineScope

internal class LoadAdSourceBlock(
    private val control: WaterFallNativeAdMultiSizeControl,
    private val iBaseAd: IBaseAd
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        control.reportEvent("oncall", iBaseAd.posId, iBaseAd.adSourceName)
        iBaseAd.loadAd()
    }
}
