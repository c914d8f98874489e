package com.ym.sdk.ymad.callback;

/**
 * 本地激励视频结果回调
 */
public interface LocalRewardCallback {
    void getReward();

    void rewardFailed();
}
