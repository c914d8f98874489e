/*
 * Loads ad configuration through WXDataSDK for an applet ID, turns the returned numbered entries
 * into FusionData objects keyed by entry name, and hands that map to the caller's listener. The
 * SDK callback drives the flow: addSmallProgram parses with dataProcessing, reports success, then
 * saves the JSON and ydk to the local database; onPositioning forwards ydk values; requestFailed
 * may retry once with the ID "CMY". Results build up in dataMap, which is never cleared, so later
 * loads overwrite entries by key and keep the rest.
 */
package com.xm.newcmysdk.model

import android.content.Context

import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.database.AppDatabase
import com.xm.newcmysdk.database.User
import com.xm.newcmysdk.database.UserDao
import com.xm.newcmysdk.utils.A
import com.xm.newcmysdk.utils.AC
import com.xm.newcmysdk.utils.AD_LIMIT
import com.xm.newcmysdk.utils.AD_MODE
import com.xm.newcmysdk.utils.AD_SOURCE
import com.xm.newcmysdk.utils.AD_SUM
import com.xm.newcmysdk.utils.C
import com.xm.newcmysdk.utils.CP
import com.xm.newcmysdk.utils.IMAGE_URL
import com.xm.newcmysdk.utils.JsonUtils
import com.xm.newcmysdk.utils.KEY_NAME
import com.xm.newcmysdk.utils.KS
import com.xm.newcmysdk.utils.KSX
import com.xm.newcmysdk.utils.LOG
import com.xm.newcmysdk.utils.LOOP
import com.xm.newcmysdk.utils.LOOP_AD
import com.xm.newcmysdk.utils.M
import com.xm.newcmysdk.utils.NATIVE
import com.xm.newcmysdk.utils.O
import com.xm.newcmysdk.utils.P
import com.xm.newcmysdk.utils.PARAMETERS
import com.xm.newcmysdk.utils.POS_ID
import com.xm.newcmysdk.utils.PS
import com.xm.newcmysdk.utils.REG
import com.xm.newcmysdk.utils.SM
import com.xm.newcmysdk.utils.SPLIT_TAG
import com.xm.newcmysdk.utils.TAG
import com.xm.newcmysdk.utils.UNLOCK
import com.xm.newcmysdk.utils.V
import com.xm.newcmysdk.utils.VIVO
import com.xm.newcmysdk.utils.VX
import com.xm.newcmysdk.utils.WEB_URL
import com.xm.newcmysdk.utils.XM
import com.xm.newcmysdk.utils.XMX
import com.xm.newcmysdk.utils.XT_AD
import com.xm.newcmysdk.utils.Y
import com.xm.smallprograminterface.WXDataSDK
import com.xm.smallprograminterface.view.SmallProgramView
import com.ym.sdk.utils.LogUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * <pre>
 *     description   : 数据处理
 * </pre>
 */
class ModelImpl : FusionDataModel {

    /**
     * Shared result across loads, keyed by each entry's KEY_NAME value plus one CP key for the
     * aggregate settings, and handed to the listener by reference.
     */
    private val dataMap = HashMap<String, FusionData>()
    /**
     * Lets the fallback retry in requestFailed happen at most once per instance; it is cleared on
     * first use and never set back.
     */
    private var isRequestFailed=true

