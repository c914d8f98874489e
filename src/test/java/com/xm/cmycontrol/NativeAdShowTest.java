/*
 * Robolectric tests for native ads. The first test configures the large native ad NativeAD_L with
 * Xiaomi positions l1 and l2, with l2 failing. It initialises multi-size native ads on one
 * activity, shows the ad there, then shows it on a second activity. The first show on the second
 * activity only reloads, because the ad was already shown. The next show places the ad in that
 * activity's container, centred, and the image is set. The second test passes an empty template
 * list straight to NativeAd and expects one failure with the message "no ad".
 */
package com.xm.cmycontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xm.cmycontrol.adsource.AdLifecycle;
import com.xm.cmycontrol.adsource.IBaseAd;
import com.xm.cmycontrol.callback.AdSchemeCallBack;
import com.xm.newcmysdk.ad.xm.NativeAd;
import com.xm.newcmysdk.bean.FusionData;
import com.ym.sdk.YMSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 原生广告展示：多尺寸大图换到另一个 Activity 展示，图片经 Glide 显示；广告位参数；关闭按钮尺寸只有一个值；空的模板广告列表
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdShowTest {
    @After
    public void tearDown() {
        MMAdError.failPosIds.clear();
    }

    /**
     * Counts the recorded l1 loads; used to wait for the first load and for the reload started by
     * the second activity's first show.
     */
    private static long loads(AdRecorder recorder) {
        return recorder.statistics.stream().filter(s -> s.startsWith("onload l1_")).count();
    }

    @Test
    public void largeNativeMovesToTheActivityItIsShownIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        YMSDK.mainappref = app;
        Routers.getInstance().init(app);
        // Before any config or native init, the xm source count is 0.
        assertEquals(0, CMYSDK.INSTANCE.getNativeAdSourceSizeByName("xm")); // 尚未初始化原生广告
        // 配置：大图两个小米广告位（l2 无广告），关闭按钮尺寸只配一个值
        FusionData large = new FusionData(Arrays.asList("xm"), Arrays.asList("a", "0", "0"));
        large.setParameters(Arrays.asList("l1", "l2"));
        // Only one value is given here; the show path below must still complete with it.
        large.setXmx("24");
        HashMap<String, FusionData> config = new HashMap<>();
        config.put("cp", new FusionData(Collections.emptyList(), Collections.emptyList()));
        config.put("ps", new FusionData(Collections.emptyList(), Collections.emptyList()));
        config.put("NativeAD_L", large);
        // ydk "99" together with the init call below puts CMYSDK on the online path, as in the
        // reward video test.
        new CmyDataInitCallBack(app).getData(config, "99");
        AdRecorder recorder = new AdRecorder();
        CMYSDK.INSTANCE.init(app, new AdParameter.Builder().build(), false, new AdSchemeCallBack() {
            @Override public void onlineSolution() { }
            @Override public void localPlan() { }
            @Override public void onPositioningCallBack(String ydk) { }
            @Override public void getFailed(String message) { }
        }, recorder);

        MMAdError.failPosIds.add("l2");
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // Called after init so that the configured positions are already known.
        CMYSDK.INSTANCE.initNativeMultiSize(first, CMYSDK.getAppIdParameter(), false, 0, 0, 0, 0);
        // Initialisation leaves the parameter list as configured, order included.
        assertEquals(Arrays.asList("l1", "l2"), large.getParameters());
        // l2 is marked as failing, so only l1 can produce a load.
        AdRecorder.idleUntil(() -> loads(recorder) == 1);
        CMYSDK.INSTANCE.showNativeMultiSize(first, "NativeAD_L", "home");
        AdRecorder.idleUntil(() -> recorder.statistics.contains("onshow l1_home nativeL_xm"));

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad shown on the first activity is not reused; this call starts a new load instead of
        // showing.
        CMYSDK.INSTANCE.showNativeMultiSize(second, "NativeAD_L", "home"); // 已展示过：重新加载
        AdRecorder.idleUntil(() -> loads(recorder) == 2);
        CMYSDK.INSTANCE.showNativeMultiSize(second, "NativeAD_L", "home");
        // Advances the main-looper clock by two seconds so that delayed view work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ViewGroup container = second.findViewById(R.id.native_ad_container_multi_size);
        assertEquals(1, container.getChildCount());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // A non-zero CENTER_IN_PARENT rule means the container is centred in its parent.
        assertNotEquals(0, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        ImageView image = container.findViewById(R.id.img_iv);
        // Image loading is asynchronous, so the test polls until a drawable appears.
        AdRecorder.idleUntil(() -> image.getDrawable() != null); // 广告图片经 Glide 显示
    }

    @Test
    public void emptyTemplateListIsAFailedLoad() {
        List<String> failures = new ArrayList<>();
        // NativeAd is built directly, without CMYSDK, so only its own load callback is exercised.
        NativeAd ad = new NativeAd();
        ad.init(Robolectric.buildActivity(Activity.class).setup().get(), new AdLifecycle() {
            @Override public void onAdReady(IBaseAd adSource) { }
            @Override public void onAdShow(IBaseAd adSource) { }
            @Override public void onAdFailed(IBaseAd adSource, String errCode, String errMsg) { failures.add(errMsg); }
            @Override public void onAdClose(IBaseAd adSource) { }
            @Override public void onAdClick(IBaseAd adSource) { }
            @Override public void getReward(IBaseAd adSource) { }
            @Override public void rewardFailed(IBaseAd adSource) { }
        }, "n1");
        // An empty list comes in through the success callback, but it must be reported through
        // onAdFailed with "no ad".
        ad.onTemplateAdLoaded(new ArrayList<>());
        assertEquals(Arrays.asList("no ad"), failures);
    }
}
