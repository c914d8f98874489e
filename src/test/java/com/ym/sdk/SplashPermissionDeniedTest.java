/*
 * Drives SplashActivity through a first run in which the user accepts the privacy dialog but
 * denies every runtime permission the activity asks for. The test waits for the permission request
 * and answers it with PERMISSION_DENIED for each entry. It then checks that UMSDK was told
 * RequestPermissionsFail and that, after seven seconds of main-looper time, the splash has still
 * started HealthActivity.
 */
package com.ym.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ym.crackgame.HealthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * 首次运行拒绝动态权限：上报 RequestPermissionsFail，仍进入开屏阶段
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestBase.App.class) // 带 ANDROID_ID 的设备
public class SplashPermissionDeniedTest extends AppTestBase {

    @Test
    public void deniedPermissionIsReportedAndSplashGoesOn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog privacy = awaitDialog(null);
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is made only after the privacy click has been handled, so the test waits
        // until Robolectric has recorded it.
        idleUntil(() -> shadowOf(splash).getLastRequestedPermission() != null);

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The array is sized to the request so that each requested permission gets a denied
        // result.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);

        assertTrue(pluginCalls.toString(), pluginCalls.contains("UMSDK.reportEvent:AS,RequestPermissionsFail,,"));
        // Seven seconds of looper time lets the splash stage run its course without any permission
        // granted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(HealthActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
