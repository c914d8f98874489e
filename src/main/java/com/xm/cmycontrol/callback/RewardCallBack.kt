/*
 * Reward outcome listener: one method for a granted reward, another carrying a failure message.
 */
package com.xm.cmycontrol.callback

/**
 * 激励视频奖励回调
 */
interface RewardCallBack {
    fun getReward()

    fun rewardFailed(msg: String)
}
