/*
 * Sends a one-time activation report. It picks a user id (IMEI first, then the OAID from
 * UMConfigure, then the package name), maps the build variant name to a channel code, and passes a
 * ReportBean to RegisterPreImpl, which hands it to the network model.
 */
package com.mitano.registereport

import android.content.Context
import com.mitano.registereport.bean.ReportBean
import com.mitano.registereport.presenter.RegisterPreImpl
import com.umeng.commonsdk.UMConfigure
import com.ym.sdk.YMSDK
import com.ym.sdk.utils.AppUtils
import com.ym.sdk.utils.LogUtil

// 渠道来源
private const val VIVO_CHANNEL = 1
private const val OPPO_CHANNEL = 2
private const val DY_CHANNEL = 4
private const val XIAOMI_CHANNEL = 5

// 1：激活上报
private const val CV_TYPE_ACTIVATION = 1

// 1：App
private const val SRC_TYPE_APP = 1

/**
 * Compared against the OAID because the callback can return this literal text instead of a real
 * value.
 */
private const val NULL_STR = "null"

// user识别 1=imei ,3=oaid ,4=其他(pkg_android)
private const val USER_TYPE_IMEI = 1
private const val USER_TYPE_OAID = 3
private const val USER_TYPE_OTHER = 4

/**
 * 激活上报（首次启动上报一次）：user识别优先imei，取不到用oaid，都没有用包名
 */
fun reportRegister(context: Context) {
    val imei = AppUtils.getImei()
    if (!imei.isNullOrEmpty()) {
        report(imei, USER_TYPE_IMEI)
        return
    }
    // Asynchronous: the report is sent from the callback, so reportRegister returns before it is
    // sent.
    UMConfigure.getOaid(context) { oaid ->
        if (oaid.isNullOrEmpty() || oaid == NULL_STR) {
            report(context.packageName, USER_TYPE_OTHER)
        } else {
            report(oaid, USER_TYPE_OAID)
        }
    }
}

private fun report(userId: String, userType: Int) {
    val variantName = YMSDK.getParams("variantName")
    // Checked in order, so a name containing both "vivo" and "oppo" maps to 1, and a name matching
    // none, e.g. "huaweiRelease", maps to 5.
    val channel = when {
        variantName.contains("vivo") -> VIVO_CHANNEL
        variantName.contains("oppo") -> OPPO_CHANNEL
        variantName.contains("dy") -> DY_CHANNEL
        else -> XIAOMI_CHANNEL
    }
    LogUtil.d("register", "激活上报 channel = $channel, userType = $userType, userId = $userId")
    RegisterPreImpl().reportUserRegister(ReportBean(channel, CV_TYPE_ACTIVATION, SRC_TYPE_APP, userId, userType))
}
