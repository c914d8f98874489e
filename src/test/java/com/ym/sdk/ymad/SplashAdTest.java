/*
 * Checks the online splash ad handing off to the game: with ydk 99 the ad shows in
 * na_splash_container and reports onshow to UMSDK. When the ad ends after five seconds, the splash
 * starts HealthActivity and finishes.
 */
package com.ym.sdk.ymad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ym.crackgame.HealthActivity;
import com.ym.sdk.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * 开屏交接：配置 ydk 99 -> CMYContext.loadCMY -> AdContext 线上开屏显示在 na_splash_container，
 * 展示后取消 6 秒超时，广告结束（替身 5 秒）时进入 HEALTH_CLASS
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends GameAdTestBase {

    @Test
    public void onlineSplashAdShowsThenHandsOffToGameWhenClosed() throws Exception {
        SplashActivity splash = startSplashAd();
        assertEquals(View.VISIBLE, splashContainer(splash).getVisibility());
        assertTrue(pluginCalls.toString(),
                pluginCalls.contains("UMSDK.reportEvent:CMY,onshow,xm_splash_0001_showSplash,splash_xm"));

        // 4.9 s of looper time is just short of the ad's 5 s, so nothing has started yet; the next
        // 0.2 s crosses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HealthActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself after handing off to the game.
        assertTrue(splash.isFinishing());
    }
}
