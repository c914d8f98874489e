/*
 * Serves as the one entry point through which an app reaches the ad layer: application() starts
 * the router and CMYData initialization, and init() records the black-box flag and report
 * callback, then reports which plan applies. Each ad kind then has an init step that builds its
 * control from one entry of dataHashMap, followed by show and hide calls that forward to that
 * control. All state lives in this singleton object. Splash, banner, reward and full screen video
 * controls are built at most once, while native and multi-size native are rebuilt on every init
 * call. adReportCallBack is lateinit, so init() must run before any init method reaches initAd;
 * getters at the end expose cpData and psData values with fixed fallbacks.
 */
package com.xm.cmycontrol

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.xm.cmycontrol.adsource.IBannerAd
import com.xm.cmycontrol.adsource.IFullScreenVideoAd
import com.xm.cmycontrol.adsource.INativeAd
import com.xm.cmycontrol.adsource.IRewardVideoAd
import com.xm.cmycontrol.adsource.ISplashAd
import com.xm.cmycontrol.callback.AdReportCallBack
import com.xm.cmycontrol.callback.AdSchemeCallBack
import com.xm.cmycontrol.callback.RewardCallBack
import com.xm.cmycontrol.callback.SplashCallBack
import com.xm.cmycontrol.control.AdHolder
import com.xm.cmycontrol.control.BannerAdControl
import com.xm.cmycontrol.control.BaseAdControl
import com.xm.cmycontrol.control.FullScreenVideoAdControl
import com.xm.cmycontrol.control.IAdControl
import com.xm.cmycontrol.control.NATIVE_TYPE
import com.xm.cmycontrol.control.Position
import com.xm.cmycontrol.control.RewardVideoAdControl
import com.xm.cmycontrol.control.SplashAdControl
import com.xm.cmycontrol.control.WaterFallNativeAdControl
import com.xm.cmycontrol.control.WaterFallNativeAdMultiSizeControl
import com.xm.newcmysdk.CMYData
import com.xm.newcmysdk.bean.FusionData
import com.ym.sdk.utils.LogUtil

/**
 * Lint is silenced because the object keeps an Activity in gameActivity, and that reference stays
 * until onStart or onStop replaces it.
 */
@SuppressLint("StaticFieldLeak")
object CMYSDK {

    /**
     * Configuration keyed by slot name; the init methods read "k", "b", "j", "q", "y" and every
     * key containing "NativeAD", and init() counts setup as successful only when the map holds
     * more than two entries.
     */
    internal var dataHashMap: HashMap<String, FusionData>? = null
    /**
     * Read by getCp, getLog, getReg, getLoop, getUnlock and saveData; psData below is read only by
     * getAc and getAdSum.
     */
    internal var cpData: FusionData? = null
    internal var psData: FusionData? = null
    /**
     * Set true on the first init call and never reset in this object, so every later init call
     * takes the early return.
     */
    var isInit: Boolean = false
        private set

    /**
     * 点位数据
     */
    @JvmStatic
    var ydk: String = "0"

    /**
     * 定位信息
     */
    @JvmStatic
    var message: String = ""

    /**
     * 应用id参数
     */
    @JvmStatic
    var appIdParameter: AdParameter? = null

    /**
     * 是否是黑盒模式
     */
    @JvmStatic
    var isBlackBox: Boolean = false

    /**
     * Assigned only in init(); any init method that reaches initAd before init() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adReportCallBack: AdReportCallBack

    /**
     * 初始化接口
     *
     * @param context            activity 或者 application
     * @param adParameter        广告参数
     * @param isBlackBox         是否为黑盒模式
     * @param adSchemeCallBack   广告回调
     * @param adReportCallBack   上报回调
     */
    fun init(context: Context, adParameter: AdParameter, isBlackBox: Boolean, adSchemeCallBack: AdSchemeCallBack, adReportCallBack: AdReportCallBack) {
        // Later calls skip all setup and report only the current ydk, never onlineSolution,
        // localPlan or getFailed.
        if (isInit) {
            //如果接口不返回，多次调用则立马回调
            adSchemeCallBack.onPositioningCallBack(ydk)
            return
        }
        this.isInit = true
        this.isBlackBox = isBlackBox
        this.adReportCallBack = adReportCallBack
        initAllAdSource(context, adParameter)
        // At least three entries are needed; a map holding only "k" and "b" goes to
        // getFailed(message). ydk "99" picks onlineSolution, any other value picks localPlan, and
        // every path ends with onPositioningCallBack(ydk).
        dataHashMap?.takeIf { it.size > 2 }?.let {
            if (ydk == "99") {
                adSchemeCallBack.onlineSolution()
            } else {
                adSchemeCallBack.localPlan()
            }
            adSchemeCallBack.onPositioningCallBack(ydk)
        } ?: run {
            adSchemeCallBack.getFailed(message)
            adSchemeCallBack.onPositioningCallBack(ydk)
        }
    }

