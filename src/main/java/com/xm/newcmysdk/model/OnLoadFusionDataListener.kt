/*
 * Fusion load outcomes: a keyed result map, a ydk value, or an error code with a message.
 */
package com.xm.newcmysdk.model

import com.xm.newcmysdk.bean.FusionData

interface OnLoadFusionDataListener {
    fun onSuccess(map: HashMap<String, FusionData>)

    fun onPositioning(ydk: String)

    fun requestFailed(code: Int, message: String)
}
