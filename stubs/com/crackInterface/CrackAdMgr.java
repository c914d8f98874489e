// 代替游戏侧的 com.crackInterface.CrackAdMgr：游戏经 Mutual 请求广告与打点，应用经静态回调把结果交给游戏。
// 只有本应用调用的成员；保存 Mutual（getMutual）以便启动器/测试像游戏一样请求广告；回调只把到达游戏的内容打印到日志（tag "CrackAdMgr"）。
package com.crackInterface;

import android.app.Activity;
import android.util.Log;

public class CrackAdMgr {
    private static final String TAG = "CrackAdMgr";
    private static Mutual mutual;

    public interface Mutual {
        void playAd(String ADType, String ADSpot);

        void sendEvent(String eventName, String eventValue);

        Activity getCurrentActivity();

        String getParams();
    }

    public static void setMutual(Mutual m) {
        mutual = m;
    }

    public static Mutual getMutual() {
        return mutual;
    }

    public static void setAdChannel(String channel) {
        Log.i(TAG, "setAdChannel " + channel);
    }

    public static void init() {
        Log.i(TAG, "init");
    }

    public static void passParameters(String parameters) {
        Log.i(TAG, "passParameters " + parameters);
    }

    public static void PlayAdSuccessCallback(String adSpot) {
        Log.i(TAG, "PlayAdSuccessCallback " + adSpot);
    }

    public static void PlayAdFailCallback(String adSpot) {
        Log.i(TAG, "PlayAdFailCallback " + adSpot);
    }

    public static void onAdShow(String adType, String adSpot) {
        Log.i(TAG, "onAdShow " + adType + " " + adSpot);
    }

    public static void onAdClose(String adType, String adSpot) {
        Log.i(TAG, "onAdClose " + adType + " " + adSpot);
    }

    public static void onAdShowFail(String adType, String adSpot) {
        Log.i(TAG, "onAdShowFail " + adType + " " + adSpot);
    }

    public static void onUserReward(String adType, String adSpot) {
        Log.i(TAG, "onUserReward " + adType + " " + adSpot);
    }

    public static void pause() {
    }

    public static void resume() {
    }

    public static void start() {
    }

    public static void stop() {
    }
}
