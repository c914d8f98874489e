package com.xm.cmycontrol.mode

import kotlin.random.Random

/**
 * 广告源选择模式（后台 dataCollection 第一项）
 * a 优先级：每次新的选择从第一个广告源开始，切换时取下一个
 * b 轮流：每次选择都取下一个
 * c 随机：随机一个，切换时避开当前广告源
 * d 比例：按比例参数（累计百分比）随机，切换时取下一个
 * e 固定：始终使用当前广告源，不切换
 */
class ModeContext {

    private var mode = "a"

    fun selectMode(mode: String) {
        this.mode = mode
    }

    /**
     * @param index 当前广告源下标（-1 为尚未选择）
     * @param size 可用广告源数量
     * @param proportions 比例模式参数，累计百分比
     * @param isChange 是否切换到另外一个广告源
     * @return 选中的广告源下标
     */
    fun performSelectAdSource(index: Int, size: Int, proportions: List<String>, isChange: Boolean): Int {
        if (size <= 1) return 0
        val next = (index + 1) % size
        return when (mode) {
            "b" -> next
            "c" -> if (isChange) (next + Random.nextInt(size - 1)) % size else Random.nextInt(size)
            "d" -> if (isChange) next else proportionIndex(size, proportions)
            "e" -> index.coerceIn(0, size - 1)
            else -> if (isChange) next else 0
        }
    }

    private fun proportionIndex(size: Int, proportions: List<String>): Int {
        val count = minOf(size, proportions.size)
        val r = Random.nextInt(100) + 1
        for (i in 0 until count) {
            if ((proportions[i].toIntOrNull() ?: 0) >= r) return i
        }
        return (count - 1).coerceAtLeast(0)
    }
}
