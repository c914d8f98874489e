package com.xm.newcmysdk.bean

/**
 * 自家广告（图片、跳转链接）
 */
data class XtAdData(var img: String?, var url: String?)
