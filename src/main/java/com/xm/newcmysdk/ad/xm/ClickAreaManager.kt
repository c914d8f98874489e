/*
 * Looks up click settings for each native type from CMYSDK and decides whether the click area is
 * shown.
 */
package com.xm.newcmysdk.ad.xm

import com.xm.cmycontrol.CMYSDK
import com.ym.sdk.utils.LogUtil

object ClickAreaManager {
    fun getNativeClickValue(nativeType: String):List<String>? {
        return if (CMYSDK.getClickValue()?.containsKey(nativeType) == true) {
            CMYSDK.getClickValue()?.get(nativeType)
        } else {
            listOf("0", "false")
        }
    }

    fun isShowClickArea(nativeType: String):Boolean{
        val clickValues: List<String>? = getNativeClickValue(nativeType)
        // The last entry decides: only "true", ignoring case, gives true, so the default ["0",
        // "false"] gives false.
        val isShow: Boolean =  clickValues?.last()?.toBoolean() ?: false
        LogUtil.d(TAG, "isShowClickArea:$isShow")
        return isShow
    }

}
