@file:JvmName("RegisterReportKt")

package com.mitano.registereport

// 渠道来源
private const val VIVO_CHANNEL = 1
private const val OPPO_CHANNEL = 2
private const val DY_CHANNEL = 4
private const val XIAOMI_CHANNEL = 5

// 1：激活上报
private const val CV_TYPE_ACTIVATION = 1

// 1：App
private const val SRC_TYPE_APP = 1

private const val NULL_STR = "null"

// user识别 1=imei ,3=oaid ,4=其他(pkg_android)
private const val USER_TYPE_IMEI = 1
private const val USER_TYPE_OAID = 3
private const val USER_TYPE_OTHER = 4
