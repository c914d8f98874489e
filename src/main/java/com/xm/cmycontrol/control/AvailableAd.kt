package com.xm.cmycontrol.control

import com.xm.cmycontrol.adsource.IBaseAd

//广告信息
data class AvailableAd(
	val priority: Int = 0,
	val adSource: IBaseAd? = null,
)
