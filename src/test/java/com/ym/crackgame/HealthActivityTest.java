package com.ym.crackgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xs.wdss.mi.R;
import com.ym.sdk.AppTestBase;
import com.ym.sdk.YMSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * 健康提示：ydk 为 ""、"404"、"103" 且配置了 softCompany 时显示软著信息；2.5 秒后进入游戏
 */
@RunWith(RobolectricTestRunner.class)
public class HealthActivityTest extends AppTestBase {

    @Test
    public void showsCompanyLinesWithoutOnlineConfigThenStartsGame() {
        // "404" is the no-config value, so the company lines must be visible.
        YMSDK.ydk = "404";
        HealthActivity health = Robolectric.buildActivity(HealthActivity.class).setup().get();
        assertEquals(View.VISIBLE, health.findViewById(R.id.soft_company_linearLayout).getVisibility());
        assertEquals("软件著作权人：山水游戏工作室", ((TextView) health.findViewById(R.id.health_soft_tv)).getText().toString());
        assertEquals("出版单位：山水游戏工作室", ((TextView) health.findViewById(R.id.health_company_tv)).getText().toString());

        // 2400 ms is before the 2.5 s mark, so nothing is started yet. The extra 200 ms reaches
        // 2600 ms, past it, and the game activity must then start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(health).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(health).getNextStartedActivity().getComponent().getClassName());
        assertTrue(health.isFinishing());
    }

    @Test
    public void hidesCompanyLinesWithOnlineConfig() {
        // "99" is a real config ydk, so the company layout is gone.
        YMSDK.ydk = "99";
        HealthActivity health = Robolectric.buildActivity(HealthActivity.class).setup().get();
        assertEquals(View.GONE, health.findViewById(R.id.soft_company_linearLayout).getVisibility());
    }
}
