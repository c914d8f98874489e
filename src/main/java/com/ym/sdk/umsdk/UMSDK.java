/*
 * Forwards the SDK's stats calls to Umeng analytics. onProxyCreate pre-initialises Umeng from
 * manifest meta-data and registers lifecycle callbacks. For activities whose short class name
 * contains "UnityPlayerActivity", these callbacks initialise Umeng and its game agent and forward
 * resume and pause. Full initialisation also runs when receiveMessage gets "init", which
 * BaseSplashActivity sends after the privacy policy is accepted. reportEvent routes AS events to
 * fixed event names and game events to custom, page, level or item-use reports. The shared state
 * is the application context in app and the static isInit flag.
 */
package com.ym.sdk.umsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.ym.sdk.YMSDK;
import com.ym.sdk.base.IApp;
import com.ym.sdk.base.IStats;
import com.ym.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class UMSDK implements IApp, IStats {
    private final static String TAG = "umsdk";
    private final static String TYPE_COUNTLY = "countly";
    private final static String TYPE_PAGE = "page";
    private final static String TYPE_LEVEL = "Level";
    /**
     * Stays null until onProxyCreate runs, and every MobclickAgent.onEvent call here passes it.
     */
    private Context app = null;
    private static UMSDK umInstance = null;
    private static final String ACTIVITY_NAME_UNITY = "UnityPlayerActivity";
    private static boolean isInit = false;

    /**
     * Lazily creates the single instance, with a second null check inside the class lock.
     */
    public static UMSDK getInstance() {
        if (umInstance == null) {
            synchronized (UMSDK.class) {
                if (umInstance == null) {
                    umInstance = new UMSDK();
                }
            }
        }
        return umInstance;
    }

    public void onProxyCreate() {
        app = YMSDK.mainappref;
        Bundle metaData = YMSDK.getInstance().getMetaData();
        String appKey = metaData.getString("UMENG_APPKEY");
        String channel = metaData.getString("UMENG_CHANNEL");
        // Pre-initialisation comes first; the full UMConfigure.init comes later from initUMAPP.
        UMConfigure.preInit(YMSDK.mainappref, appKey, channel);
        LogUtil.d(TAG, "预初始化友盟, appKey = " + appKey + ", channel = " + channel);
        YMSDK.mainappref.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String clsName = activity.getComponentName().getShortClassName();
                // A substring match, so any activity whose short name contains the Unity name
                // counts.
                if (clsName.contains(ACTIVITY_NAME_UNITY)) {
                    // While no "init" message has arrived, each matching activity creation runs
                    // initUMAPP again.
                    if (!isInit) {
                        initUMAPP(activity);
                    }
                    UMGameAgent.init(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                String clsName = activity.getComponentName().getShortClassName();
                if (clsName.contains(ACTIVITY_NAME_UNITY)) {
                    MobclickAgent.onResume(activity);
                    UMGameAgent.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                String clsName = activity.getComponentName().getShortClassName();
                if (clsName.contains(ACTIVITY_NAME_UNITY)) {
                    MobclickAgent.onPause(activity);
                    UMGameAgent.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public void receiveMessage(String type) {
        if ("init".equals(type)) {
            // Set before initialising, so later Unity activity creations skip initUMAPP and only
            // init the game agent.
            isInit = true;
            initUMAPP(YMSDK.mainappref);
        }
    }

    public void initUser(Activity activity) {
        //获取oaid
        UMConfigure.getOaid(activity, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                LogUtil.d(TAG, "OAID = " + oaid);
                YMSDK.getInstance().sendUserMessage("ViVoSDK", "vivoOaid" + oaid);
                YMSDK.getInstance().sendUserMessage("OPPOSDK", "oppoOaid" + oaid);
                YMSDK.getInstance().sendUserMessage("XiaoMiSDK", "xiaomiOaid" + oaid);
            }
        });
    }

    //初始化友盟
    private void initUMAPP(Context activity) {
        LogUtil.d(TAG, "初始化友盟");
        UMConfigure.init(activity, UMConfigure.DEVICE_TYPE_PHONE, null);
        // In manual mode, page tracking depends on the onPageStart and onPageEnd calls in
        // reportPage.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UMConfigure.setLogEnabled(false);
    }

    public void reportEvent(String eventKind, String eventType, String... eventValue) {
        // The joined values are used only for the log line; the reports receive the original
        // array.
        StringBuilder builder = new StringBuilder("");
        for (String a : eventValue) {
            builder.append(a);
        }
        LogUtil.d(TAG, "reportEvent eventKind = " + eventKind + ", eventType = " + eventType + ", eventValue = " + builder);
        // Kinds other than AS and game are logged but not reported.
        switch (eventKind) {
            case YMSDK.STATS_KIND_AS:
                reportAS(eventType, eventValue);
                break;
            case YMSDK.STATS_KIND_GAME:
                reportGame(eventKind, eventType, eventValue);
                break;
        }
    }

    /**
     * Sends the fixed event names with constant labels; eventValue is unused, and unknown types
     * are dropped.
     */
    private void reportAS(String eventType, String... eventValue) {
        switch (eventType) {
            case "PFSG":
                MobclickAgent.onEvent(app, "PlayerFirstStartGame", "PlayerFirstStartGame");
                break;
            case "SGA":
                MobclickAgent.onEvent(app, "StartGameActivity", "PlayerFirstStartGame");
                break;
            case "RequestPermissionsFail":
                MobclickAgent.onEvent(app, "RequestPermissionsFail", "ShowDialog");
                break;
            default:
                break;
        }
    }

    private void reportGame(String eventKind, String eventType, String... eventValue) {
        if (TYPE_COUNTLY.equals(eventType)) {
            // A custom event needs exactly two values: the name, and an optional
            // "key-value|key-value" attribute string. Any other count is dropped, yet the method
            // still returns.
            if (eventValue.length == 2) {
                if (eventValue[1] == null || "".equals(eventValue[1])) {
                    MobclickAgent.onEvent(app, eventValue[0]);
                } else {
                    MobclickAgent.onEvent(app, eventValue[0], strToHash(eventValue[1]));
                }
            }
            return;
        }
        if (TYPE_PAGE.equals(eventType)) {
            //友盟
            reportPage(eventValue[0], "start".equals(eventValue[1]));
            return;
        }

        // Any type containing "Level" stops here, but reportLevel acts only on StartLevel,
        // FinishLevel and FailLevel. Example: "BossLevel" reports nothing and never reaches the
        // item-use branch.
        if (eventType.contains(TYPE_LEVEL)) {
            //友盟
            reportLevel(eventType, eventValue[0]);
            return;
        }
        // Item use needs exactly four values: amount, price, level and user level. The event type
        // is used as the item name.
        if (eventValue.length == 4) {
            Map<String, String> param = new HashMap<>();
            param.put("game_item", eventType);
            param.put("game_amount", eventValue[0]);
            param.put("game_price", eventValue[1]);
            param.put("game_level", eventValue[2]);
            param.put("game_user_level", eventValue[3]);
            MobclickAgent.onEvent(app, "um_plus_game_use", param);
        }
    }

    //友盟页面统计
    private void reportPage(String eventValue, boolean isStart) {
        if (isStart) {
            MobclickAgent.onPageStart(eventValue);
        } else {
            MobclickAgent.onPageEnd(eventValue);
        }
    }

    //友盟关卡
    private void reportLevel(String eventType, String eventValue) {
        switch (eventType) {
            case "StartLevel":
                UMGameAgent.startLevel(eventValue);
                break;
            case "FinishLevel":
                UMGameAgent.finishLevel(eventValue);
                break;
            case "FailLevel":
                UMGameAgent.failLevel(eventValue);
                break;
            default:
                break;
        }
    }

    /**
     * Example: "a-1|b-|c" splits on '|' into a=1 and b="", while "c" is skipped for lacking '-'.
     * With a limit of -1, trailing empty values are kept. For "a-b-c" only a=b is stored, and a
     * repeated key keeps the later value.
     */
    private HashMap<String, String> strToHash(String strVal) {
        HashMap<String, String> result = new HashMap<>();
        String[] array = strVal.split("\\|");
        for (String a : array) {
            if (a != null && !"".equals(a) && a.contains("-")) {
                String[] b = a.split("-", -1);
                result.put(b[0], b[1]);
            }
        }
        return result;
    }
}
