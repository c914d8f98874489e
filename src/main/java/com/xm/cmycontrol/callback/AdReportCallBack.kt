package com.xm.cmycontrol.callback

/**
 * 上报回调
 */
interface AdReportCallBack {
    /**
     * 广告打点
     * @param kind 打点类别，如 CMY
     * @param key 事件名称，如 oncall onload onshow RR closed onclick
     * @param value 广告源id_广告点位
     * @param id 广告类型_广告源
     */
    fun adStatistics(kind: String, key: String, value: String, id: String)

    /**
     * 广告状态回调给游戏
     * @param adState onshow closed RR reward
     * @param adType 游戏侧的广告类型，如 RewardVideoAD
     * @param adSpot 广告点位
     */
    fun adEvent(adState: String, adType: String, adSpot: String)
}
