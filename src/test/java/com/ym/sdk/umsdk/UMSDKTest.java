/*
 * Checks how the UMSDK stats plugin turns GAME events from YMSDK.reportEvent into Umeng calls.
 * Shadows of MobclickAgent and UMGameAgent record each call as a string in calls. A countly event
 * becomes onEvent with a map parsed from "k-v|k-v", or plain onEvent when the value is empty.
 * StartLevel, FailLevel and FinishLevel go to the game agent's level methods.
 */
package com.ym.sdk.umsdk;

import com.ym.sdk.AppTestBase;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.ym.sdk.YMSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * UMSDK 作为配置里的统计插件，经 YMSDK.reportEvent 收到游戏事件：countly 的 "k-v|k-v" 与关卡
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UMSDKTest.ShadowMobclickAgent.class, UMSDKTest.ShadowUMGameAgent.class})
public class UMSDKTest extends AppTestBase {
    static final List<String> calls = new ArrayList<>();

    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        @Implementation
        protected static void onEvent(Context context, String id) {
            calls.add(id);
        }

        @Implementation
        protected static void onEvent(Context context, String id, Map<String, String> map) {
            // TreeMap sorts the keys, so the recorded text does not depend on the order of the map
            // UMSDK builds.
            calls.add(id + new TreeMap<>(map));
        }
    }

    @Implements(UMGameAgent.class)
    public static class ShadowUMGameAgent {
        @Implementation
        protected static void startLevel(String level) {
            calls.add("start " + level);
        }

        @Implementation
        protected static void finishLevel(String level) {
            calls.add("finish " + level);
        }

        @Implementation
        protected static void failLevel(String level) {
            calls.add("fail " + level);
        }
    }

    @Before
    public void setUp() {
        // calls is static and shared by both shadows, so it is emptied before each test.
        calls.clear();
    }

    @Test
    public void countlyValueBecomesEventMap() {
        // In "item-sword|count-2|bad|note-" the part "bad" has no dash and is left out, while
        // "note-" gives an empty value, which yields {count=2, item=sword, note=}.
        YMSDK.getInstance().reportEvent("GAME", "countly", "buy", "item-sword|count-2|bad|note-");
        // An empty value gives the one-argument onEvent, recorded as the bare id "open".
        YMSDK.getInstance().reportEvent("GAME", "countly", "open", "");
        assertEquals(Arrays.asList("buy{count=2, item=sword, note=}", "open"), calls);
    }

    @Test
    public void levelEventsGoToGameAgent() {
        YMSDK.getInstance().reportEvent("GAME", "StartLevel", "3");
        YMSDK.getInstance().reportEvent("GAME", "FailLevel", "3");
        YMSDK.getInstance().reportEvent("GAME", "FinishLevel", "3");
        // Each level event maps to its own agent method, in the order the events were reported.
        assertEquals(Arrays.asList("start 3", "fail 3", "finish 3"), calls);
    }
}
