/*
 * Checks the refusal flow when the app sees a package name containing "nearme.gamecenter". The
 * first refusal still asks for confirmation, while a refusal at the re-asked dialog finishes
 * SplashActivity with no further dialog. The package name is switched by replacing
 * YMSDK.mainappref after the splash has started, and restoreApp puts the real application back for
 * later tests.
 */
package com.ym.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * OPPO 包（包名含 nearme.gamecenter）：第二次拒绝隐私政策直接退出
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRefuseOppoTest extends AppTestBase {
    private static final String OPPO_PKG = "com.xs.wdss.nearme.gamecenter";

    @After
    public void restoreApp() {
        // This test replaces the static mainappref, so it must be restored or later tests would
        // see the OPPO package.
        YMSDK.mainappref = RuntimeEnvironment.getApplication();
    }

    @Test
    public void secondRefusalExitsWithoutConfirm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = OPPO_PKG;
        // Registers package info for the OPPO name so the package manager the replaced application
        // returns can look it up.
        shadowOf(app.getPackageManager()).installPackage(info);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog privacy = awaitDialog(null);
        // 应用看到的包名换成 OPPO 渠道包
        YMSDK.mainappref = new Application() {
            @Override
            public String getPackageName() {
                return OPPO_PKG;
            }

            @Override
            public PackageManager getPackageManager() {
                return app.getPackageManager();
            }
        };
        privacy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog confirm = awaitDialog(privacy);
        assertEquals(PrivacyRefuseTest.CONFIRM, message(confirm)); // 第一次仍要确认
        // The negative button on the confirmation cancels the refusal and the privacy question is
        // asked again.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog again = awaitDialog(confirm);
        assertFalse(splash.isFinishing());

        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // No new dialog appears after the second refusal, so the latest dialog is still the
        // re-asked one.
        idleUntil(splash::isFinishing);
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(splash.isFinishing());
    }
}
