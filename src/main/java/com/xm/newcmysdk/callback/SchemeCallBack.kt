/*
 * Config result listener; both outcomes also carry the ydk value known at that moment.
 */
package com.xm.newcmysdk.callback

import com.xm.newcmysdk.bean.FusionData

/**
 * 广告配置结果回调
 */
interface SchemeCallBack {
    fun getData(hashMap: HashMap<String, FusionData>, ydk: String)

    fun getFailed(message: String, ydk: String)
}
