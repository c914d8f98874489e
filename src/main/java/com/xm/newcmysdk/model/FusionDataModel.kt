/*
 * Loader contract: fetch fusion config for an applet id and report the result through the
 * listener.
 */
package com.xm.newcmysdk.model

import android.content.Context

interface FusionDataModel {
    fun loadFusionData(context: Context, appletId: String, onLoadFusionDataListener: OnLoadFusionDataListener)
}
