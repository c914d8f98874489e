/*
 * Builds and drives one ad type's list of ad sources. initAd runs once: it fetches a map of
 * prototype source objects from Routers, matches it against the source names configured in
 * adHolder.fusionData, and initializes each match. Each initialized source goes into two parallel
 * lists. It then sets the selection mode in ModeContext, picks a source, loads and starts the
 * schedule. Source callbacks come back through the AdLifecycle overrides, which send statistics
 * through reportEvent and show, close and reward states through reportToUnity. myAdType, loadAd,
 * startSchedule and createAdContainer are inherited here without being defined.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.text.TextUtils
import com.xm.cmycontrol.Routers
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.callback.AdReportCallBack
import com.xm.cmycontrol.getParameterByAdSource
import com.xm.cmycontrol.mode.ModeContext
import com.xm.cmycontrol.replaceAdParameter
import com.xm.cmycontrol.utils.isVivo
import com.xm.cmycontrol.utils.multiNativeType
import com.ym.sdk.utils.LogUtil

abstract class BaseAdControl<T : IBaseAd> : AdLifecycle, IAdControl<T> {

    /**
     * Assigned only in initAd; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var adHolder: AdHolder
    protected var adType = ""

    protected var errorLoopCount = 0
    /**
     * Shared index into both adSources and adSourceNames; chooseAdAndLoad sets it to -1 when no
     * source is preselected.
     */
    protected var currAdSourceIndex = 0
    protected var currAdSource: T? = null
    protected var currAdSourceName = ""
    protected var adPoint = ""
    protected var mActivity: Activity? = null
    protected var reportCallBack: AdReportCallBack? = null

    /**
     * Holds the mode chosen by selectMode, which performSelectAdSource uses to compute the next
     * index.
     */
    private val adMode = ModeContext()

    /**
     * Kept parallel to adSourceNames: initAdSource appends to both together, so one index names
     * and addresses the same source, and a name may repeat when one source has several IDs.
     */
    protected val adSources = arrayListOf<IBaseAd>()
    val adSourceNames = arrayListOf<String>()

    /**
     * Prototype objects keyed by short source name; the multi-ID and multi-size paths create new
     * instances from their classes instead of using them directly.
     */
    protected var advertisements: Map<String, Any>? = null

    /** 轮播时间 */
    var time = 0

    /** 保证 @initAd 只初始化一次 */
    private var isInit = false

    override fun initAd(activity: Activity, adHolder: AdHolder, adReportCallBack: AdReportCallBack) {
        // A second call is ignored entirely, even with a different activity or holder.
        if (isInit) return
        isInit = true

        mActivity = activity
        this.adHolder = adHolder
        reportCallBack = adReportCallBack
        adType = myAdType()
        // 原生广告,前缀均为 nativexxx ，且为小写
        // 若为 原生广告集合使用，选择后台配置的广告用原生的集合
        advertisements = if (isVivo() && adType.startsWith("native") && adType.contains("[A-Z]".toRegex())) {
            getAdSource( "native")
        } else {
            getAdSource( adType)
        }
        // Runs before the matching loop, which reads adHolder.adParameter for each directly
        // matched source.
        adHolder.adParameter.replaceAdParameter(adHolder.fusionData)
        LogUtil.d("cmy", "$adType 已导入的广告源: ${advertisements?.values?.toTypedArray()?.contentToString()}")
        // advertisements 不为空，尝试去匹配有没有后台配的广告源，并实例化成对应的对象
        advertisements?.let { aid ->
            LogUtil.d("cmy", "$adType 后台配置的广告源: ${adHolder.fusionData.adSource.toTypedArray().contentToString()}")
            // Configured order decides list order, so index 0 is the first configured source that
            // initializes successfully.
            adHolder.fusionData.adSource.forEachIndexed s@{ index, s ->
                //如果aid 匹配到有广告源
                if (aid.containsKey(s)) {
                    // 原生广告为一个排期，内部掉出多个预加载活动，为多尺寸广告
                    if (adType.startsWith("native") && adType.contains("[A-Z]".toRegex())) {
                        // Multi-size native creates one instance per entry of parameters, then
                        // return@s moves on to the next configured name and skips the
                        // single-instance path.
                        adHolder.fusionData.parameters.forEachIndexed generateAdSourceInstance@{ i, _ ->
                            generateAdSourceInstance(aid, s, adHolder, i, activity)
                        }
                        LogUtil.d("cmy", "原生广告多尺寸广告源匹配初始化 : $adSources,${adHolder.fusionData.parameters},$s")
                        return@s
                    }
                    // A direct match uses the map's own object, not a new instance.
                    val adSource = aid[s] as IBaseAd
                    val parameter = adHolder.adParameter.getParameterByAdSource(s)
                    initAdSource(activity, adSource, parameter, s)
                    LogUtil.d("cmy", "普通广告源匹配初始化 : $adSource,$parameter,$s")
                } else {
                    // 匹配 同一个广告源 多个id，再次过滤出 字母
                    val sKey = s.replace("[0-9]".toRegex(), "")
                    if (aid.containsKey(sKey)) {
                        LogUtil.d("cmy", "多ID匹配初始化")
                        generateAdSourceInstance(aid, sKey, adHolder, index, activity)
                    } else if (("ks" == sKey || "v" == sKey) && adType.multiNativeType()) {
                        // 自渲染情况下 再次获取 原生广告集合里剩余未匹配成功广告源
                        getAdSource( "native")?.let { ads ->
                            LogUtil.d("cmy", "自渲染信息流再次获取广告源对象")
                            if (ads.containsKey(sKey)) {
                                generateAdSourceInstance(ads, sKey, adHolder, index, activity)
                            }
                        }
                    }
                }
            }
        }
        LogUtil.d("cmy", "$adType 可用广告源：${adSourceNames.toTypedArray().contentToString()}\n${adSources.toTypedArray().contentToString()}")

        time = adHolder.fusionData.time
        LogUtil.d("cmy", "$adType 广告选择模式为：${adHolder.fusionData.advertisingModel}")
        selectMode(adHolder.fusionData.advertisingModel)
        chooseAdAndLoad(false)
        createAdContainer(null, adHolder.position)
    }

    private fun generateAdSourceInstance(ads: Map<String, Any>, s: String, adHolder: AdHolder, index: Int, activity: Activity) {
        // newInstance needs an accessible no-argument constructor; that failure, or an index past
        // the end of parameters, is caught and the source is silently skipped.
        val clazz = (ads[s] as IBaseAd)::class.java
        try {
            val adSource = clazz.newInstance() as IBaseAd
            val parameter = adHolder.fusionData.parameters[index].trim()
            LogUtil.d("cmy","生成广告源对象实例 :No.$index,广告源:$s,参数集合:${adHolder.fusionData.parameters},对应参数:$parameter")
            // Blank or whitespace-only parameters register nothing.
            if (!TextUtils.isEmpty(parameter)) {
                initAdSource(activity, adSource, parameter, s)
            }
        } catch (e: Exception) {
            // 实例化失败则跳过该广告源
        }
    }

    /**
     * 初始化广告源
     * @param activity Activity
     * @param adSource IBaseAd
     * @param parameter String
     * @param adSourceName String
     */
    private fun initAdSource(activity: Activity, adSource: IBaseAd, parameter: String, adSourceName: String) {
        // The literal text "null" is dropped silently, and a one-character parameter such as "a"
        // only logs an error.
        if ("null" == parameter) return
        if (parameter.length > 1) {
            // init runs before registration, so a source whose init throws is never added to
            // either list.
            adSource.init(activity, this, parameter)
            adSourceNames.add(adSourceName)
            adSources.add(adSource)
        } else {
            LogUtil.e("cmy", "$adSource parameter is incorrect : $parameter")
        }
    }

    /**
     * 获取广告预备资源
     * @param adType String
     * @return Map<String, Any>?
     */
    override fun getAdSource(adType: String): Map<String, Any>? {
        return Routers.getInstance().getAdvertisingObject<Map<String, Any>>(adType)
    }


    /** 选择广告的模式 */
    override fun selectMode(mode: String) = adMode.selectMode(mode)


    /** 选择某个广告源
     * @param isChange 是否切换到另外一个广告上面
     */
    override fun chooseAdSource(isChange: Boolean) {
        // With no registered sources, the index and current source are left unchanged.
        if (adSourceNames.size == 0) {
            LogUtil.e("cmy", "$adType 可用广告源：${adSourceNames.size}")
            return
        }
        currAdSourceIndex = adMode.performSelectAdSource(currAdSourceIndex, adSourceNames.size, adHolder.fusionData.proportionalModeParameters, isChange)
        currAdSourceName = adSourceNames[currAdSourceIndex]
        // Unchecked cast: a list entry that is not really a T fails only later, where it is used
        // as T.
        currAdSource = adSources[currAdSourceIndex] as T?
        LogUtil.d("cmy", "$adType 选择广告源为：$currAdSource, $currAdSourceIndex")
    }

    /** 选择一个广告源并加载
     * @param isChange 是否切换到另外一个广告上面
     */
    private fun chooseAdAndLoad(isChange: Boolean) {
        // Only types other than these four preselect a source, using the current index (0 right
        // after init); the four types, or an empty list, get -1.
        if (adType != "native" && adType != "banner" && adType!="fullScreenVideo"
                && adType!= "rewardVideo" && adSourceNames.size > 0) {
            currAdSourceName = adSourceNames[currAdSourceIndex]
            currAdSource = adSources[currAdSourceIndex] as T?
            LogUtil.d("cmy", "$adType 选择并加载广告源为：$currAdSource, $currAdSourceIndex")
        } else {
            currAdSourceIndex = -1
        }
        // loadAd runs before the schedule starts, with the period taken from fusionData.time.
        loadAd()
        startSchedule(time, adHolder.isStartSchedule)
    }

    override fun onAdReady(adSource: IBaseAd) {
        LogUtil.d("cmy", "$adSource $adType onAdReady")
        reportEvent("onload", adSource.posId,adSource.adSourceName)
    }

    override fun onAdShow(adSource: IBaseAd) {
        LogUtil.d("cmy", "$adSource $adType onAdShow")
        reportEvent("onshow", adSource.posId,adSource.adSourceName)
        reportToUnity("onshow", adType, adPoint)
    }

    override fun onAdFailed(adSource: IBaseAd, errCode: String, errMsg: String) {
        LogUtil.e("cmy", "$adSource $adType load failed code = $errCode , msg = $errMsg")
        // Messages over 40 characters are cut to 30: a 50-character message keeps 30, while a
        // 35-character one stays whole.
        val msg = if (errMsg.length > 40) errMsg.substring(0, 30) else errMsg
        // The literal error code "null" is logged but never reported.
        if (errCode != "null") {
            reportEvent("RR", adSource.posId,adSource.adSourceName, "$errCode:$msg")
        }
    }

    override fun onAdClose(adSource: IBaseAd) {
        LogUtil.d("cmy", "$adSource $adType onAdClose")
        reportEvent("closed", adSource.posId ,adSource.adSourceName)
        reportToUnity("closed", adType, adPoint)
    }

    override fun onAdClick(adSource: IBaseAd) {
        LogUtil.d("cmy", "$adSource $adType onAdClick")
        reportEvent("onclick", adSource.posId ,adSource.adSourceName)
    }

    open fun getReward() {}

    open fun rewardFailed() {}

    override fun getReward(adSource: IBaseAd) {
        // Only the rewardVideo type reacts: Unity is told first, then the subclass hook runs.
        if (adType == "rewardVideo") {
            reportToUnity("reward", adType, adPoint)
            getReward()
        }
    }

    override fun rewardFailed(adSource: IBaseAd) {
        // Failures are ignored for every type except rewardVideo.
        if (adType == "rewardVideo") {
            rewardFailed()
        }
    }

    /** 回调广告事件
     * @param keyName 事件名称
     * @param appId 广告源id
     * @param adSource 广告源对应的name,如 ks
     * @param originalId 初始请求加载信息的id
     */
    internal fun reportEvent(keyName: String, appId: String, adSource: String = currAdSourceName, originalId: String = "${adType}_${adSource}") {
        // Sends "appId_adPoint", e.g. "123_home". The default originalId is built from the
        // adSource argument, so adType "banner" with "ks" gives "banner_ks".
        reportCallBack?.adStatistics("CMY", keyName, "${appId}_${adPoint}", originalId)
    }

    /**
     * 回调 Unity 广告状态
     * @param adState String
     * @param adType String
     * @param adSpot String
     */
    protected fun reportToUnity(adState: String, adType: String, adSpot: String) {
        LogUtil.d("cmy", "广告类型:$adType 广告状态:$adState 回调 -> Unity 广告点位:$adSpot")
        // Only the "RR" state shows a toast, and the event is still forwarded below.
        if (adState == "RR") { // 无可用广告弹Toast提示
            LogUtil.showToast("$adType 无可用广告 $adSpot")
        }
        // Maps each known ad type to its Unity event name; any other type, e.g. "nativeXL", is
        // only logged.
        when (adType) {
            "banner" -> reportCallBack?.adEvent(adState, "BannerStartAD", adSpot)
            "fullScreenVideo" -> reportCallBack?.adEvent(adState, "SceneVideoAD", adSpot)
            "native" -> reportCallBack?.adEvent(adState, "NativeStartAD", adSpot)
            "nativeL" -> reportCallBack?.adEvent(adState, "NativeAD_L", adSpot)
            "nativeM" -> reportCallBack?.adEvent(adState, "NativeAD_M", adSpot)
            "nativeS" -> reportCallBack?.adEvent(adState, "NativeAD_S", adSpot)
            "rewardVideo" -> reportCallBack?.adEvent(adState, "RewardVideoAD", adSpot)
            else -> LogUtil.d("cmy", "没有此类型 $adType 广告回调 -> Unity")
        }
    }

    companion object {
        @JvmStatic
        var isShowVideo = false

        @JvmStatic
        var isShowNative = false
    }
}
