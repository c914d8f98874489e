/*
 * Checks the report filter that SplashActivity adds when privacy is already agreed and the
 * permission request is marked as done, so the splash goes straight on. It waits for the log line
 * that announces the filter. It then reports a CMY RR event and an AS event through YMSDK and
 * looks for each one in the bodies that StubServer received on "a".
 */
package com.ym.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ym.sdk.splash.BaseSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * SplashActivity 按 CMY 配置的 log 级别（"0" 仅关键节点，取不到配置时 "1"）给 SmallProgramSDK 加过滤：
 * CMY 的 "RR" 事件不再上报到统计服务器，AS 事件照常经 WXDataSDK.statistics 上报
 */
@RunWith(RobolectricTestRunner.class)
public class StatsFilterTest extends AppTestBase {
    /**
     * True when any captured log message contains the text; it is used to wait for
     * SplashActivity's setup step.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    /**
     * Returns the first body received under "a" that contains the text, or null when none does.
     */
    private static String reportWith(String text) {
        for (String body : server.received("a")) {
            if (body.contains(text)) return body;
        }
        return null;
    }

    @Test
    public void splashFilterDropsCmyRRButNotAS() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both preferences are committed before the activity starts, so neither a privacy dialog
        // nor a permission request holds up the splash.
        app.getSharedPreferences("ym_privacy", Context.MODE_PRIVATE).edit().putBoolean("privacyAgreed", true).commit();
        app.getSharedPreferences(BaseSplashActivity.ANDROID_GAME_CONFIG, Context.MODE_PRIVATE).edit()
                .putBoolean(BaseSplashActivity.IS_FIRST_REQUEST_PERMISSION, false).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Polls up to 300 times at 100 ms, about 30 s in all: sleeping lets work on other threads
        // go on, and idling runs whatever was posted to the main looper.
        for (int i = 0; i < 300 && !logged("Add CMY and GAME event report filtration"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(logged("Add CMY and GAME event report filtration"));

        YMSDK.getInstance().reportEvent(YMSDK.STATS_KIND_CMY, "RR", "xm", "filter-dropped");
        YMSDK.getInstance().reportEvent(YMSDK.STATS_KIND_AS, "SGA", "filter-passed");
        for (int i = 0; i < 100 && reportWith("filter-passed") == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(reportWith("filter-passed"));
        // The extra 500 ms after the AS report arrives gives a dropped RR report time to show up,
        // so its absence means something.
        Thread.sleep(500);
        assertEquals(null, reportWith("filter-dropped"));
    }
}
