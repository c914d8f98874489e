/*
 * Loads and shows one full-screen interstitial at a time through the Xiaomi mediation SDK, acting
 * as both the load listener and the interaction listener. init builds the loader and the config
 * and starts the first load. A loaded ad is held until showAd uses it. Closing the ad or a render
 * failure clears the held ad and loads again, so a fresh ad is requested after each show. Both
 * loading and showing need init first, because fullScreenInterstitial and adConfig are null until
 * then.
 */
package com.ym.sdk.ymad.localad.xiaomi;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.utils.Constants;

class FullVideoAd implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener,
        MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    private MMAdFullScreenInterstitial fullScreenInterstitial;
    /**
     * Null until a load succeeds, and null again after a close or a render failure; showAd checks
     * it to choose between showing and loading.
     */
    private MMFullScreenInterstitialAd fullScreenInterstitialAd;
    private MMAdConfig adConfig;
    private Activity mActivity;

    public void init(Activity activity, String id) {
        LogUtil.d(Constants.TAG, "fullVideo call init, id is = " + id);
        mActivity = activity;
        fullScreenInterstitial = new MMAdFullScreenInterstitial(activity, id);
        fullScreenInterstitial.onCreate();
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // Ties the config to the same activity that built the loader.
        adConfig.setInsertActivity(activity);
        loadAd();
    }

    public void showAd() {
        LogUtil.d(Constants.TAG, "fullVideo call show");
        if (fullScreenInterstitialAd != null) {
            fullScreenInterstitialAd.setInteractionListener(this);
            fullScreenInterstitialAd.showAd(mActivity);
        } else {
            // When nothing is loaded, a show call only starts a load. The ad is not shown when it
            // arrives, so a later showAd call is needed.
            loadAd();
        }
    }

    private void loadAd() {
        fullScreenInterstitial.load(adConfig, this);
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        LogUtil.d(Constants.TAG, "fullVideo onFullScreenInterstitialAdLoaded");
        fullScreenInterstitialAd = ad;
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        // A failed load is only logged and no retry is scheduled, so the next attempt comes from
        // showAd.
        LogUtil.e(Constants.TAG, "fullVideo load failed, errCode = " + mmAdError.errorCode
                + ", errMsg = " + mmAdError.errorMessage);
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        LogUtil.d(Constants.TAG, "fullVideo onAdShown");
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        LogUtil.d(Constants.TAG, "fullVideo onAdClicked");
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        LogUtil.d(Constants.TAG, "fullVideo onAdVideoComplete");
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        LogUtil.d(Constants.TAG, "fullVideo onAdClosed");
        // Cleared before reloading so that a second showAd cannot reuse an ad that was already
        // shown.
        fullScreenInterstitialAd = null;
        loadAd();
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
        LogUtil.d(Constants.TAG, "fullVideo onAdVideoSkipped");
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage) {
        LogUtil.e(Constants.TAG, "fullVideo onAdRenderFail, errCode = " + errorCode + ", errMsg = " + errorMessage);
        // Cleared for the same reason as after a close; a render failure also starts a new load.
        fullScreenInterstitialAd = null;
        loadAd();
    }
}
