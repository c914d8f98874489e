/*
 * Shared recorder for the CMY tests. It implements the report and reward callbacks, appends each
 * call as a space-joined string to a list, and lets tests pump the main looper until a condition
 * holds. The lists are copy-on-write, so callbacks on other threads can append while the test
 * thread reads, without explicit locking.
 */
package com.xm.cmycontrol;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm.cmycontrol.callback.AdReportCallBack;
import com.xm.cmycontrol.callback.RewardCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * 测试共用（不是测试）：记录 CMY 的打点、给游戏的广告状态与奖励回调；等待主线程上的结果
 */
class AdRecorder implements AdReportCallBack, RewardCallBack {
    /** "key value id"，如 "onshow rw_good_shop rewardVideo_xm" */
    final List<String> statistics = new CopyOnWriteArrayList<>();
    /** "state type spot"，如 "reward RewardVideoAD shop" */
    final List<String> events = new CopyOnWriteArrayList<>();
    /** "getReward" 或 "rewardFailed:msg" */
    final List<String> rewards = new CopyOnWriteArrayList<>();

    @Override
    public void adStatistics(String kind, String key, String value, String id) {
        // The kind argument is dropped; only key, value and id are recorded.
        statistics.add(key + " " + value + " " + id);
    }

    @Override
    public void adEvent(String adState, String adType, String adSpot) {
        events.add(adState + " " + adType + " " + adSpot);
    }

    @Override
    public void getReward() {
        rewards.add("getReward");
    }

    @Override
    public void rewardFailed(String msg) {
        rewards.add("rewardFailed:" + msg);
    }

    /**
     * Polls every 20 ms, idling the main looper on each round, and fails with an AssertionError
     * once 15 seconds have passed.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
