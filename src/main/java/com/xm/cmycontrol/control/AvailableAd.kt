package com.xm.cmycontrol.control

import com.xm.cmycontrol.adsource.IBaseAd

//广告信息
data class AvailableAd(
	val what: Int = 0,
	val obj: IBaseAd? = null,
)
