/*
 * Receives scheme data from the SDK callback and stores it in CMYSDK: the map, its "ps" and "cp"
 * entries and the ydk value, then calls CMYSDK.saveData.
 */
package com.xm.cmycontrol

import android.content.Context
import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.callback.SchemeCallBack
import com.ym.sdk.utils.LogUtil

class CmyDataInitCallBack internal constructor(private val context: Context) : SchemeCallBack {

    override fun getData(hashMap: HashMap<String, FusionData>, ydk: String) {
        // A map with two or fewer entries is ignored, and the map stored earlier, possibly null,
        // is used below.
        if (hashMap.size > 2) {
            CMYSDK.dataHashMap = hashMap
        }
        LogUtil.d("cmy", "dataHashMap: " + CMYSDK.dataHashMap)
        val fusionDataMap: HashMap<String, FusionData>? = CMYSDK.dataHashMap
        if (fusionDataMap != null) {
            if (fusionDataMap.containsKey("ps")) {
                CMYSDK.psData = fusionDataMap["ps"]
            }
            if (fusionDataMap.containsKey("cp")) {
                CMYSDK.cpData = fusionDataMap["cp"]
            }
            CMYSDK.saveData(context)
        }
        CMYSDK.ydk = ydk
        LogUtil.d("cmy", "后台返回 ydk 值 = $ydk")
    }

    /**
     * On failure the stored map and entries stay as they were; only ydk and the message are
     * recorded.
     */
    override fun getFailed(message: String, ydk: String) {
        CMYSDK.ydk = ydk
        CMYSDK.message = message
    }
}
