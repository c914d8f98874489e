/*
 * Initializes the Xiaomi mediation ad SDK with the app ID from CMYSDK settings, with debug and
 * staging both off, and only logs whether initialization succeeded or failed.
 */
package com.xm.newcmysdk.init

import android.content.Context

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk
import com.xm.cmycontrol.CMYSDK
import com.xm.cmycontrol.connector.InitAD
import com.ym.sdk.utils.LogUtil

class XiaomiInit : InitAD {
    override fun init(context: Context?) {
        // If any part of the parameter chain is missing, an empty app ID is passed and
        // initialization still runs.
        val xiaomiAdAppId=CMYSDK.appIdParameter?.xiaomiAdParameter?:""
        val config = MIMOAdSdkConfig.Builder()
            .setDebug(false)
            .setStaging(false)
            .build()
        MiMoNewSdk.init(context!!, xiaomiAdAppId, "", config, object : IMediationConfigInitListener{
            override fun onSuccess() {
                LogUtil.d("xiaomiad", "米盟SDK初始化成功")
            }

            override fun onFailed(errCode: Int) {
                LogUtil.e("xiaomiad", "米盟SDK初始化失败，错误码：$errCode")
            }

        })
    }
}
