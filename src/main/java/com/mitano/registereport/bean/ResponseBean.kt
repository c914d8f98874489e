package com.mitano.registereport.bean

/**
 * 激活上报返回
 */
data class ResponseBean(val status: Int)
