/*
 * Reads app and device facts from the context held in YMSDK.mainappref: package name, label,
 * version, Android ID, IMEI, SIM presence with the default data slot, and Wi-Fi/VPN state, so
 * YMSDK.mainappref must be set before any call. Most lookups catch their failures and return fixed
 * fallbacks such as "" or 0, while the SIM and network reports are short strings of '0'/'1' flags.
 * getSimState combines singleSimState or doubleSimState with isMobileEnableReflex and
 * getDefaultDataSubId, which reaches SubscriptionManager methods by reflection and maps
 * subscription ids to slots through slotIndexOf. Methods marked @Synchronized lock the AppUtils
 * object, so they run one at a time.
 */
package com.ym.sdk.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission
import androidx.core.app.ActivityCompat
import com.ym.sdk.YMSDK
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

object AppUtils {
    /**
     * 获取当前的PackageName
     */
    @Synchronized
    fun getPkgName(): String{
        // Any exception, such as NameNotFoundException when the package cannot be looked up, turns
        // into "".
        return try {
            val packageInfo: PackageInfo = YMSDK.mainappref.packageManager.getPackageInfo(
                YMSDK.mainappref.packageName, 0
            )
            packageInfo.packageName
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 获取当前的AppName
     */
    @Synchronized
    fun getAppName(): String{
        return try {
            val packageInfo: PackageInfo = YMSDK.mainappref.packageManager.getPackageInfo(
                YMSDK.mainappref.packageName, 0
            )
            // labelRes is 0 when the label is not a resource reference, so loadLabel reads it
            // directly; otherwise the resource id is resolved against the app's resources.
            val labelRes = packageInfo.applicationInfo.labelRes
            if (labelRes == 0) packageInfo.applicationInfo.loadLabel(YMSDK.mainappref.packageManager).toString()
            else YMSDK.mainappref.resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }


    /**
     * 获取当前的VersionName
     */
    @Synchronized
    fun getVersionName(): String?{
        // versionName can be null when none is set, hence the nullable return; only an exception
        // yields "".
        return try {
            YMSDK.mainappref.packageManager.getPackageInfo(YMSDK.mainappref.packageName, 0)
                .versionName
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 获取当前的VersionCode
     */
    @Synchronized
    fun getVersionCode(): Int{
        return try {
            val packageInfo: PackageInfo = YMSDK.mainappref.packageManager.getPackageInfo(
                YMSDK.mainappref.packageName, 0
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // longVersionCode carries versionCodeMajor in its upper 32 bits, and toInt keeps
                // only the lower 32, e.g. 0x1_00000005 gives 5.
                packageInfo.longVersionCode.toInt()
            } else {
                packageInfo.versionCode
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * 获取当前设备的androidID
     */
    @Synchronized
    fun getAndroidID(): String?{
        // There is no catch here, so a failure propagates to the caller, and the platform can
        // return null when the value is not set.
        return Settings.Secure.getString(
            YMSDK.mainappref.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    /**
     * 获取当前设备的IMEI
     * 这方法需要权限
     */
    @Suppress("DEPRECATION")
    @Synchronized
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    fun getImei():String?{
        // Without READ_PHONE_STATE granted, "" is returned without touching TelephonyManager.
        return if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
                YMSDK.mainappref,
                Manifest.permission.READ_PHONE_STATE
            )
        ) {
            try {
                val tm: TelephonyManager =
                    YMSDK.mainappref.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // TelephonyManager.imei exists from API 26 on; older versions fall back to
                // deviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tm.imei else tm.deviceId
            } catch (e: Exception) {
                // Any exception, including a SecurityException the platform can throw even with
                // the permission granted, becomes "".
                e.printStackTrace()
                ""
            }
        } else ""
    }

    /**
     * 获取SIM_1、SIM_2卡的状态，轮流顺序是 Card1 - Controller1 - Card2 - Controller2
     * 无效为 0，有效为 1，默认为 0
     * @return String
     */
    @Suppress("DEPRECATION")
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    fun getSimState():String {
        // The result is always four characters; e.g. both SIMs present, mobile data on and the
        // default data slot 1 give "1" + "0" + "1" + "1" = "1011".
        val sb = StringBuilder()
        var sim1State = "0" // SIM_1 卡状态
        var sim1IsDataCard = "0" // SIM_1 是否为默认数据卡
        var sim2State = "0" // SIM_2 卡状态
        var sim2IsDataCard = "0" // SIM_2 是否为默认数据卡
        // Below API 23 nothing is queried and "0000" is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {

                val tm =
                    YMSDK.mainappref.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                var simCount = 0
                // phoneCount is used before API 30 and activeModemCount from API 30 on; a count of
                // 0 or above 2 matches no branch and leaves every flag at "0".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    simCount = tm.phoneCount
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    simCount = tm.activeModemCount
                }

                when (simCount) {
                    1 -> {
                        sim1State = singleSimState(tm)
                        if (isMobileEnableReflex()) {
                            // Only a slot of 0 or 1 marks SIM_1 as the data card; -1 leaves "0",
                            // and the check is skipped entirely when mobile data is off.
                            when (getDefaultDataSubId()) {
                                0, 1 -> sim1IsDataCard = "1" // 单卡模式，数据卡有效
                            }
                        }
                    }

                    2 -> {
                        // getSimState(slotIndex) needs API 26, so older dual-SIM devices report
                        // SIM_1 only and the SIM_2 flags stay "00".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            sim1State = doubleSimState(tm, 0)
                            sim2State = doubleSimState(tm, 1)
                            if (isMobileEnableReflex()) {
                                when (getDefaultDataSubId()) {
                                    0 -> sim1IsDataCard = "1" // 默认数据卡是1号卡
                                    1 -> sim2IsDataCard = "1" // 默认数据卡是2号卡
                                }
                            }
                        } else {
                            sim1State = singleSimState(tm) // 双卡模式 API < 26，按单卡处理
                            if (isMobileEnableReflex()) {
                                when (getDefaultDataSubId()) {
                                    0, 1 -> sim1IsDataCard = "1"
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions the helpers do not handle themselves, such as a ClassCastException
                // from a reflective result, land here; flags assigned before the failure keep
                // their values.
                e.printStackTrace()
            }
        }
        sb.append(sim1State)
        sb.append(sim1IsDataCard)
        sb.append(sim2State)
        sb.append(sim2IsDataCard)
        return sb.toString()
    }


    /**
     * SIM_1、SIM_2双卡，API >= 26
     * @param simIndex Int, 0 -> SIM_1 / 1 -> SIM_2
     * @return String
     */
    @Suppress("DEPRECATION")
    private fun doubleSimState(tm: TelephonyManager, simIndex: Int): String {
        var simState = "1" // 默认有效
        // Only SIM_STATE_ABSENT counts as missing; locked, unknown or not-ready states still
        // report "1".
        if (tm.getSimState(simIndex) == TelephonyManager.SIM_STATE_ABSENT) simState = "0"// 无效
        return simState
    }

    /**
     * 单卡
     * @param tm TelephonyManager
     * @return String
     */
    @Suppress("DEPRECATION")
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private fun singleSimState(tm: TelephonyManager): String {
        var simState = "1" // 默认有效
        // Same rule as doubleSimState, applied to the default SIM.
        if (tm.simState == TelephonyManager.SIM_STATE_ABSENT) simState = "0" // 无效
        return simState
    }

    /**
     * 获取网络状态
     * [1-1]:[WLAN][VPN] ; [1-0]:[WLAN][!VPN] ;
     * [0-0]:[其他网络或无网络]
     * API >= 29 时通过 NetworkCapabilities 判断，否则通过 NetworkInfo 与网络接口名判断
     * @return String
     */
    @Suppress("DEPRECATION")
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun getNetworkState():String {
        // The result is two characters: the first is "1" only when the active network is Wi-Fi,
        // the second only when that Wi-Fi network also carries VPN. Mobile data, other transports
        // or no network give "00", and below API 23 the result is always "00".
        val result = StringBuilder()
        var cellularState = "0"
        var vpnState = "0"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val cm = YMSDK.mainappref.getSystemService(ConnectivityManager::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val activeNetwork = cm.activeNetwork
                val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
                // Null capabilities skip both checks and fall through to "00". The combined Wi-Fi
                // plus VPN test must run first, or the plain Wi-Fi test would return "10" for that
                // case.
                networkCapabilities?.let {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    ) {
                        // 当前是 WI-FI 且为 VPN 网络
                        cellularState = "1"
                        vpnState = "1"
                        return cellularState + vpnState
                    }
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        // 检测是否正在使用的网络是 WI-FI
                        cellularState = "1"
                        vpnState = "0"
                        return cellularState + vpnState
                    }
                }

            } else {
                // Before API 29 only the Wi-Fi type is checked, and VPN is inferred from interface
                // names through isVPN.
                val activeNetworkInfo = cm.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) { // 当前使用WLAN网络
                        cellularState = "1"
                        vpnState = if (isVPN()) { // 当前是 VPN 网络
                            "1"
                        } else {
                            "0"
                        }
                    }
                }
            }
        }
        result.append(cellularState)
        result.append(vpnState)
        return result.toString()
    }


    /**
     * 检测当前是否是 VPN 网络
     * @return Boolean
     */
    private fun isVPN(): Boolean {
        try {
            val allInterfaces: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (ni in allInterfaces) {
                // An interface that is down keeps an empty name, which contains none of the
                // markers, so only interfaces that are up can flag VPN; matching is by substring,
                // e.g. "tun0" or "ppp1".
                var ifInterface = ""
                if (ni.isUp) {
                    ifInterface = ni.name
                }
                // 接口名包含 tun、ppp、pptp 时视为 VPN
                if (ifInterface.contains("tun") || ifInterface.contains("ppp") || ifInterface.contains(
                        "pptp"
                    )
                ) {
                    return true
                }
            }
        } catch (e: SocketException) {
            // Only SocketException is caught here, and it results in false.
            e.printStackTrace()
        }
        return false
    }

    // 反射直接读取当前流量开关是否打开
    private fun isMobileEnableReflex(): Boolean {
        // Reads the mobile-data switch through the getMobileDataEnabled method; any failure, such
        // as the method being absent or inaccessible, yields false, which in getSimState leaves
        // both data-card flags at "0".
        var isMobileEnableReflex = false
        try {
            val cm = YMSDK.mainappref.getSystemService(ConnectivityManager::class.java)
            // 获取ConnectivityManager类中的方法getMobileDataEnabled，返回值为boolean型
            val method: Method = ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
            method.isAccessible = true // 允许调用隐藏方法
            // 执行cm的getMobileDataEnabled方法并获取返回结果
            isMobileEnableReflex = method.invoke(cm) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isMobileEnableReflex
    }

    /**
     * 获取当前默认的数据流量卡
     * @return Int -> 0 -> SIM_1, 1 -> SIM_2, -1 获取失败
     */
    @Suppress("DEPRECATION")
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private fun getDefaultDataSubId(): Int {
        // Tries getDefaultDataSubId, then getDefaultDataSubscriptionId, then
        // getDefaultDataPhoneId, moving on only when the previous name is not found. The first two
        // return subscription ids that slotIndexOf converts to a slot, e.g. a default subscription
        // id 3 active in slot 1 yields 1.
        try {
            // 获取默认数据流量卡，API 22 开始支持
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val sm = YMSDK.mainappref.getSystemService(SubscriptionManager::class.java)
                // 获取subscriptionmanager实体类
                val smClass: Class<out SubscriptionManager?> = sm.javaClass
                // 获取subscriptionmanager中的方法getDefaultDataSubId，返回值为int型
                val method: Method? = smClass.getMethod("getDefaultDataSubId")
                // slotIndexOf returns -1 when the id has no active subscription, such as the
                // invalid id -1, because getActiveSubscriptionInfo then gives null.
                if (method != null) {
                    // 执行sm的getDefaultDataSubId方法并获取返回结果（订阅id，转为卡槽）
                    return slotIndexOf(sm, method.invoke(sm) as Int)
                }
            }
        } catch (e: NoSuchMethodException) {
            // 没有上面的方法，就尝试其他的方法
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    val sm = YMSDK.mainappref.getSystemService(SubscriptionManager::class.java)
                    val smClass: Class<out SubscriptionManager?> = sm.javaClass
                    val method: Method? = smClass.getMethod("getDefaultDataSubscriptionId")
                    if (method != null) {
                        return slotIndexOf(sm, method.invoke(sm) as Int)
                    }
                }
            } catch (e1: NoSuchMethodException) {
                // 仍然没有，就尝试最后一个方法
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        val sm = YMSDK.mainappref.getSystemService(SubscriptionManager::class.java)
                        val smClass: Class<out SubscriptionManager?> = sm.javaClass
                        val method: Method? = smClass.getMethod("getDefaultDataPhoneId")
                        if (method != null) {
                            // This third result is returned as it is, without passing through
                            // slotIndexOf.
                            return method.invoke(sm) as Int
                        }
                    }
                } catch (e2: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e2: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e2: InvocationTargetException) {
                    e.printStackTrace()
                }
            } catch (e1: IllegalAccessException) {
                e.printStackTrace()
            } catch (e1: InvocationTargetException) {
                e.printStackTrace()
            }
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        // Reached below API 22, when no method name is found, or after an IllegalAccessException
        // or InvocationTargetException; other exceptions propagate to the caller.
        return -1 // 反射不支持，则视为关闭
    }

    /** 订阅id所在的卡槽：0 -> SIM_1, 1 -> SIM_2, -1 无此订阅 */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private fun slotIndexOf(sm: SubscriptionManager, subId: Int): Int =
        sm.getActiveSubscriptionInfo(subId)?.simSlotIndex ?: -1

}