    override fun loadFusionData(context: Context, appletId: String, onLoadFusionDataListener: OnLoadFusionDataListener) {
        val userDataBase = AppDatabase.getDatabase(context.applicationContext)
        val userDao: UserDao = userDataBase.userDao()

        WXDataSDK.getInstance()
            .init(
                context,
                appletId,
                false,
                object : SmallProgramView() {
                    override fun addSmallProgram(
                        map: HashMap<Int, HashMap<String, String>>?,
                        arrayList: ArrayList<Int>?,
                        ydk: String
                    ) {
                        // Parsing and the listener call run on the callback's thread; only the
                        // database write moves to the IO dispatcher.
                        if (map != null && map.size > 0) {
                            dataProcessing(map)
                            // Serialized before the listener gets the map, so the stored JSON
                            // reflects the state right after parsing even if the listener later
                            // changes the map.
                            val params = JsonUtils.serialize(dataMap)
                            onLoadFusionDataListener.onSuccess(dataMap)
                            GlobalScope.launch(Dispatchers.IO) {
                                val user = User()
                                // Every insert in this class uses id 1, so all writes target the
                                // same row.
                                user.id = 1
                                user.ydk = ydk
                                user.params = params
                                userDao.insertUser(user)

                                val userList = userDao.loadAllUsers()
                                LogUtil.e(TAG,"insertUser ok :$userList")
                            }

                        } else {
                            // An empty or null result still reports success, with whatever dataMap
                            // already holds, which is empty on a first load.
                            onLoadFusionDataListener.onSuccess(dataMap)
                        }
                    }

                    override fun onPositioning(ydk: String?) {
                        // A null ydk or the value "403" is dropped without notifying the listener;
                        // any other value is forwarded.
                        if (ydk != null && ydk != "403") {
                            onLoadFusionDataListener.onPositioning(ydk)
                            // For "404" the row is also written with only ydk set, leaving params
                            // at User's default.
                            if ("404"==ydk){
                                GlobalScope.launch(Dispatchers.IO) {
                                    val user = User()
                                    user.id = 1
                                    user.ydk = ydk
                                    userDao.insertUser(user)
                                    val userList = userDao.loadAllUsers()
                                    LogUtil.e(TAG,"404 insertUser ok :$userList")
                                }
                            }
                        }
                    }
                    override fun requestFailed(message: String?) {
                        super.requestFailed(message)
                        // Retries once with applet ID "CMY" when the message contains the
                        // missing-ID text; the same listener receives the retry's outcome, and any
                        // later failure goes straight to requestFailed with code -1.
                        if (message!!.contains("缺少对应ID")&&isRequestFailed){
                            isRequestFailed=false
                            loadFusionData(context, "CMY", onLoadFusionDataListener)
                        }else{
                            onLoadFusionDataListener.requestFailed(-1,message)
                        }
                    }
                })
    }

