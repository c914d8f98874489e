package com.xm.newcmysdk.model

import android.content.Context

import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.database.AppDatabase
import com.xm.newcmysdk.database.User
import com.xm.newcmysdk.database.UserDao
import com.xm.newcmysdk.utils.JsonUtils
import com.xm.smallprograminterface.WXDataSDK as SmallProgramMain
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

    private val dataMap = HashMap<String, FusionData>()
    private var isRequestFailed=true

    override fun loadFusionData(context: Context, appletId: String, onLoadFusionDataListener: OnLoadFusionDataListener) {
        val userDataBase = AppDatabase.getDatabase(context.applicationContext)
        val userDao: UserDao = userDataBase.userDao()

        SmallProgramMain.getInstance()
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
                        if (map != null && map.size > 0) {
                            dataProcessing(map)
                            val params = JsonUtils.serialize(dataMap)
                            onLoadFusionDataListener.onSuccess(dataMap)
                            GlobalScope.launch(Dispatchers.IO) {
                                val user = User()
                                user.id = 1
                                user.ydk = ydk
                                user.params = params
                                userDao.insertUser(user)

                                val userList = userDao.loadAllUsers()
                                LogUtil.e("cmydata","insertUser ok :$userList")
                            }

                        } else {
                            onLoadFusionDataListener.onSuccess(dataMap)
                        }
                    }

                    override fun onPositioning(st: String?) {
                        if (st != null && st != "403") {
                            onLoadFusionDataListener.onPositioning(st)
                            if ("404"==st){
                                GlobalScope.launch(Dispatchers.IO) {
                                    val user = User()
                                    user.id = 1
                                    user.ydk = st
                                    userDao.insertUser(user)
                                    val userList = userDao.loadAllUsers()
                                    LogUtil.e("cmydata","404 insertUser ok :$userList")
                                }
                            }
                        }
                    }
                    override fun requestFailed(message: String?) {
                        super.requestFailed(message)
                        if (message!!.contains("缺少对应ID")&&isRequestFailed){
                            isRequestFailed=false
                            loadFusionData(context, "CMY", onLoadFusionDataListener)
                        }else{
                            onLoadFusionDataListener.requestFailed(-1,message)
                        }
                    }
                })
    }

    private fun dataProcessing(map: HashMap<Int, HashMap<String, String>>) {
        val cpData=FusionData(emptyList(),emptyList())
        var psIsFirst = true
        for (mapData in map.values) {
            //先处理自家广告参数，xtad(数字)
            if (mapData.containsKey("keyName")&&mapData["keyName"]!=null&& mapData["keyName"]!!.startsWith("xtad")){
                val xtAdData=FusionData(emptyList(), emptyList())
                if (mapData.containsKey("img")){
                    xtAdData.xtAdData.img= mapData["img"] // 自家广告图片
                }
                if (mapData.containsKey("url")){
                    xtAdData.xtAdData.url= mapData["url"] // 跳转链接
                }
                dataMap[mapData["keyName"]!!]=xtAdData
            }
            // 开屏ps值
            if (psIsFirst && mapData.containsKey("keyName") && mapData["keyName"] == "ps"){
                val psAdData=FusionData(emptyList(), emptyList())
                if (mapData.containsKey("ac")) psAdData.ac=mapData["ac"].toString() // 开屏广告摇一摇使用广告来源列表
                if (mapData.containsKey("ps")) psAdData.adsum=(mapData["ps"].toString()) //前缀的广告cp值之和
                if (mapData.containsKey("adlimit")) psAdData.adLimit=(mapData["adlimit"].toString())
                dataMap[mapData["keyName"]!!]=psAdData
                psIsFirst=false
            }

            //信息流按比例模式取值   keep(数字)  koride(数字) ......
            var entryValue: FusionData?=null

            if (mapData.containsKey("keyName")&&mapData["keyName"]!=null&& mapData["keyName"]!!.contains("Native")){
                val nativeAdData=FusionData(emptyList(), emptyList())
                if (mapData.containsKey("Ads")) nativeAdData.adSource= mapData["Ads"]!!.split(",") //来源列表
                if (mapData.containsKey("PosId")) nativeAdData.parameters=mapData["PosId"]!!.split(",") //参数列表
                if (mapData.containsKey("Mode")) nativeAdData.advertisingModel=mapData["Mode"]!! // 广告模式（正式、分配）
                if (mapData.containsKey("vx")) nativeAdData.vx=mapData["vx"]?:"" // 微信
                if (mapData.containsKey("ksx")) nativeAdData.ksx=mapData["ksx"]?:"" // 快手
                if (mapData.containsKey("xmx")) nativeAdData.xmx=mapData["xmx"]?:"" // 小米
                if (mapData.containsKey("loopad")) nativeAdData.loopAd=mapData["loopad"]?:"" // 是否循环展示广告
                dataMap[mapData["keyName"]!!]=nativeAdData
            }

            if (mapData.containsKey("cp")) cpData.cp=mapData["cp"].toString() //聚合自身广告的价值
            if (mapData.containsKey("log")) cpData.log=mapData["log"].toString() //是否打印日志
            if (mapData.containsKey("loop")) cpData.loop=mapData["loop"].toString() //轮询阈值
            if (mapData.containsKey("UNLOCK")) cpData.unlock=mapData["UNLOCK"].toString()
            if (mapData.containsKey("reg")) cpData.reg=mapData["reg"].toString()
            val adSource: List<String>? = mapData["v"]?.split(",")
            if (adSource != null) {
                val dataList = mapData["a"]!!.split(",")
                entryValue= FusionData(dataList, adSource)
            }
            if (mapData.containsKey("parameters")&&entryValue!=null){
                entryValue.parameters=mapData["parameters"]!!.split(",")
            }
            if (mapData.containsKey("c")&&entryValue!=null) entryValue.naId=mapData["c"] // 聚合
            if (mapData.containsKey("y")&&entryValue!=null) entryValue.gdtId=mapData["y"] // 优量汇
            if (mapData.containsKey("m")&&entryValue!=null) entryValue.hlId=mapData["m"] //互联网
            if (mapData.containsKey("ks")&&entryValue!=null) entryValue.ksId=mapData["ks"] //快手
            if (mapData.containsKey("sm")&&entryValue!=null) entryValue.smId=mapData["sm"] //segmint
            if (mapData.containsKey("vivo")&&entryValue!=null) entryValue.vivoId=mapData["vivo"] //vivo
            if (mapData.containsKey("xm")&&entryValue!=null) entryValue.xiaomiId=mapData["xm"] //小米
            if (mapData.containsKey("o")&&entryValue!=null) entryValue.oppoId=mapData["o"] //oppo

            if (mapData.containsKey("p")) {
                LogUtil.d("cmydata","p参数：${mapData["p"]}")
                if (entryValue!=null) entryValue.proportionalModeParameters=mapData["p"]!!.split(",") // 概率模式参数
            }
            if (mapData.containsKey("vx")&&entryValue!=null) entryValue.vx=mapData["vx"]?:"" // 微信
            if (mapData.containsKey("ksx")&&entryValue!=null) entryValue.ksx=mapData["ksx"]?:"" // 快手
            if (mapData.containsKey("xmx")&&entryValue!=null) entryValue.xmx=mapData["xmx"]?:"" // 小米
            if (entryValue!=null&&mapData.containsKey("keyName")) dataMap[mapData["keyName"]!!]=entryValue
        }
        dataMap["cp"]=cpData
    }



}
