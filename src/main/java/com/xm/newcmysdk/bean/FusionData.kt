/*
 * Holds one parsed ad configuration. The init block splits dataCollection into an ad mode, a timer
 * value and a click probability. The per-network ids and string settings are plain mutable fields
 * with defaults. The proportionalModeParameters getter turns stored weights into cumulative
 * percentages on every read. Equality and hashing use only the two constructor lists, while
 * toString prints every field.
 */
package com.xm.newcmysdk.bean

import com.xm.newcmysdk.utils.TAG
import com.ym.sdk.utils.LogUtil

data class FusionData(var adSource:List<String>,var dataCollection:List<String>) {

    var parameters: List<String> = ArrayList()
    var advertisingModel: String="a"

    var time:Int=0
    var clickProbability:Int=0
    var naId:String?=null
    var gdtId:String?=null
    var hlId:String?=null
    var ksId:String?=null
    var smId:String?=null
    var vivoId:String?=null
    var oppoId:String?=null
    var xiaomiId:String?=null
    var klevinId:String?=null

    // Read back as running percentage totals of the stored weights
    var proportionalModeParameters: List<String> = emptyList()
        get() = run {
            // An empty list is returned as stored. Otherwise each entry becomes the running total
            // times 100 divided by the overall total, using integer division. For example,
            // 20,30,50 gives 20,50,100, and 1,2 gives 33,100. A zero total yields 0 for every
            // entry.
            if (field.isNotEmpty()){
                val mutableList = mutableListOf<String>()
                val sum = field.sumOf { it.toInt() }.toDouble()
                var sumNum=0
                field.forEachIndexed { index, item ->
                    sumNum+=item.toInt()
                    mutableList.add(index,(if (sum > 0) sumNum*100/sum.toInt() else 0).toString())
                }
                mutableList
            }else{
                field
            }
        }



    var log:String="1"
    var reg:String="100"
    var ksx:String="20,16,99"
    var vx:String="20,16,99"
    var xmx:String="24,16,1"
    var adsum:String="15"

    var unlock:String=""
    var loop:String=""

    var adLimit:String=""
    var loopAd:String=""

    var ac:String="0"
    var cp:String="0"

    var xtAdData:XtAdData= XtAdData("","")

    init {
        // With fewer than three entries, the defaults "a", 0 and 0 stay. Otherwise index 0 is the
        // mode, index 1 is the time and index 2 is the click probability.
        if (dataCollection.size>=3){
            // A non-integer at index 1 or 2 is logged once here and then falls back to 0 below.
            if (dataCollection[1].toIntOrNull() == null || dataCollection[2].toIntOrNull() == null) {
                LogUtil.e(TAG,"广告定时时间或点击概率设置有误！！")
            }
            advertisingModel=dataCollection[0]

            time=dataCollection[1].toIntOrNull()?:0
            clickProbability=dataCollection[2].toIntOrNull()?:0
        }
    }
    override fun toString(): String {
        return "FusionData(adSource=$adSource, dataCollection=$dataCollection, parameters=$parameters, advertisingModel='$advertisingModel', time=$time, clickProbability=$clickProbability, naId=$naId, gdtId=$gdtId, hlId=$hlId, ksId=$ksId, smId=$smId, vivoId=$vivoId,oppoId=$oppoId,xiaomiId=$xiaomiId,klevinId=$klevinId, proportionalModeParameters=$proportionalModeParameters, ac=$ac, cp=$cp, log=$log, loop=$loop, unlock=$unlock, reg=$reg, ksx=$ksx, vx=$vx, xmx=$xmx, adsum=$adsum,adlimit=$adLimit,loopad=$loopAd, xtdata=$xtAdData) \n"
    }
    /**
     * Only adSource and dataCollection are compared, so instances that differ only in ids or
     * settings are equal. hashCode uses the same two fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FusionData) return false

        if (adSource != other.adSource) return false
        if (dataCollection != other.dataCollection) return false

        return true
    }

    override fun hashCode(): Int {
        var result = adSource.hashCode()
        result = 31 * result + dataCollection.hashCode()
        return result
    }
}
