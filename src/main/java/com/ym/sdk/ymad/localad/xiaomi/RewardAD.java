/*
 * Preloads a Xiaomi rewarded video and shows it on demand, reporting the outcome to a
 * LocalRewardCallback. initAd stores the activity, creates the MMAdRewardVideo, builds the config
 * and starts the first load. A successful load keeps the ad in mmRewardVideoAd. showAd plays that
 * ad if one is present; otherwise it starts a new load and reports failure at once. After a close
 * or a play error, the stored ad is dropped and another load begins, so an ad can be ready for the
 * next show.
 */
package com.ym.sdk.ymad.localad.xiaomi;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.callback.LocalRewardCallback;
import com.ym.sdk.ymad.utils.Constants;
import com.ym.sdk.ymad.utils.UIHandler;

class RewardAD implements MMAdRewardVideo.RewardVideoAdListener, MMRewardVideoAd.RewardVideoAdInteractionListener {
    /**
     * Delay passed to UIHandler.delayRunnable before each retried load.
     */
    private static final int RELOAD_AD_DELAY = 3000;
    private static final int MAX_RETRY_COUNT = 3;

    private MMAdRewardVideo rewardVideoAd;
    private MMAdConfig adConfig;
    private int retryCount;
    private Activity mActivity;
    private String adSpot;
    /**
     * Replaced on every showAd, so later events are sent to the newest callback.
     */
    private LocalRewardCallback callback;
    private MMRewardVideoAd mmRewardVideoAd;

    public void initAd(Activity activity, String adId) {
        LogUtil.d(Constants.TAG, "call init ad, id is = " + adId);
        mActivity = activity;
        rewardVideoAd = new MMAdRewardVideo(activity, adId);
        rewardVideoAd.onCreate();
        initAdConfig();
        loadRewardVideo();
    }

    public void showAd(LocalRewardCallback callback) {
        LogUtil.d(Constants.TAG, "call show ad");
        this.callback = callback;
        // mmRewardVideoAd is non-null only between a successful load and the next close or play
        // error.
        if (mmRewardVideoAd != null) {
            mmRewardVideoAd.showAd(mActivity);
        } else {
            loadRewardVideo();
            sendCallbackFailed();
        }
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
        LogUtil.d(Constants.TAG, "onRewardVideoAdLoaded");

        ///重置重试次数
        resetRetryCount();

        if (mmRewardVideoAd != null) {
            this.mmRewardVideoAd = mmRewardVideoAd;
            mmRewardVideoAd.setInteractionListener(this);
        }
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
        LogUtil.e(Constants.TAG, "load failed, errCode = " + mmAdError.errorCode
                + ", errMsg = " + mmAdError.errorMessage);
        // Post-increment. Errors found with the count at 0, 1 and 2 schedule a reload, so there
        // are up to three retries. The fourth error finds 3, fails the test, and resets the
        // counter for later loads.
        if (retryCount++ < MAX_RETRY_COUNT) {
            loadRewardVideoDelay();
        } else {
            resetRetryCount();
        }
    }

    @Override
    public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
        LogUtil.d(Constants.TAG, "onAdShown");
    }

    @Override
    public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
        LogUtil.d(Constants.TAG, "onAdClicked");
    }

    @Override
    public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
        LogUtil.e(Constants.TAG, "show failed, errCode = " + mmAdError.errorCode
                + ", errMsg = " + mmAdError.errorMessage);
        this.mmRewardVideoAd = null;
        // Drop the failed ad and preload a replacement, then tell the caller the show failed.
        loadRewardVideo();
        sendCallbackFailed();
    }

    @Override
    public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
        LogUtil.d(Constants.TAG, "onAdVideoComplete");
        // The reward is granted on video completion. onAdReward only logs.
        sendCallbackSuccess();
    }

    @Override
    public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
        LogUtil.d(Constants.TAG, "onAdClosed");
        // Clearing the shown ad and reloading stops the next showAd from replaying a used ad.
        this.mmRewardVideoAd = null;
        loadRewardVideo();
    }

    @Override
    public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
        LogUtil.d(Constants.TAG, "onAdReward");
    }

    @Override
    public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
        LogUtil.d(Constants.TAG, "onAdVideoSkipped");
        callback.rewardFailed();
    }

    private void initAdConfig() {
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;//支持deeplink点击
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;//激励视频奖励数量
        adConfig.rewardName = "金币";//激励视频奖励名字
        adConfig.userId = "demo_user001";//用户id
        // Reads mActivity, so initAd sets that field before calling this.
        adConfig.setRewardVideoActivity(mActivity);
    }

    private void loadRewardVideo() {
        rewardVideoAd.load(adConfig, RewardAD.this);
    }

    private void loadRewardVideoDelay() {
        UIHandler.delayRunnable(() -> loadRewardVideo(), RELOAD_AD_DELAY);
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    private void sendCallbackSuccess() {
        if (callback != null) {
            callback.getReward();
        }
    }

    private void sendCallbackFailed() {
        if (callback != null) {
            callback.rewardFailed();
        }
    }

}