    /**
     * 保存数据至SharedPreferences
     */
    internal fun saveData(context: Context) {
        // A null cpData stores empty strings; getLoop and getUnlock then return that stored empty
        // value, because their defaults apply only when the key is missing.
        val loop: String = cpData?.loop ?: ""
        val unlock: String = cpData?.unlock ?: ""
        val editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
        editor.putString("cmy_loop", loop)
        editor.putString("cmy_unlock", unlock)
        // apply() queues the write asynchronously, so a read right after it in the same process
        // still sees the new values through the in-memory SharedPreferences.
        editor.apply()
    }

    /**
     *广告初始化
     */
    private fun initAllAdSource(context: Context, adParameter: AdParameter) {
        // Stored before the router starts, so code reached through initAD can already read
        // appIdParameter.
        appIdParameter = adParameter
        Routers.getInstance().initAD(context = context)
    }

    /**
     * 开屏
     */
    var splashAdControl: IAdControl<ISplashAd>? = null
        private set

    /**
     * 横幅
     */
    var bannerAdControl: IAdControl<IBannerAd>? = null
        private set

    /**
     * 激励视频
     */
    var rewardVideoAdControl: IAdControl<IRewardVideoAd>? = null
        private set

    /**
     * 全屏视频
     */
    var fullScreenVideoAdControl: IAdControl<IFullScreenVideoAd>? = null
        private set

    /**
     * 原生广告
     */
    var nativeAdControl: IAdControl<INativeAd>? = null
        private set

    /**
     * 原生广告多尺寸
     */
    var nativeAdMultiSizeControl: IAdControl<INativeAd>? = null
        private set

    /**
     * 多尺寸原生的对象map
     */
    private var nativeMultiSizeObjectMap: HashMap<String, IAdControl<INativeAd>?>? = null

    /**
     * 广告参数List
     */
    private var nativePosIdList: MutableList<List<String>>? = null

    /**
     * 广告参数ListType
     */
    private var nativeTypeList: MutableList<String>? = null

    /**
     * 广告xmx
     */
    private var clickAreaValue: HashMap<String, List<String>>? = null

    /**
     * init开屏
     */
    private fun initSplash(activity: Activity, adParameter: AdParameter, adContainer: ViewGroup, callBack: SplashCallBack, isStartSchedule: Boolean) {
        // Only the first call builds the control; later calls keep the first container and
        // callback that SplashAdControl received in its constructor.
        if (splashAdControl != null) {
            return
        }
        dataHashMap?.let {
            splashAdControl = SplashAdControl(adContainer, callBack)
            splashAdControl?.apply {
                // The non-null assertion on "k" holds because both showSplash overloads check that
                // key first; showSplash always passes isStartSchedule false.
                val adHolder = AdHolder(
                        fusionData = it["k"]!!,
                        adParameter = adParameter,
                        isStartSchedule = isStartSchedule
                )
                initAd(activity, adHolder, adReportCallBack)
            }
        }
    }

    /**
     * show开屏
     *
     * @param activity    activity
     * @param adParameter 广告参数
     * @param adContainer 广告容器
     * @param callBack    开屏回调
     */
    fun showSplash(activity: Activity, adParameter: AdParameter, adContainer: ViewGroup, callBack: SplashCallBack) {
        // With no splash entry, or an empty adSource, onAdClose is called at once and no control
        // is built.
        if (!checkAdDataConfig("k", "splash")) {
            callBack.onAdClose()
            return
        }
        initSplash(activity, adParameter, adContainer, callBack, false)
        // The container is handed over on every show, even when the control was built with an
        // earlier container.
        splashAdControl?.createAdContainer(adContainer, null)
        splashAdControl?.showAd(activity, "showSplash")
    }

