package com.xm.cmycontrol.control

import java.util.Comparator

/**
 * 广告优先级比较器
 * what 小的广告排在前面
 * */
class AdPriorityComparator : Comparator<AvailableAd> {
    override fun compare(o1: AvailableAd, o2: AvailableAd): Int {
        return o1.what - o2.what
    }

}
