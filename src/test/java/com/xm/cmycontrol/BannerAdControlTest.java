/*
 * Robolectric tests of banner fallback. Each test builds a BannerAdControl over two Xiaomi
 * positions, ban_1 and ban_2, marks some positions as failing, and compares the recorded
 * statistics and game events. In mode a, a failure on ban_1 moves on to ban_2. When both fail,
 * each position is called once and no event reaches the game. In mode e, the failure on ban_1 ends
 * the attempt.
 */
package com.xm.cmycontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;
import com.xm.cmycontrol.control.AdHolder;
import com.xm.cmycontrol.control.BannerAdControl;
import com.xm.cmycontrol.control.Position;
import com.xm.newcmysdk.bean.FusionData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * 横幅：小米广告位按选择模式依次展示，加载失败时换下一个广告源；每个广告源最多试一次；固定模式(e)不切换
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerAdControlTest {
    private final AdRecorder recorder = new AdRecorder();

    @Before
    public void setUp() {
        // Routers must be initialised with the application before any ad control runs.
        Routers.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Clears the failing positions so one test's failures do not carry into the next.
        MMAdError.failPosIds.clear();
    }

    /** 后台配置：两个小米广告位 ban_1、ban_2，不定时 */
    private void initBanner(String mode) {
        // Two source names, plus a list whose first entry is the selection mode; the other two
        // entries stay at zero in every test.
        FusionData data = new FusionData(Arrays.asList("xm1", "xm2"), Arrays.asList(mode, "0", "0"));
        data.setParameters(Arrays.asList("ban_1", "ban_2"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new BannerAdControl().initAd(activity,
                new AdHolder(data, new AdParameter.Builder().build(), new Position(), false), recorder);
        // Drains the main looper so the whole load and fallback chain has finished before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedSourceFallsOverToTheNext() {
        MMAdError.failPosIds.add("ban_1");
        initBanner("a");

        // Each attempt first logs "oncall". A failure logs "RR" with code -300 and "no fill", and
        // only then is the next position called.
        assertEquals(Arrays.asList("oncall ban_1_BannerAd banner_xm", "RR ban_1_BannerAd -300:no fill",
                "oncall ban_2_BannerAd banner_xm", "onshow ban_2_BannerAd banner_xm"), recorder.statistics);
        assertEquals(Collections.singletonList("onshow BannerStartAD BannerAd"), recorder.events);
    }

    @Test
    public void eachSourceIsTriedOnceWhenAllFail() {
        MMAdError.failPosIds.addAll(Arrays.asList("ban_1", "ban_2"));
        initBanner("a");

        assertEquals(Arrays.asList("oncall ban_1_BannerAd banner_xm", "RR ban_1_BannerAd -300:no fill",
                "oncall ban_2_BannerAd banner_xm", "RR ban_2_BannerAd -300:no fill"), recorder.statistics);
        // No banner was shown, so the game receives no event at all.
        assertEquals(Collections.emptyList(), recorder.events);
    }

    @Test
    public void fixedModeDoesNotFallOver() {
        MMAdError.failPosIds.add("ban_1");
        initBanner("e");

        // Mode e stops after the first failure, so ban_2 is never called.
        assertEquals(Arrays.asList("oncall ban_1_BannerAd banner_xm", "RR ban_1_BannerAd -300:no fill"),
                recorder.statistics);
    }
}