    /**
     * 强制显示AdSource
     *
     * @param activity
     * @param adParameter
     * @param adContainer
     * @param callBack
     * @param adSource
     */
    fun showSplash(activity: Activity, adParameter: AdParameter, adSource: String, adContainer: ViewGroup, callBack: SplashCallBack) {
        // Same flow as the overload above, except that showAd receives the named source.
        if (!checkAdDataConfig("k", "splash")) {
            callBack.onAdClose()
            return
        }
        initSplash(activity, adParameter, adContainer, callBack, false)
        splashAdControl?.createAdContainer(adContainer, null)
        splashAdControl?.showAd(activity, "showSplash", adSource)
    }

    /**
     * init横幅
     */
    fun initBanner(activity: Activity, adParameter: AdParameter, isTop: Boolean, isLandscape: Boolean, marginRight: Int) {
        // Position, margins and the holder are set only on the first call; later calls with other
        // isTop or isLandscape values change nothing.
        if (!checkAdDataConfig("b", "banner")) {
            return
        }
        if (bannerAdControl == null) {
            dataHashMap?.let {
                val pos = Position(isTop = isTop, isLandscape = isLandscape, marginRight = marginRight)
                bannerAdControl = BannerAdControl()
                bannerAdControl?.apply {
                    // Banner always starts with isStartSchedule true, unlike the other kinds,
                    // which take it from the caller.
                    val adHolder = AdHolder(
                            fusionData = it["b"]!!,
                            adParameter = adParameter,
                            position = pos,
                            isStartSchedule = true
                    )
                    initAd(activity, adHolder, adReportCallBack)
                }
            }
        }
    }

    /**
     * The safe call makes this a no-op until initBanner has built the control; the same holds for
     * the other show and hide methods.
     */
    fun showBanner(activity: Activity, adPoint: String) {
        bannerAdControl?.showAd(activity, adPoint)
    }

    /**
     * 强制显示AdSource
     *
     * @param activity
     * @param adPoint
     * @param adSourceName 强制显示的广告平台名称
     */
    fun showBanner(activity: Activity, adPoint: String, adSourceName: String) {
        bannerAdControl?.showAd(activity, adPoint, adSourceName)
    }

    fun hideBanner() {
        bannerAdControl?.hideAd()
    }

    /**
     * init激励视频
     */
    fun initRewardVideo(activity: Activity, adParameter: AdParameter, isStartSchedule: Boolean) {
        // Both guards must pass: the "j" entry must be configured, and no control may exist yet.
        if (!checkAdDataConfig("j", "reward video")) {
            return
        }
        if (rewardVideoAdControl != null) {
            return
        }
        dataHashMap?.let {
            rewardVideoAdControl = RewardVideoAdControl()
            rewardVideoAdControl?.apply {
                val adHolder = AdHolder(
                        fusionData = it["j"]!!,
                        adParameter = adParameter,
                        isStartSchedule = isStartSchedule
                )
                initAd(activity, adHolder, adReportCallBack)
            }
        }
    }

    /**
     * 展示激励视频
     * @param activity
     * @param adPoint
     * */
    fun showRewardVideo(activity: Activity, adPoint: String) {
        rewardVideoAdControl?.showAd(activity, adPoint)
    }

    /**
     * 强制显示AdSource
     *
     * @param activity
     * @param adPoint
     * @param adSource 强制显示AdSource
     * */
    fun showRewardVideo(activity: Activity, adPoint: String, adSource: String) {
        rewardVideoAdControl?.showAd(activity, adPoint, adSource)
    }

    /**
     * 奖励回调接口，激励视频回调
     * @param callBack 回调
     * */
    fun addRewardCallBack(callBack: RewardCallBack) {
        // The callback only reaches an existing control, so adding it before initRewardVideo has
        // run drops it.
        rewardVideoAdControl?.addRewardCallBack(callBack)
    }

