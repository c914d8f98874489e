/*
 * Static entry points the game calls. Custom stats events go through UMEvent, level start and
 * finish go to YMSDK as game events, and there are lookups for the project id and the channel. Ad
 * requests are forwarded to YMSDK.ADEvent with fixed ad type names. The level gate and the privacy
 * screen launch read UnityPlayerActivity.mContext.
 */
package com.ym.crackgame;

import android.content.Intent;

import com.ym.privacy.PUtil;
import com.ym.privacy.PrivacyPolicyActivity;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏的工具接口与广告接口
 */
public class AndroidBridge {
    private static final String TAG = "AndroidBridge";

    //打点
    public static void TJCustomEvent(String eventName) {
        UMEvent.getInstance().SendEvent(eventName, "");
    }

    public static void TJCustomEvent(String eventName, String label) {
        // The label gets the event name as a prefix, e.g. (Shop, buy) sends "Shop-buy".
        UMEvent.getInstance().SendEvent(eventName, eventName + "-" + label);
    }

    public static void TJEventValue(String eventName, String label, int value) {
        // The value is appended to the label, e.g. (coin, gain, 5) sends "gain-5".
        UMEvent.getInstance().SendEvent(eventName, label + "-" + value);
    }

    public static void TJCustomEvent(String eventName, HashMap<String, String> eventAttr) {
        StringBuilder builder = new StringBuilder();
        // Each entry becomes key-value joined with a dash, and entries are separated by pipes,
        // e.g. {a=1, b=2} gives "a-1|b-2". The order follows the HashMap, and an empty map sends
        // an empty string.
        for (Map.Entry<String, String> entry : eventAttr.entrySet()) {
            if (builder.length() > 0) {
                builder.append("|");
            }
            builder.append(entry.getKey()).append("-").append(entry.getValue());
        }
        UMEvent.getInstance().SendEvent(eventName, builder.toString());
    }

    //关卡
    public static void startLevel(String level) {
        YMSDK.getInstance().reportEvent(YMSDK.STATS_KIND_GAME, "StartLevel", level);
    }

    public static void finishLevel(String level, String result) {
        // Any result other than the exact string "fail" counts as finished, including null.
        YMSDK.getInstance().reportEvent(YMSDK.STATS_KIND_GAME, "fail".equals(result) ? "FailLevel" : "FinishLevel", level);
    }

    public static String getPrjid() {
        return YMSDK.getParams("appletId");
    }

    public static String getChannel() {
        return Constants.getChannel();
    }

    //广告
    public static void openAd(String ADSpot) {
        YMSDK.getInstance().ADEvent("SceneVideoAD", ADSpot);
    }

    public static void openYsAd(String ADSpot, int width, int height, int BackTime, int rate) {
        YMSDK.getInstance().ADEvent("NativeStartAD", ADSpot);
    }

    public static void openYsAd(String ADSpot, int width, int height, int BackTime, int rate, int bgr_Option) {
        openYsAd(ADSpot, width, height, BackTime, rate);
    }

    public static void closeAd(String ADSpot) {
        YMSDK.getInstance().ADEvent("NativeEndAD", ADSpot);
    }

    /**
     * 关卡是否开启广告（达到解锁关卡后开启）
     */
    public static boolean isAdBeOpenInLevel(String level, int adType) {
        // Both strings must parse as integers or NumberFormatException is thrown; e.g. level 5
        // with unlock 3 gives true, and level 2 gives false.
        return Integer.parseInt(level) >= Integer.parseInt(AppUtil.getUnlock(UnityPlayerActivity.mContext));
    }

    public static void adSuccess() {
        LogUtil.d(TAG, "adSuccess");
        UMEvent.getInstance().SendEvent("adSuccess", "");
    }

    public static void adFail() {
        LogUtil.d(TAG, "adFail");
        UMEvent.getInstance().SendEvent("adFail", "");
    }

    public static void openMoreGame() {
        YMSDK.getInstance().moreGame();
    }

    //隐私政策
    public static void openPrivacyPolicy() {
        Intent intent = new Intent(UnityPlayerActivity.mContext, PrivacyPolicyActivity.class);
        // url_type selects the privacy page; PUtil's in-dialog links use the same extra key.
        intent.putExtra("url_type", PUtil.URL_TYPE_PRIVACY);
        UnityPlayerActivity.mContext.startActivity(intent);
    }
}
