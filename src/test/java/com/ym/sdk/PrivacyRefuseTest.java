/*
 * Checks that refusing the privacy policy shows a confirmation each time. Cancelling the
 * confirmation asks again, and confirming finishes SplashActivity without the UMSDK init call
 * being sent.
 */
package com.ym.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 拒绝隐私政策：每次都先确认；取消则重新询问，确认则退出
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRefuseTest extends AppTestBase {
    /**
     * Also used by PrivacyRefuseOppoTest, so both tests compare against the same confirmation
     * text.
     */
    static final String CONFIRM = "不同意隐私政策将无法进行游戏，是否确认?";

    @Test
    public void refusingAsksToConfirmThenExits() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog privacy = awaitDialog(null);
        privacy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog confirm = awaitDialog(privacy);
        assertEquals(CONFIRM, message(confirm));

        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 取消 -> 再次询问
        AlertDialog again = awaitDialog(confirm);
        assertFalse(splash.isFinishing());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog confirm2 = awaitDialog(again);
        assertEquals(CONFIRM, message(confirm2)); // 非 OPPO 包，第二次拒绝仍要确认
        // The positive button confirms the refusal, which finishes the splash.
        confirm2.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil(splash::isFinishing);
        // Refusal must not reach UMSDK init; the recorded calls are printed on failure.
        assertFalse(pluginCalls.toString(), pluginCalls.contains("UMSDK.receiveMessage:init"));
    }
}
