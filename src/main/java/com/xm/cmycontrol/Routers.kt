/*
 * Singleton registry that maps each ad type key to an inner map of source short name to ad source
 * object, and keeps a list of platform SDK initializers. init fills both once; a later call
 * returns early because the map is already non-empty. initAD then runs each registered initializer
 * in list order. getAdvertisingObject hands back the inner map for a type, cast to whatever type
 * the caller asks for.
 */
package com.xm.cmycontrol

import android.app.Application
import android.content.Context
import com.xm.cmycontrol.connector.InitAD
import com.xm.newcmysdk.ad.xm.BannerAd
import com.xm.newcmysdk.ad.xm.FullVideoAd
import com.xm.newcmysdk.ad.xm.NativeAd
import com.xm.newcmysdk.ad.xm.NativeLarge
import com.xm.newcmysdk.ad.xm.NativeMiddle
import com.xm.newcmysdk.ad.xm.NativeSmall
import com.xm.newcmysdk.ad.xm.RewardAd
import com.xm.newcmysdk.ad.xm.SplashAd
import com.xm.newcmysdk.init.XiaomiInit

/**
 * 广告源路由：按广告类型登记各广告平台的广告源对象（key 为广告源简称），以及各平台的初始化
 */
class Routers private constructor() {

    private val advertisingObjects = HashMap<String, HashMap<String, Any>>()
    private val initADs = arrayListOf<InitAD>()

    /** 登记本包接入的广告平台：小米 xm */
    fun init(application: Application) {
        // Without this guard a second call would add a second initializer to initADs, and initAD
        // would run it twice.
        if (advertisingObjects.isNotEmpty()) return
        register("splash", "xm", SplashAd())
        register("banner", "xm", BannerAd())
        register("rewardVideo", "xm", RewardAd())
        register("fullScreenVideo", "xm", FullVideoAd())
        register("native", "xm", NativeAd())
        register("nativeL", "xm", NativeLarge())
        register("nativeM", "xm", NativeMiddle())
        register("nativeS", "xm", NativeSmall())
        initADs.add(XiaomiInit())
    }

    private fun register(adType: String, adSourceName: String, adSource: Any) {
        // getOrPut creates the inner map on the first use of a type; registering the same type and
        // name again replaces the earlier object.
        advertisingObjects.getOrPut(adType) { HashMap() }[adSourceName] = adSource
    }

    /** 初始化各广告平台SDK */
    fun initAD(context: Context) {
        initADs.forEach { it.init(context) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getAdvertisingObject(adType: String): T? {
        // An unregistered type gives null; the cast is unchecked, so a wrong T fails only where
        // the caller uses the result.
        return advertisingObjects[adType] as T?
    }

    companion object {
        private val instance = Routers()

        @JvmStatic
        fun getInstance(): Routers = instance
    }
}