    /**
     * init全屏视频
     */
    fun initFullScreenVideo(activity: Activity, adParameter: AdParameter, isStartSchedule: Boolean) {
        // Follows the same once-only pattern as initRewardVideo, using the "q" entry.
        if (!checkAdDataConfig("q", "full screen video")) {
            return
        }
        if (fullScreenVideoAdControl != null) {
            return
        }
        dataHashMap?.let {
            fullScreenVideoAdControl = FullScreenVideoAdControl()
            fullScreenVideoAdControl?.apply {
                val adHolder = AdHolder(
                        fusionData = it["q"]!!,
                        adParameter = adParameter,
                        isStartSchedule = isStartSchedule
                )
                initAd(activity, adHolder, adReportCallBack)
            }
        }
    }

    fun showFullScreenVideo(activity: Activity, adPoint: String) {
        fullScreenVideoAdControl?.showAd(activity, adPoint)
    }

    /**
     * 强制显示AdSource
     *
     * @param activity
     * @param adPoint
     * @param adSource 强制显示的广告平台
     */
    fun showFullScreenVideo(activity: Activity, adPoint: String, adSource: String) {
        fullScreenVideoAdControl?.showAd(activity, adPoint, adSource)
    }

    /**
     * init原生广告
     */
    fun initNative(activity: Activity, adParameter: AdParameter, isStartSchedule: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // There is no null guard here, so each call replaces nativeAdControl with a new
        // WaterFallNativeAdControl built from the current "y" entry.
        if (!checkAdDataConfig("y", "native")) {
            return
        }
        dataHashMap?.let {
            val position = Position(
                    marginLeft = left,
                    marginTop = top,
                    marginRight = right,
                    marginBottom = bottom
            )
            nativeAdControl = WaterFallNativeAdControl()
            nativeAdControl?.apply {
                val adHolder = AdHolder(
                        fusionData = it["y"]!!,
                        adParameter = adParameter,
                        position = position,
                        isStartSchedule = isStartSchedule
                )
                initAd(activity, adHolder, adReportCallBack)
            }
        }

    }

    fun showNative(activity: Activity, adPoint: String) {
        nativeAdControl?.showAd(activity, adPoint)
    }

    /**
     * 强制显示AdSource
     *
     * @param activity
     * @param adPoint
     * @param adSourceName 强制显示的广告平台
     */
    fun showNative(activity: Activity, adPoint: String, adSourceName: String) {
        nativeAdControl?.showAd(activity, adPoint, adSourceName)
    }

    fun hideNative() {
        nativeAdControl?.hideAd()
    }