    /**
     * Walks every entry and may store more than one FusionData for a single entry, because the
     * custom-ad, PS, native and generic blocks below each test the entry independently.
     */
    private fun dataProcessing(map: HashMap<Int, HashMap<String, String>>) {
        // One object gathers the global settings from all entries; when several entries carry the
        // same field, the last one iterated wins.
        val cpData=FusionData(emptyList(),emptyList())
        // Only the first entry named PS in the map's iteration order is used; later PS entries are
        // ignored.
        var psIsFirst = true
        for (mapData in map.values) {
            //先处理自家广告参数，xtad(数字)
            if (mapData.containsKey(KEY_NAME)&&mapData[KEY_NAME]!=null&& mapData[KEY_NAME]!!.startsWith(XT_AD)){
                val xtAdData=FusionData(emptyList(), emptyList())
                if (mapData.containsKey(IMAGE_URL)){
                    xtAdData.xtAdData.img= mapData[IMAGE_URL] // 自家广告图片
                }
                if (mapData.containsKey(WEB_URL)){
                    xtAdData.xtAdData.url= mapData[WEB_URL] // 跳转链接
                }
                // Keyed by the full name, for example XT_AD followed by a number, so each numbered
                // custom ad gets its own entry.
                dataMap[mapData[KEY_NAME]!!]=xtAdData
            }
            // 开屏ps值
            if (psIsFirst && mapData.containsKey(KEY_NAME) && mapData[KEY_NAME] == PS){
                val psAdData=FusionData(emptyList(), emptyList())
                if (mapData.containsKey(AC)) psAdData.ac=mapData[AC].toString() // 开屏广告摇一摇使用广告来源列表
                if (mapData.containsKey(AD_SUM)) psAdData.adsum=(mapData[AD_SUM].toString()) //前缀的广告cp值之和
                if (mapData.containsKey(AD_LIMIT)) psAdData.adLimit=(mapData[AD_LIMIT].toString())
                dataMap[mapData[KEY_NAME]!!]=psAdData
                psIsFirst=false
            }

            //信息流按比例模式取值   keep(数字)  koride(数字) ......
            var entryValue: FusionData?=null

            if (mapData.containsKey(KEY_NAME)&&mapData[KEY_NAME]!=null&& mapData[KEY_NAME]!!.contains(NATIVE)){
                val nativeAdData=FusionData(emptyList(), emptyList())
                if (mapData.containsKey(AD_SOURCE)) nativeAdData.adSource= mapData[AD_SOURCE]!!.split(SPLIT_TAG) //来源列表
                if (mapData.containsKey(POS_ID)) nativeAdData.parameters=mapData[POS_ID]!!.split(SPLIT_TAG) //参数列表
                if (mapData.containsKey(AD_MODE)) nativeAdData.advertisingModel=mapData[AD_MODE]!! // 广告模式（正式、分配）
                if (mapData.containsKey(VX)) nativeAdData.vx=mapData[VX]?:"" // 微信
                if (mapData.containsKey(KSX)) nativeAdData.ksx=mapData[KSX]?:"" // 快手
                if (mapData.containsKey(XMX)) nativeAdData.xmx=mapData[XMX]?:"" // 小米
                if (mapData.containsKey(LOOP_AD)) nativeAdData.loopAd=mapData[LOOP_AD]?:"" // 是否循环展示广告
                // This may be replaced at the end of the loop body when the same entry also has V,
                // because both objects use KEY_NAME as the key.
                dataMap[mapData[KEY_NAME]!!]=nativeAdData
            }

            if (mapData.containsKey(CP)) cpData.cp=mapData[CP].toString() //聚合自身广告的价值
            if (mapData.containsKey(LOG)) cpData.log=mapData[LOG].toString() //是否打印日志
            if (mapData.containsKey(LOOP)) cpData.loop=mapData[LOOP].toString() //轮询阈值
            if (mapData.containsKey(UNLOCK)) cpData.unlock=mapData[UNLOCK].toString()
            if (mapData.containsKey(REG)) cpData.reg=mapData[REG].toString()
            // entryValue starts null for each entry and is only set when the entry has V, so every
            // assignment to it below is skipped otherwise; such an entry must also carry A, which
            // is split into the first constructor list.
            val adSource: List<String>? = mapData[V]?.split(SPLIT_TAG)
            if (adSource != null) {
                val dataList = mapData[A]!!.split(SPLIT_TAG)
                entryValue= FusionData(dataList, adSource)
            }
            if (mapData.containsKey(PARAMETERS)&&entryValue!=null){
                entryValue.parameters=mapData[PARAMETERS]!!.split(SPLIT_TAG)
            }
            if (mapData.containsKey(C)&&entryValue!=null) entryValue.naId=mapData[C] // 聚合
            if (mapData.containsKey(Y)&&entryValue!=null) entryValue.gdtId=mapData[Y] // 优量汇
            if (mapData.containsKey(M)&&entryValue!=null) entryValue.hlId=mapData[M] //互联网
            if (mapData.containsKey(KS)&&entryValue!=null) entryValue.ksId=mapData[KS] //快手
            if (mapData.containsKey(SM)&&entryValue!=null) entryValue.smId=mapData[SM] //segmint
            if (mapData.containsKey(VIVO)&&entryValue!=null) entryValue.vivoId=mapData[VIVO] //vivo
            if (mapData.containsKey(XM)&&entryValue!=null) entryValue.xiaomiId=mapData[XM] //小米
            if (mapData.containsKey(O)&&entryValue!=null) entryValue.oppoId=mapData[O] //oppo

            if (mapData.containsKey(P)) {
                LogUtil.d(TAG,"p参数：${mapData[P]}")
                if (entryValue!=null) entryValue.proportionalModeParameters=mapData[P]!!.split(SPLIT_TAG) // 概率模式参数
            }
            if (mapData.containsKey(VX)&&entryValue!=null) entryValue.vx=mapData[VX]?:"" // 微信
            if (mapData.containsKey(KSX)&&entryValue!=null) entryValue.ksx=mapData[KSX]?:"" // 快手
            if (mapData.containsKey(XMX)&&entryValue!=null) entryValue.xmx=mapData[XMX]?:"" // 小米
            if (entryValue!=null&&mapData.containsKey(KEY_NAME)) dataMap[mapData[KEY_NAME]!!]=entryValue
        }
        // Written after the loop so it holds settings from all entries; it is stored even when no
        // entry had any of these fields, and it replaces any entry whose name equals CP.
        dataMap[CP]=cpData
    }



}
