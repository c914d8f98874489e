package com.xm.cmycontrol.callback

/**
 * 广告方案回调
 */
interface AdSchemeCallBack {
    /** 线上方案（ydk 为 99） */
    fun onlineSolution()

    /** 本地方案 */
    fun localPlan()

    /** 定位结果 */
    fun onPositioningCallBack(ydk: String)

    /** 数据获取失败 */
    fun getFailed(message: String)
}
