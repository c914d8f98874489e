/*
 * Adapts the ILocalAd interface to the Xiaomi mediation SDK by forwarding each call to one of five
 * per-format helpers. The helpers are created once with this object and kept, so the state they
 * hold, such as a loaded rewarded video, lasts as long as the XiaomiAd instance. init starts the
 * SDK, while the float icon and interstitial calls do nothing.
 */
package com.ym.sdk.ymad.localad.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.callback.LocalRewardCallback;
import com.ym.sdk.ymad.localad.ILocalAd;
import com.ym.sdk.ymad.utils.Constants;

/**
 * 本地广告接入小米广告
 */

public class XiaomiAd implements ILocalAd {
    private final BannerAD bannerAD = new BannerAD();
    private final NativeAD nativeAD = new NativeAD();
    private final RewardAD rewardAD = new RewardAD();
    private final SplashAd splashAd = new SplashAd();
    private final FullVideoAd fullVideoAd = new FullVideoAd();

    @Override
    public void init(Context context, String id) {
        // Initialises with YMSDK.mainappref rather than the context argument, in non-debug,
        // non-staging mode. Success and failure are only logged, and nothing here waits for them
        // before ads are loaded.
        MiMoNewSdk.init(YMSDK.mainappref, id, Constants.appName,
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false)
                        .build(), new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.d(Constants.TAG, "米盟SDK初始化成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.d(Constants.TAG, "米盟SDK初始化失败，错误码：" + code);
                    }
                });
    }

    @Override
    public void showSplash(Activity activity, ViewGroup rootView, SplashCallBack cb, String... ids) {
        // Only the first id is used, and an empty ids array throws ArrayIndexOutOfBoundsException.
        splashAd.showSplashAd(activity, rootView, cb, ids[0]);
    }

    @Override
    public void initBanner(Activity activity, String id, boolean isTop) {
        bannerAD.initAd(activity, id, isTop);
    }

    @Override
    public void showBanner() {
        bannerAD.showAd();
    }

    @Override
    public void hideBanner() {
        bannerAD.hideAd();
    }

    @Override
    public void initNative(Activity activity, String adSpot, ViewGroup nativeContainer) {
        // The nativeContainer argument is not used, because NativeAD builds its own overlay.
        nativeAD.initAd(activity, adSpot);
    }

    @Override
    public void showNative(Activity activity, String adSpot, ViewGroup nativeContainer) {
        // Both arguments are ignored, and the ad spot given to initNative is the one used.
        nativeAD.showAd();
    }

    @Override
    public void initFloatIcon(Activity activity, String adSpot) {

    }

    @Override
    public void showFloatIcon() {

    }

    @Override
    public void showInsert(Activity activity, String adSpot) {

    }

    @Override
    public void initRewardVideo(Activity activity, String adSpot) {
        rewardAD.initAd(activity, adSpot);
    }

    @Override
    public void showRewardVideo(LocalRewardCallback callback) {
        rewardAD.showAd(callback);
    }

    @Override
    public void initFullVideo(Activity activity, String id) {
        fullVideoAd.init(activity,id);
    }

    @Override
    public void showFullVideo() {
        fullVideoAd.showAd();
    }


}
