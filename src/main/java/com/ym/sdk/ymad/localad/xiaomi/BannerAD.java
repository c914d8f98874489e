/*
 * Shows a Xiaomi mediation banner in an overlay that is added to the activity's content view.
 * initAd must run first. It builds the overlay, then the MMAdBanner, then the config that points
 * the SDK at the inner container, and that order matters. showAd clears and reveals the overlay
 * and starts a load. A successful load shows the first returned banner, and a failed load retries
 * after a delay. The static isFirst flag is shared by every instance, so once any banner has
 * shown, later showAd calls stop unless YMSDK.ydk equals Constants.YDK_99.
 */
package com.ym.sdk.ymad.localad.xiaomi;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.R;
import com.ym.sdk.ymad.utils.Constants;
import com.ym.sdk.ymad.utils.UIHandler;

import java.util.List;

class BannerAD implements MMAdBanner.BannerAdListener, MMBannerAd.AdBannerActionListener {
    /**
     * Upper bound on automatic reloads after load errors. With the pre-increment check in
     * onBannerAdLoadError, a failing run gets at most three extra load calls per reset.
     */
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Set false by onAdShow. Because it is static, one shown banner blocks every BannerAD object,
     * and volatile makes the write visible across threads.
     */
    private static volatile boolean isFirst = true;

    private MMAdBanner bannerAd;
    private MMAdConfig adConfig;
    private FrameLayout rootAdContainer;
    private FrameLayout adContent;
    /**
     * Reloads made since the last reset. It is reset by each showAd and each onAdShow.
     */
    private int retryCount;

    public void initAd(Activity activity, String id, boolean isTop) {
        LogUtil.d(Constants.TAG, "call init ad, id is = " + id);
        initView(activity, isTop);
        bannerAd = new MMAdBanner(activity, id);
        bannerAd.onCreate();
        initAdConfig(activity);
    }

    public void showAd() {
        if (bannerAd == null) {
            LogUtil.d(Constants.TAG, "未初始化 banner 对象,不展示 banner");
            return;
        }
        LogUtil.d(Constants.TAG, "banner call show");
        if (!isShowAdAgain()) {
            LogUtil.e(Constants.TAG, "banner not show again,only show once");
            return;
        }
        clearAdContainer();
        showAdContainer();
        // Resetting here gives each explicit show request a fresh budget of three retries.
        resetRetryCount();
        bannerAd.load(adConfig, this);
    }

    public void hideAd() {
        LogUtil.d(Constants.TAG, "banner call hide");
        hideAdContainer();
    }

    @Override
    public void onBannerAdLoaded(List<MMBannerAd> list) {
        LogUtil.d(Constants.TAG, "banner onBannerAdLoaded");
        ///can only show one
        if (list != null && list.size() > 0) {
            MMBannerAd mmBannerAd = list.get(0);
            mmBannerAd.show(this);
        }
    }

    @Override
    public void onBannerAdLoadError(MMAdError mmAdError) {
        LogUtil.e(Constants.TAG, "banner onError, errCode = " + mmAdError.errorCode
                + ", errMsg = " + mmAdError.errorMessage);
        // Runs 1000 later. The counter is bumped inside the runnable, so errors 1 to 3 reload
        // (1<=3, 2<=3, 3<=3). The fourth error raises it to 4 and stops retrying until a reset.
        UIHandler.delayRunnable(() -> {
            if (++retryCount <= MAX_RETRY_COUNT) {
                bannerAd.load(adConfig, BannerAD.this);
            }
        }, 1000);
    }

    @Override
    public void onAdShow() {
        LogUtil.d(Constants.TAG, "banner onAdShow");
        isFirst = false;
        resetRetryCount();
    }

    @Override
    public void onAdClicked() {
        LogUtil.d(Constants.TAG, "banner onAdClicked");
    }

    @Override
    public void onAdDismissed() {
        LogUtil.d(Constants.TAG, "banner onAdDismissed");
    }

    @Override
    public void onAdRenderFail(int errorCode, String errorMessage) {
        LogUtil.e(Constants.TAG, "banner onAdRenderFail, errCode:" + errorCode + ", errMsg: " + errorMessage);
    }

    private void initView(Activity activity, boolean isTop) {
        FrameLayout windowContainer = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflating with the content view as parent but without attaching gives the root
        // FrameLayout params from the XML. The copy below relies on them being non-null.
        rootAdContainer = (FrameLayout) activity.getLayoutInflater()
                .inflate(R.layout.xmad_layout_ad_banner, windowContainer, false);
        rootAdContainer.setBackgroundColor(Color.TRANSPARENT);
        adContent = rootAdContainer.findViewById(R.id.fl_content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootAdContainer.getLayoutParams());
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Top placement replaces the default bottom-centre gravity.
        if (isTop) {
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value halves the width. For example, a
        // display 1920 pixels wide gives a 960-pixel banner, and other orientations keep the
        // inflated width.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            layoutParams.width = display.getWidth() / 2;
        }
        windowContainer.addView(rootAdContainer, layoutParams);
    }

    private void initAdConfig(Activity activity) {
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;//支持deeplink点击
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 360;
        adConfig.viewHeight = 54;
        // The SDK renders into adContent, so initView must have run before this.
        adConfig.setBannerContainer(adContent);
        adConfig.setBannerActivity(activity);
    }

    /**
     * True for the first show in the process, or whenever YMSDK.ydk equals Constants.YDK_99.
     * Otherwise showAd returns without loading.
     */
    private boolean isShowAdAgain() {
        if (isFirst || Constants.YDK_99.equals(YMSDK.ydk)) {
            return true;
        }
        return false;
    }

    private void showAdContainer() {
        if (rootAdContainer != null) {
            UIHandler.post(() -> rootAdContainer.setVisibility(View.VISIBLE));
        }
    }

    private void hideAdContainer() {
        if (rootAdContainer != null) {
            UIHandler.post(() -> rootAdContainer.setVisibility(View.GONE));
        }
    }

    private void clearAdContainer() {
        if (adContent != null) {
            UIHandler.post(() -> adContent.removeAllViews());
        }
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

}
