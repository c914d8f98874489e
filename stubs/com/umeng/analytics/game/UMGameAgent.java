// 替身：友盟游戏统计 SDK 的 com.umeng.analytics.game.UMGameAgent（本构建无此库），只含 UMSDK 调用的成员，不做任何事
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * An empty body here, unlike Umeng's, which records a level start.
     */
    public static void startLevel(String level) {
    }

    public static void finishLevel(String level) {
    }

    public static void failLevel(String level) {
    }
}
