package com.mitano.registereport.bean

/**
 * 激活上报请求体
 */
data class ReportBean(
    // 渠道来源
    val channel: Int,
    // 上报类型 1：激活上报
    val cvType: Int,
    // 来源 1：App
    val srcType: Int,
    // user识别值
    val userId: String,
    // user识别 1=imei ,3=oaid ,4=其他(pkg_android)
    val userType: Int
)
