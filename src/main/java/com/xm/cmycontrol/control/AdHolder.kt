package com.xm.cmycontrol.control

import com.xm.cmycontrol.AdParameter
import com.xm.newcmysdk.bean.FusionData

/**
 *  广告持有者
 */
data class AdHolder(
    val fusionData: FusionData,
    val adParameter: AdParameter,
    val position: Position? = null,
    val isStartSchedule: Boolean
)
