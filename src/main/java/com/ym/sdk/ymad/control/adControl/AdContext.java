/*
 * Routes splash, banner, native, reward and full-screen video requests to one of two backends.
 * CMYSDK is used when changeAdControl received Constants.YDK_99; otherwise a lazily created
 * XiaomiAd serves Xiaomi variants. Calls are expected in the order changeAdControl, then initAd
 * with the game activity, then ADEvent. With neither backend, ADEvent ignores requests except
 * reward videos, which report failure at once. Reward results reach the game as YMSDK.onResult 12
 * on reward and 11 on failure, carrying the ad spot.
 */
package com.ym.sdk.ymad.control.adControl;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.xm.cmycontrol.AdParameter;
import com.xm.cmycontrol.CMYSDK;
import com.xm.cmycontrol.callback.RewardCallBack;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.callback.LocalRewardCallback;
import com.ym.sdk.ymad.localad.ILocalAd;
import com.ym.sdk.ymad.localad.xiaomi.XiaomiAd;
import com.ym.sdk.ymad.utils.AppUtil;
import com.ym.sdk.ymad.utils.Constants;

/**
 * 广告控制：ydk 为 99 时走线上方案（CMYSDK），否则走本地广告（ILocalAd）
 */
public class AdContext {
    private static volatile AdContext instance;
    /**
     * False until changeAdControl runs, so the local path or the fallback applies before then.
     */
    private boolean isOnline;
    /**
     * Created at most once and kept even if a later changeAdControl switches online; the online
     * check always runs first.
     */
    private ILocalAd localAd;
    /**
     * Set by initAd and used by every later show call.
     */
    private Activity gameActivity;
    //当前激励视频点位
    private String rewardSpot = "";

    public static AdContext getInstance() {
        if (instance == null) {
            synchronized (AdContext.class) {
                if (instance == null) {
                    instance = new AdContext();
                }
            }
        }
        return instance;
    }

    /**
     * 选择广告方案
     */
    public void changeAdControl(String ydk, String variantName) {
        // Recomputed on every call, so the scheme can change between calls.
        isOnline = Constants.YDK_99.equals(ydk);
        LogUtil.d(Constants.TAG, "ydk = " + ydk + ", 广告方案: " + (isOnline ? "线上" : "本地"));
        // variantName must not be null. When ydk is not YDK_99 and the variant contains
        // DESC_XIAOMI, XiaomiAd is created and initialized once with the application context.
        if (!isOnline && localAd == null && variantName.contains(Constants.DESC_XIAOMI)) {
            localAd = new XiaomiAd();
            localAd.init(YMSDK.mainappref, Constants.XIAOMI_APP_ID);
        }
    }

    public void showSplashAd(Activity activity, ViewGroup container, SplashCallBack callBack) {
        if (isOnline) {
            CMYSDK.INSTANCE.showSplash(activity, CMYSDK.getAppIdParameter(), container, callBack);
        } else if (localAd != null) {
            localAd.showSplash(activity, container, callBack, Constants.XIAOMI_SPLASH_ID);
        } else {
            // Without a backend the splash fails at once, so the caller can move on.
            callBack.onAdFailed();
        }
    }

    /**
     * 游戏Activity创建时初始化广告
     */
    public void initAd(Activity activity) {
        gameActivity = activity;
        // Only the exact value "top" sets isTop; anything else, including a missing value, gives
        // false.
        boolean isTop = "top".equals(YMSDK.getParams(Constants.PARAM_KEY_BANNER_POSITION));
        if (isOnline) {
            AdParameter adParameter = CMYSDK.getAppIdParameter();
            // The four margins are read by index 0 to 3, so the array must hold at least four
            // values.
            int[] margin = AppUtil.getMarginArray(Constants.PARAM_KEY_FEED_AD_POSITION);
            // Orientation is read once here; a later rotation does not re-init the banner.
            boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            CMYSDK.INSTANCE.initBanner(activity, adParameter, isTop, isLandscape, 0);
            CMYSDK.INSTANCE.initRewardVideo(activity, adParameter, false);
            // Reads rewardSpot when the result arrives, so it reports the spot of the latest
            // reward request.
            CMYSDK.INSTANCE.addRewardCallBack(new RewardCallBack() {
                @Override
                public void getReward() {
                    YMSDK.getInstance().onResult(12, rewardSpot);
                }

                @Override
                public void rewardFailed(String msg) {
                    YMSDK.getInstance().onResult(11, rewardSpot);
                }
            });
            CMYSDK.INSTANCE.initFullScreenVideo(activity, adParameter, false);
            CMYSDK.INSTANCE.initNative(activity, adParameter, false, margin[0], margin[1], margin[2], margin[3]);
            CMYSDK.INSTANCE.initNativeMultiSize(activity, adParameter, false, margin[0], margin[1], margin[2], margin[3]);
        } else if (localAd != null) {
            localAd.initBanner(activity, Constants.XIAOMI_BANNER_ID, isTop);
            localAd.initRewardVideo(activity, Constants.XIAOMI_REWARD_ID);
            localAd.initNative(activity, Constants.XIAOMI_NATIVE_ID, null);
            localAd.initFullVideo(activity, Constants.XIAOMI_INSERT_ID);
        }
    }

