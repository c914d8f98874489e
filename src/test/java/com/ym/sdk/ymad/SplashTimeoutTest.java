package com.ym.sdk.ymad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.ym.sdk.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * 开屏超时已进入游戏后，广告再关闭不会第二次启动游戏
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTimeoutTest extends GameAdTestBase {

    @Test
    public void adClosingAfterTheTimeoutDoesNotStartTheGameAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitDialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewGroup container = splash.findViewById(splash.getResources()
                .getIdentifier("na_splash_container", "id", splash.getPackageName()));
        idleUntil(() -> container.getChildCount() > 0);

        splash.handleMessage(Message.obtain(null, -100)); // 开屏等待超时（MSG_GO_MAIN）
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // 广告随后关闭
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