    /**
     * Native广告 - 信息流
     */
    @SuppressLint("CommitPrefEdits")
    fun initNativeMultiSize(activity: Activity, adParameter: AdParameter, isStartSchedule: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Every call resets these collections, so controls from an earlier call are dropped from
        // nativeMultiSizeObjectMap.
        nativeMultiSizeObjectMap = HashMap()
        clickAreaValue = HashMap()
        nativePosIdList = arrayListOf()
        nativeTypeList = arrayListOf()
        val clickValue = arrayListOf<String>()
        dataHashMap?.let {
            val position = Position(
                    marginLeft = left,
                    marginTop = top,
                    marginRight = right,
                    marginBottom = bottom
            )
            // Collects every entry whose key contains "NativeAD", in HashMap iteration order;
            // nativeTypeList and nativePosIdList start out index-aligned.
            for ((key, value) in it.entries) {
                if (key.contains("NativeAD")) {
                    nativePosIdList?.add(value.parameters)
                    nativeTypeList?.add(key)
                }
            }
            // The return inside the inline let leaves initNativeMultiSize itself; the maps stay
            // empty, so getClickValue then returns null.
            if (nativeTypeList.isNullOrEmpty() || nativePosIdList.isNullOrEmpty()) {
                return
            }
            // Only the parameter lists are reordered. With types [L, M] and lists [p1, p2]
            // becoming [p2, p1], L is paired with p2.
            nativePosIdList?.shuffle()

            //遍历多尺寸信息流类型
            nativeTypeList?.forEachIndexed { index, nativeType ->

                //读取sp,有就用,没有就存
                val sharedPreferences = activity.getSharedPreferences("data", Context.MODE_PRIVATE)
                // A value already saved under the type name wins. Otherwise the paired list is
                // joined with commas, then split back into the list written into the entry.
                val imp = sharedPreferences.getString(nativeType, nativePosIdList?.get(index)?.joinToString(","))!!.split(",")
                // This writes into the shared FusionData in dataHashMap, so later readers of that
                // entry see the chosen parameters.
                it[nativeType]!!.parameters = imp

                //解析点击区域
                clickValue.addAll(it[nativeType]!!.xmx.split(","))
                val isShow: String = isShowClickArea(clickValue.getOrElse(4) { "0" }).toString()
                val clickAreaHeight: String = clickValue.getOrElse(3) { "0" }
                val stringArrayList = listOf(clickAreaHeight, isShow)
                clickAreaValue?.put(nativeType, stringArrayList)
                // Cleared so that the next type's split starts again at index 0.
                clickValue.clear()

                //type判断并设置value,创建对应的对象
                when (nativeType) {
                    "NativeAD_L" -> {
                        nativeAdMultiSizeControl = WaterFallNativeAdMultiSizeControl(NATIVE_TYPE.NATIVE_L)
                    }
                    "NativeAD_M" -> {
                        nativeAdMultiSizeControl = WaterFallNativeAdMultiSizeControl(NATIVE_TYPE.NATIVE_M)
                    }
                    "NativeAD_S" -> {
                        nativeAdMultiSizeControl = WaterFallNativeAdMultiSizeControl(NATIVE_TYPE.NATIVE_S)
                    }
                    else -> nativeAdMultiSizeControl = null
                }
                // Each type gets its own map entry, while nativeAdMultiSizeControl is left holding
                // the control of the last type iterated.
                nativeMultiSizeObjectMap?.put(nativeType, nativeAdMultiSizeControl)
                nativeAdMultiSizeControl?.apply {
                    val adHolder = AdHolder(
                            fusionData = it[nativeType]!!,
                            adParameter = adParameter,
                            position = position,
                            isStartSchedule = isStartSchedule
                    )
                    initAd(activity, adHolder, adReportCallBack)
                }

                //判断sp中是否有值,没有则存入
                val string = activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString(nativeType, "")!!
                if (string.isEmpty()) {
                    val editor = activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                    editor.putString(nativeType, nativePosIdList?.get(index)?.joinToString(","))
                    editor.apply()
                }
            }

            LogUtil.d("cmy", "clickValue:${clickAreaValue}")

        }
    }

    /**
     * 展示原生广告
     * @param activity
     * @param adType 多尺寸原生-展示尺寸
     * @param adSpot
     */
    fun showNativeMultiSize(activity: Activity, adType: String, adSpot: String) {
        // Only the three base names are handled; a name whose type was never configured finds no
        // map entry and does nothing.
        when (adType) {
            "NativeAD_L" -> {
                nativeMultiSizeObjectMap?.get("NativeAD_L")?.showAd(activity, adSpot)
            }
            "NativeAD_M" -> {
                nativeMultiSizeObjectMap?.get("NativeAD_M")?.showAd(activity, adSpot)
            }
            "NativeAD_S" -> {
                nativeMultiSizeObjectMap?.get("NativeAD_S")?.showAd(activity, adSpot)
            }
            else -> {
                LogUtil.e("cmy", "展示多尺寸信息流广告点位不符合定义")
            }
        }
    }

    /**
     * 隐藏原生广告
     * @param adType 展示尺寸
     */
    fun hideNativeMultiSize(adType: String) {
        // Hide requests use the "_End" names and map them to the base type's control.
        when (adType) {
            "NativeAD_L_End" -> {
                nativeMultiSizeObjectMap?.get("NativeAD_L")?.hideAd()
            }
            "NativeAD_M_End" -> {
                nativeMultiSizeObjectMap?.get("NativeAD_M")?.hideAd()
            }
            "NativeAD_S_End" -> {
                nativeMultiSizeObjectMap?.get("NativeAD_S")?.hideAd()
            }
            else -> {
                LogUtil.e("cmy", "关闭多尺寸信息流广告点位不符合定义")
            }
        }
    }

    /**
     * 检查控制类型广告信息
     */
    private fun checkAdDataConfig(key: String, adStr: String): Boolean {
        // Returns false without logging when the map is missing, and false with a log when the key
        // is missing or its adSource is empty.
        if (dataHashMap == null) {
            return false
        }
        if (dataHashMap!![key] == null || dataHashMap!![key]!!.adSource.isEmpty()) {
            LogUtil.e("cmy", "后台未配置 $adStr 广告数据!!!")
            return false
        }
        return true
    }

