/*
 * Contract for ads served by the local plan, covering splash, banner, native, floating icon,
 * interstitial, reward video and full-screen video. Most formats pair an init call, which takes
 * the activity and a position, with a show call that takes less, so the init call comes first.
 */
package com.ym.sdk.ymad.localad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.ymad.callback.LocalRewardCallback;

/**
 * 本地广告（ydk 非 99 时使用）
 */
public interface ILocalAd {
    void init(Context context, String id);

    /**
     * The trailing ids are varargs, so callers may pass any number of positions, including none.
     */
    void showSplash(Activity activity, ViewGroup rootView, SplashCallBack cb, String... ids);

    void initBanner(Activity activity, String id, boolean isTop);

    void showBanner();

    void hideBanner();

    void initNative(Activity activity, String adSpot, ViewGroup nativeContainer);

    void showNative(Activity activity, String adSpot, ViewGroup nativeContainer);

    void initFloatIcon(Activity activity, String adSpot);

    void showFloatIcon();

    void showInsert(Activity activity, String adSpot);

    void initRewardVideo(Activity activity, String adSpot);

    void showRewardVideo(LocalRewardCallback callback);

    void initFullVideo(Activity activity, String id);

    void showFullVideo();
}
