/*
 * Holds one ad parameter string per ad source and looks them up by a short source key. Instances
 * come from Builder or the companion build block, whose fields default to empty strings, and every
 * property is stored through AdParameterDelegate. replaceAdParameter overwrites the values from a
 * FusionData, and getParameterByAdSource then returns the value for a key such as "c" or "xm".
 */
package com.xm.cmycontrol

import com.xm.newcmysdk.bean.FusionData

class AdParameter(builder: Builder) {
    var csjAdParameter: String by AdParameterDelegate()
    var gdtAdParameter: String by AdParameterDelegate()
    var mtgAdParameter: String by AdParameterDelegate()
    var ksAdParameter: String by AdParameterDelegate()
    var smAdParameter: String by AdParameterDelegate()
    var vivoAdParameter: String by AdParameterDelegate()
    var oppoAdParameter: String by AdParameterDelegate()
    var owAdParameter: String by AdParameterDelegate()
    var xiaomiAdParameter: String by AdParameterDelegate()
    var klevinAdParameter: String by AdParameterDelegate()

    /**
     * These assignments go through the delegate, so builder values are stored the same way as
     * later updates.
     */
    init {
        csjAdParameter = builder.csjAdParameter
        gdtAdParameter = builder.gdtAdParameter
        mtgAdParameter = builder.mtgAdParameter
        ksAdParameter = builder.ksAdParameter
        smAdParameter = builder.smAdParameter
        vivoAdParameter = builder.vivoAdParameter
        oppoAdParameter = builder.oppoAdParameter
        owAdParameter = builder.owAdParameter
        xiaomiAdParameter = builder.xiaomiAdParameter
        klevinAdParameter = builder.klevinAdParameter
    }

    class Builder {
        var csjAdParameter: String = ""
        var gdtAdParameter: String = ""
        var mtgAdParameter: String = ""
        var ksAdParameter: String = ""
        var smAdParameter: String = ""
        var vivoAdParameter: String = ""
        var oppoAdParameter: String = ""
        var owAdParameter: String = ""
        var xiaomiAdParameter: String = ""
        var klevinAdParameter: String = ""

        fun build(): AdParameter = AdParameter(this)
    }

    companion object {
        @JvmStatic
        fun build(block: Builder.() -> Unit): AdParameter {
            return Builder().apply(block).build()
        }
    }
}

/**
 * Null FusionData ids become empty strings; owAdParameter is not assigned here and keeps its
 * current value.
 */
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

/**
 * An unknown key returns the literal text "null", not a Kotlin null, so callers must compare
 * against that string.
 */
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