    /**
     * 游戏广告请求
     */
    public void ADEvent(String adType, String adSpot) {
        LogUtil.d(Constants.TAG, "ADEvent adType = " + adType + ", adSpot = " + adSpot + ", online = " + isOnline);
        if (Constants.AD_TYPE_REWARD_VIDEO.equals(adType)) {
            // Stored before branching so the online reward callback registered in initAd sees this
            // spot.
            rewardSpot = adSpot;
        }
        if (isOnline) {
            onlineADEvent(adType, adSpot);
        } else if (localAd != null) {
            localADEvent(adType, adSpot);
        } else if (Constants.AD_TYPE_REWARD_VIDEO.equals(adType)) {
            YMSDK.getInstance().onResult(11, adSpot);
        }
    }

    private void onlineADEvent(String adType, String adSpot) {
        // adType must not be null, because a string switch throws NullPointerException on null.
        switch (adType) {
            // Two request names share each show action and each hide action.
            case Constants.AD_TYPE_SHOW_BANNER:
            case Constants.AD_TYPE_BANNER_START:
                CMYSDK.INSTANCE.showBanner(gameActivity, adSpot);
                break;
            case Constants.AD_TYPE_HIDE_BANNER:
            case Constants.AD_TYPE_BANNER_END:
                CMYSDK.INSTANCE.hideBanner();
                break;
            case Constants.AD_TYPE_NATIVE_START:
                CMYSDK.INSTANCE.showNative(gameActivity, adSpot);
                break;
            case Constants.AD_TYPE_NATIVE_END:
                CMYSDK.INSTANCE.hideNative();
                break;
            case Constants.AD_TYPE_NATIVE_AD_SMALL:
            case Constants.AD_TYPE_NATIVE_AD_MIDDLE:
            case Constants.AD_TYPE_NATIVE_AD_LARGE:
                // adType is passed through here, and each matching end type is passed to
                // hideNativeMultiSize in the same way.
                CMYSDK.INSTANCE.showNativeMultiSize(gameActivity, adType, adSpot);
                break;
            case Constants.AD_TYPE_NATIVE_AD_SMALL_END:
            case Constants.AD_TYPE_NATIVE_AD_MIDDLE_END:
            case Constants.AD_TYPE_NATIVE_AD_LARGE_END:
                CMYSDK.INSTANCE.hideNativeMultiSize(adType);
                break;
            case Constants.AD_TYPE_REWARD_VIDEO:
                CMYSDK.INSTANCE.showRewardVideo(gameActivity, adSpot);
                break;
            case Constants.AD_TYPE_SCENE_VIDEO:
                CMYSDK.INSTANCE.showFullScreenVideo(gameActivity, adSpot);
                break;
            default:
                LogUtil.d(Constants.TAG, "未处理的广告类型: " + adType);
                break;
        }
    }

    private void localADEvent(String adType, String adSpot) {
        // The same null rule as the online switch applies. Every native start or size request maps
        // to one showNative, and native end types have no case here, so they fall to the log.
        switch (adType) {
            case Constants.AD_TYPE_SHOW_BANNER:
            case Constants.AD_TYPE_BANNER_START:
                localAd.showBanner();
                break;
            case Constants.AD_TYPE_HIDE_BANNER:
            case Constants.AD_TYPE_BANNER_END:
                localAd.hideBanner();
                break;
            case Constants.AD_TYPE_NATIVE_START:
            case Constants.AD_TYPE_NATIVE_AD_SMALL:
            case Constants.AD_TYPE_NATIVE_AD_MIDDLE:
            case Constants.AD_TYPE_NATIVE_AD_LARGE:
                localAd.showNative(gameActivity, adSpot, null);
                break;
            case Constants.AD_TYPE_REWARD_VIDEO:
                // The callback captures adSpot directly, so each local reward request reports its
                // own spot.
                localAd.showRewardVideo(new LocalRewardCallback() {
                    @Override
                    public void getReward() {
                        YMSDK.getInstance().onResult(12, adSpot);
                    }

                    @Override
                    public void rewardFailed() {
                        YMSDK.getInstance().onResult(11, adSpot);
                    }
                });
                break;
            case Constants.AD_TYPE_SCENE_VIDEO:
                // On the local path, full-screen video needs no spot or activity.
                localAd.showFullVideo();
                break;
            default:
                LogUtil.d(Constants.TAG, "未处理的广告类型: " + adType);
                break;
        }
    }
}
