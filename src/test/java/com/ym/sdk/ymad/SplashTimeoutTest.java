/*
 * Checks that once the splash timeout message has started the game, the ad closing later does not
 * start it a second time.
 */
package com.ym.sdk.ymad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.ym.sdk.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * 开屏超时已进入游戏后，广告再关闭不会第二次启动游戏
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTimeoutTest extends GameAdTestBase {

    @Test
    public void adClosingAfterTheTimeoutDoesNotStartTheGameAgain() throws Exception {
        SplashActivity splash = startSplashAd();
        splash.handleMessage(Message.obtain(null, -100)); // 开屏等待超时（MSG_GO_MAIN）
        // getNextStartedActivity removes the intent it returns, so the later null means there was
        // no new start.
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // 广告随后关闭
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
