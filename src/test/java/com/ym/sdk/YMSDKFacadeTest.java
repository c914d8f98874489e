/*
 * Exercises the YMSDK facade against the plugins that the test config creates. It covers which
 * names each plugin kind holds, params lookup, sending to one plugin and broadcasting, per-plugin
 * stats filters, plugin interceptors, result and lifecycle forwarding, posting to the main thread
 * and the activity stack. Plugin calls are read from the pluginCalls list of AppTestBase, and
 * Umeng event ids from a shadow of MobclickAgent.onEvent.
 */
package com.ym.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;
import com.ym.sdk.listener.BaseActivityCallback;
import com.ym.sdk.listener.IYMSDKListener;
import com.ym.sdk.ymad.CMY;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * YMSDK 门面：配置创建的插件、按插件名的消息与过滤、拦截器、结果与生命周期转发、Activity 栈
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = YMSDKFacadeTest.ShadowMobclickAgent.class)
public class YMSDKFacadeTest extends AppTestBase {
    /**
     * Event ids that reached MobclickAgent.onEvent, collected by the shadow below.
     */
    static final List<String> umEvents = new ArrayList<>();

    /**
     * Replaces onEvent(Context, String) so that event ids are recorded instead of sent.
     */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        @Implementation
        protected static void onEvent(Context context, String id) {
            umEvents.add(id);
        }
    }

    @Test
    public void pluginsComeFromConfigByKind() {
        YMSDK sdk = YMSDK.getInstance();
        assertTrue(sdk.isExistAppPlugin("UMSDK") && sdk.isExistAppPlugin("CMY"));
        assertTrue(sdk.isExistUserPlugin("CMY") && sdk.isExistStatsPlugin("SmallProgramSDK"));
        // UMSDK is an app plugin but not a user plugin, and CMY is not registered as a pay plugin.
        assertFalse(sdk.isExistUserPlugin("UMSDK") || sdk.isExistPayPlugin("CMY"));
        assertSame(CMY.getInstance(), YMSDK.getSdkObject("CMY"));
        assertEquals("王的山水", YMSDK.getParams("gameName"));
        // An unknown key gives the empty string rather than null.
        assertEquals("", YMSDK.getParams("noSuchKey"));
    }

    @Test
    public void messagesGoToTheNamedPluginOrToAllOfTheKind() {
        YMSDK.getInstance().sendStatsMessage("SmallProgramSDK", "m1");
        YMSDK.getInstance().broadcastStatsMessage("m2");
        YMSDK.getInstance().sendUserMessage("NoSuchSDK", "m3");
        // The named send reaches only SmallProgramSDK, the broadcast reaches both stats plugins
        // with UMSDK first, and a send to an unknown user plugin name records nothing.
        assertEquals("[SmallProgramSDK.receiveMessage:m1, UMSDK.receiveMessage:m2, SmallProgramSDK.receiveMessage:m2]",
                pluginCalls.toString());
    }

    @Test
    public void statsFilterDropsEventsOnlyForItsPlugin() {
        // The filter returns true for the GAME kind, which drops the event only for
        // SmallProgramSDK.
        YMSDK.getInstance().addStatsFilter("SmallProgramSDK", (kind, type, args) -> YMSDK.STATS_KIND_GAME.equals(kind));
        YMSDK.getInstance().reportEvent("GAME", "countly", "g1", "");
        YMSDK.getInstance().reportEvent("AS", "SGA");
        YMSDK.getInstance().removeStatsFilter("SmallProgramSDK");
        YMSDK.getInstance().reportEvent("GAME", "countly", "g2", "");
        // g1 reaches only UMSDK, the AS event reaches both plugins, and once the filter is removed
        // g2 reaches both again.
        assertEquals("[UMSDK.reportEvent:GAME,countly,g1,, UMSDK.reportEvent:AS,SGA, SmallProgramSDK.reportEvent:AS,SGA, "
                + "UMSDK.reportEvent:GAME,countly,g2,, SmallProgramSDK.reportEvent:GAME,countly,g2,]", pluginCalls.toString());
    }

    @Test
    public void interceptorStopsTheCallReachingThePlugin() {
        // Returning true for UMSDK keeps that plugin's reportEvent from running, so only the event
        // sent after removal reaches MobclickAgent.
        YMSDK.getInstance().addPluginInterceptor("block", (plugin, method, args) -> "UMSDK".equals(plugin));
        YMSDK.getInstance().reportEvent("GAME", "countly", "blocked", "");
        YMSDK.getInstance().removePluginInterceptor("block");
        YMSDK.getInstance().reportEvent("GAME", "countly", "passed", "");
        assertEquals("[passed]", umEvents.toString());
    }

    @Test
    public void resultsLifecycleAndMainThread() throws Exception {
        List<String> seen = new ArrayList<>();
        YMSDK.getInstance().setListenerCallback(new IYMSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                seen.add(code + ":" + msg);
            }

            @Override
            public void onResult(int code, String adType, String adSpot) {
                seen.add(code + ":" + adType + ":" + adSpot);
            }
        });
        YMSDK.getInstance().setActivityCallback(new BaseActivityCallback() {
            @Override
            public void onResume() {
                seen.add("resume");
            }

            @Override
            public void onBackPress() {
                seen.add("back");
            }
        });
        // The two-argument and three-argument onResult calls reach the matching listener
        // overloads, as the expected "12:spot" and "17:reward:spot" show.
        YMSDK.getInstance().onResult(12, "spot");
        YMSDK.getInstance().onResult(17, "reward", "spot");
        YMSDK.getInstance().onResume();
        YMSDK.getInstance().onBackPress();
        // runOnMainThread is called from a worker thread; idling the main looper after join runs
        // the posted task, which records whether it ran on the main looper.
        Thread worker = new Thread(() -> YMSDK.getInstance().runOnMainThread(
                () -> seen.add("main=" + (Looper.myLooper() == Looper.getMainLooper()))));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[12:spot, 17:reward:spot, resume, back, main=true]", seen.toString());
    }

    @Test
    public void exitAppFinishesEveryActivity() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // The most recently created activity is on top of YMSDK's stack.
        assertSame(second, YMSDK.getInstance().getTopActivity());
        YMSDK.getInstance().exitApp();
        // exitApp finishes the lower activity as well, not just the top one.
        assertTrue(first.isFinishing() && second.isFinishing());
    }
}
