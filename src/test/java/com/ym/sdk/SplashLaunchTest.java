/*
 * Follows a first launch of SplashActivity. The stub's config must be stored and read back (ydk
 * "99") before the privacy dialog appears, and UMSDK init is not sent until the user accepts.
 * Accepting leads to the UMSDK init call and the PFSG report through both SmallProgramSDK and
 * UMSDK. After the splash stage, HealthActivity is started and the splash finishes.
 */
package com.ym.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ym.crackgame.HealthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * 首次启动：等配置行 -> 隐私弹窗 -> 同意 -> 权限 -> UMSDK "init" -> 首次进入 PFSG -> 开屏阶段 -> 健康提示页
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestBase.App.class) // 带 ANDROID_ID 的设备
public class SplashLaunchTest extends AppTestBase {

    @Test
    public void firstLaunchAcceptsPrivacyAndReachesHealthNotice() throws Exception {
        // Granting both permissions up front means the permission step succeeds, so no
        // RequestPermissionsFail call is expected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AlertDialog privacy = awaitDialog(null);
        assertEquals("99", YMSDK.ydk); // 配置服务器返回的 ydk 已存入数据库并读回
        // Before consent, UMSDK init must not have been sent.
        assertFalse(pluginCalls.toString(), pluginCalls.contains("UMSDK.receiveMessage:init"));
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The SmallProgramSDK PFSG report marks the end of the post-consent steps, so the UMSDK
        // checks below run after it.
        idleUntil(() -> pluginCalls.stream().anyMatch(c -> c.startsWith("SmallProgramSDK.reportEvent:AS,PFSG,")));

        assertTrue(pluginCalls.toString(), pluginCalls.contains("UMSDK.receiveMessage:init"));
        assertTrue(pluginCalls.toString(), pluginCalls.stream().anyMatch(c -> c.startsWith("UMSDK.reportEvent:AS,PFSG,")));
        assertFalse(pluginCalls.toString(), pluginCalls.stream().anyMatch(c -> c.contains("RequestPermissionsFail")));

        // 开屏阶段：广告结束或 6 秒超时后进入 HEALTH_CLASS
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Seven seconds passes the 6-second splash timeout, so the health notice must have been
        // started by now.
        assertEquals(HealthActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
