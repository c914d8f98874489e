@file:JvmName("AdParameterKt")

package com.xm.cmycontrol

import com.xm.newcmysdk.bean.FusionData

fun AdParameter.replaceAdParameter(fusionData: FusionData) {
    csjAdParameter = fusionData.naId ?: ""
    gdtAdParameter = fusionData.gdtId ?: ""
    mtgAdParameter = fusionData.hlId ?: ""
    ksAdParameter = fusionData.ksId ?: ""
    smAdParameter = fusionData.smId ?: ""
    vivoAdParameter = fusionData.vivoId ?: ""
    oppoAdParameter = fusionData.oppoId ?: ""
    xiaomiAdParameter = fusionData.xiaomiId ?: ""
    klevinAdParameter = fusionData.klevinId ?: ""
}

fun AdParameter.getParameterByAdSource(adSourceStr: String): String {
    return when (adSourceStr) {
        "m" -> mtgAdParameter
        "c" -> csjAdParameter
        "y" -> gdtAdParameter
        "sm" -> smAdParameter
        "kl" -> klevinAdParameter
        "ks" -> ksAdParameter
        "o" -> oppoAdParameter
        "v" -> vivoAdParameter
        "w" -> owAdParameter
        "xm" -> xiaomiAdParameter

        else -> {
            "null"
        }
    }
}
