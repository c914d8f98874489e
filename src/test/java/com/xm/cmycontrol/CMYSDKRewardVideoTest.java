/*
 * End-to-end Robolectric test of the online reward video flow. Config arrives through
 * CmyDataInitCallBack with ydk "99", and CMYSDK.INSTANCE.init then reports the online scheme and
 * the ydk. initRewardVideo preloads rw_bad and rw_good while rw_bad is set to fail, and
 * showRewardVideo plays rw_good. The reload of rw_good after the show also fails, so a second show
 * finds nothing ready. That show reports an RR event and a rewardFailed call with an empty
 * message. One recorder serves as both the report callback and the reward callback.
 */
package com.xm.cmycontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.xiaomi.ad.mediation.MMAdError;
import com.xm.cmycontrol.callback.AdSchemeCallBack;
import com.xm.newcmysdk.bean.FusionData;
import com.ym.sdk.YMSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 线上激励视频：配置到达 -> CMYSDK.init -> initRewardVideo 预加载两个小米广告位，
 * 失败的不进可用队列，展示可用的 -> 奖励回调与打点；展示过的出队，队列空时回调失败
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CMYSDKRewardVideoTest {
    @After
    public void tearDown() {
        MMAdError.failPosIds.clear();
    }

    @Test
    public void rewardComesFromTheLoadedSourceAndEmptyQueueFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before anything reads YMSDK's application reference.
        YMSDK.mainappref = app;
        Routers.getInstance().init(app);
        // 配置到达（CMYData 的回调）：激励视频两个小米广告位 rw_bad、rw_good，优先级模式，不定时
        FusionData reward = new FusionData(Arrays.asList("xm1", "xm2"), Arrays.asList("a", "0", "0"));
        reward.setParameters(Arrays.asList("rw_bad", "rw_good"));
        HashMap<String, FusionData> config = new HashMap<>();
        // The cp and ps entries are given empty; the reward config sits under the key j.
        config.put("cp", new FusionData(Collections.emptyList(), Collections.emptyList()));
        config.put("ps", new FusionData(Collections.emptyList(), Collections.emptyList()));
        config.put("j", reward);
        // Passes "99" as the ydk; init below reports this same value back, as the assertion
        // checks.
        new CmyDataInitCallBack(app).getData(config, "99");

        List<String> scheme = new CopyOnWriteArrayList<>();
        AdRecorder recorder = new AdRecorder();
        CMYSDK.INSTANCE.init(app, new AdParameter.Builder().build(), false, new AdSchemeCallBack() {
            @Override public void onlineSolution() { scheme.add("online"); }
            @Override public void localPlan() { scheme.add("local"); }
            @Override public void onPositioningCallBack(String ydk) { scheme.add("ydk " + ydk); }
            @Override public void getFailed(String message) { scheme.add("failed"); }
        }, recorder);
        // The online scheme and then positioning are reported, in that order, with no local or
        // failed call.
        assertEquals(Arrays.asList("online", "ydk 99"), scheme);

        // Added after init but before initRewardVideo, so only the preload sees this failure.
        MMAdError.failPosIds.add("rw_bad");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CMYSDK.INSTANCE.initRewardVideo(activity, CMYSDK.getAppIdParameter(), false);
        CMYSDK.INSTANCE.addRewardCallBack(recorder);
        // The spot after the underscore is empty because no spot is known at preload time; the
        // later show fills in "shop".
        AdRecorder.idleUntil(() -> recorder.statistics.contains("onload rw_good_ rewardVideo_xm")
                && recorder.statistics.contains("RR rw_bad_ -300:no fill"));

        MMAdError.failPosIds.add("rw_good"); // 关闭后的重新加载全部失败
        CMYSDK.INSTANCE.showRewardVideo(activity, "shop");
        AdRecorder.idleUntil(() -> recorder.events.contains("closed RewardVideoAD shop"));
        assertEquals(Arrays.asList("onshow RewardVideoAD shop", "reward RewardVideoAD shop", "closed RewardVideoAD shop"),
                recorder.events);
        assertEquals(Arrays.asList("getReward"), recorder.rewards);
        assertTrue(recorder.statistics.toString(), recorder.statistics.containsAll(Arrays.asList(
                "onshow rw_good_shop rewardVideo_xm", "closed rw_good_shop rewardVideo_xm")));

        // Waits for the reload after the close to fail, so the queue is known to be empty before
        // the next show.
        AdRecorder.idleUntil(() -> recorder.statistics.contains("RR rw_good_shop -300:no fill"));
        CMYSDK.INSTANCE.showRewardVideo(activity, "shop2");
        // Index 3 follows the three events of the first show; the empty queue produces RR with the
        // new spot, shop2.
        assertEquals("RR RewardVideoAD shop2", recorder.events.get(3));
        // No video plays, so the failure callback receives an empty message.
        assertEquals(Arrays.asList("getReward", "rewardFailed:"), recorder.rewards);
    }
}
