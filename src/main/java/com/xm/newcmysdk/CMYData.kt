/*
 * Singleton that loads fusion ad config for the appletId parameter and passes the outcome to a
 * SchemeCallBack. onPositioning stores ydk on this instance, and the success and failure paths
 * pass along the last stored value, which is empty if no positioning result has arrived yet.
 */
package com.xm.newcmysdk

import android.content.Context
import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.callback.SchemeCallBack
import com.xm.newcmysdk.model.ModelImpl
import com.xm.newcmysdk.model.OnLoadFusionDataListener
import com.ym.sdk.YMSDK

/**
 * <pre>
 *     description   : 广告配置数据入口：按小程序id（配置 appletId）取后台配置，交给 SchemeCallBack
 * </pre>
 */
class CMYData private constructor() {

    private var ydk = ""

    fun initData(context: Context, schemeCallBack: SchemeCallBack) {
        ModelImpl().loadFusionData(context, YMSDK.getParams("appletId"), object : OnLoadFusionDataListener {
            override fun onSuccess(map: HashMap<String, FusionData>) {
                schemeCallBack.getData(map, ydk)
            }

            override fun onPositioning(ydk: String) {
                // Qualified this is needed because the listener's own parameter is also named ydk.
                this@CMYData.ydk = ydk
            }

            override fun requestFailed(code: Int, message: String) {
                schemeCallBack.getFailed(message, ydk)
            }
        })
    }

    companion object {
        private val instance = CMYData()

        @JvmStatic
        fun getInstance(): CMYData = instance
    }
}