    /**
     * The router is initialized before CMYData, whose callback receives the application context.
     */
    fun application(application: Application) {
        Routers.getInstance().init(application = application)
        cmyDataInit(application)
    }

    /**
     *初始化
     */
    private fun cmyDataInit(context: Context) {
        CMYData.getInstance().initData(context, CmyDataInitCallBack(context))
    }

    /**
     * These getters return fixed fallbacks when psData or cpData is null: "0" here, "15" for
     * getAdSum, "0", "1" and "100" for getCp, getLog and getReg.
     */
    fun getAc(): String {
        return psData?.ac ?: "0"
    }

    fun getAdSum(): String {
        return psData?.adsum ?: "15"
    }

    fun getCp(): String {
        return cpData?.cp ?: "0"
    }

    fun getLog(): String {
        return cpData?.log ?: "1"
    }

    fun getReg(): String {
        return cpData?.reg ?: "100"
    }

    /**
     * An empty cpData value falls back to the "cmy_loop" preference that saveData writes, and to
     * "0,120" when that key has never been stored.
     */
    fun getLoop(context: Context): String? {
        val s: String = cpData?.loop ?: ""
        if (TextUtils.isEmpty(s)) {
            return context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("cmy_loop", "0,120")
        }
        return s
    }

    /**
     * Same fallback as getLoop, using "cmy_unlock" with default "0".
     */
    fun getUnlock(context: Context): String? {
        val s: String = cpData?.unlock ?: ""
        if (TextUtils.isEmpty(s)) {
            return context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("cmy_unlock", "0")
        }
        return s
    }

    /**
     * Reads the third comma field of the NativeAD_L entry: "1,2,3" gives 3. Fewer than three
     * fields gives null, and a non-numeric third field throws NumberFormatException.
     */
    fun getKsx(): Int? {
        if (checkAdDataConfig("NativeAD_L", "getKsx")) {
            val ksx: String? = dataHashMap?.get("NativeAD_L")?.ksx
            return ksx?.split(",")?.getOrNull(2)?.toInt()
        }
        return null
    }

    /**
     * Same parsing as getKsx, applied to the vx field.
     */
    fun getVx(): Int? {
        if (checkAdDataConfig("NativeAD_L", "getVx")) {
            val vx: String? = dataHashMap?.get("NativeAD_L")?.vx
            return vx?.split(",")?.getOrNull(2)?.toInt()
        }
        return null
    }

    /**
     * An empty map is reported as null, so callers see null both before initNativeMultiSize and
     * when it found no native types.
     */
    fun getClickValue(): HashMap<String, List<String>>? {
        if (clickAreaValue == null || clickAreaValue!!.isEmpty()) {
            return null
        } else {
            return clickAreaValue
        }
    }

    /**
     * Set by both onStart and onStop; it holds the last Activity passed to either one.
     */
    var gameActivity: Activity? = null

    /**
     * Starts true, so the game counts as stopped until the first onStart.
     */
    @JvmStatic
    var gameActivityIsStop: Boolean = true
        private set

    @JvmStatic
    fun onStart(activity: Activity) {
        gameActivity = activity
        gameActivityIsStop = false
    }

    @JvmStatic
    fun onStop(activity: Activity) {
        gameActivity = activity
        gameActivityIsStop = true
    }

    /**
     * Counts how often name appears among the native control's sources: for names [a, b, a], "a"
     * gives 2. Gives 0 when there is no native control or it is not a BaseAdControl.
     */
    fun getNativeAdSourceSizeByName(name: String): Int {
        var sum = 0
        (nativeAdControl as? BaseAdControl<INativeAd>)?.adSourceNames?.forEach {
            if (it == name) {
                sum += 1
            }
        }
        return sum
    }

    /**
     * true:展示 false:不展示
     */
    private fun isShowClickArea(showRate: String): Boolean {
        // randomValue is an integer from 1 to 100. Rate "30" returns true for draws 1 to 29, so 29
        // in 100. A rate above 100 always wins, and non-numeric text returns false.
        val randomValue = (Math.random() * 100 + 1).toInt()
        return try {
            val rate = showRate.toInt()
            rate > randomValue
        } catch (e: NumberFormatException) {
            false
        }
    }
}
