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
        MMAdConfig mMAdConfig = new MMAdConfig();
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.splashAdTimeOut = 3000;
        mMAdConfig.setSplashActivity(activity);
        mMAdConfig.setSplashContainer(splashAdContainer);
        mSplashAd.load(mMAdConfig, new MMAdSplash.SplashAdInteractionListener() {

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
