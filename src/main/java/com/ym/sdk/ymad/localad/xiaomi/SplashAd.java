/*
 * Loads and shows a Xiaomi splash ad in a given container and forwards its events to a
 * SplashCallBack. Each call creates a new MMAdSplash with a portrait 1080x1920 config and a splash
 * timeout of 3000.
 */
package com.ym.sdk.ymad.localad.xiaomi;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.utils.Constants;

class SplashAd {

    private MMAdSplash mSplashAd;

    public void showSplashAd(Activity activity, ViewGroup splashAdContainer, SplashCallBack callback, String adId) {
        mSplashAd = new MMAdSplash(activity, adId);
        mSplashAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.splashAdTimeOut = 3000;
        adConfig.setSplashActivity(activity);
        adConfig.setSplashContainer(splashAdContainer);
        // Skip and dismiss both map to onAdClose, so the caller sees one close path. Clicks are
        // ignored, and any error is logged and reported as onAdFailed.
        mSplashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdShow() {
                callback.onAdShow();
            }

            @Override
            public void onAdSkip() {
                callback.onAdClose();
            }

            @Override
            public void onAdDismissed() {
                callback.onAdClose();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onError(MMAdError mmAdError) {
                LogUtil.e(Constants.TAG, "开屏请求错误" + mmAdError.errorCode + mmAdError.errorMessage);
                callback.onAdFailed();
            }
        });
    }
}
