/*
 * Orders AvailableAd entries so that a smaller priority value comes first in the queue.
 */
package com.xm.cmycontrol.control

import java.util.Comparator

/**
 * 广告优先级比较器
 * priority 小的广告排在前面
 * */
class AdPriorityComparator : Comparator<AvailableAd> {
    override fun compare(o1: AvailableAd, o2: AvailableAd): Int {
        return o1.priority - o2.priority
    }

}
