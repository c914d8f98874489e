/*
 * Shows a Xiaomi mediation template ad in a white, centred box 300 dp wide, laid over the
 * activity's content view. initAd builds the box, creates and starts the MMAdTemplate, then builds
 * a config that targets the box, so it must run before showAd. showAd clears and reveals the box,
 * then loads. The first loaded template is shown with this object as its interaction listener.
 * Errors are only logged and never retried. A static isFirst flag, shared across instances, blocks
 * further shows after the first onAdShow unless YMSDK.ydk equals Constants.YDK_99.
 */
package com.ym.sdk.ymad.localad.xiaomi;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.R;
import com.ym.sdk.ymad.utils.Constants;
import com.ym.sdk.ymad.utils.UIHandler;

import java.util.List;

class NativeAD implements MMAdTemplate.TemplateAdListener, MMTemplateAd.TemplateAdInteractionListener {
    private static volatile boolean isFirst = true;

    private MMAdTemplate mAdTemplate;
    private MMAdConfig adConfig;
    private RelativeLayout adContainer;
    private FrameLayout flClose;
    private Activity activity;
    private ImageView ivClose;

    public void initAd(Activity activity, String adId) {
        LogUtil.d(Constants.TAG, "native call init, id is: " + adId);
        this.activity = activity;
        initView(activity);
        mAdTemplate = new MMAdTemplate(activity, adId);
        mAdTemplate.onCreate();
        initAdConfig(activity);
    }

    public void showAd() {
        // When neither condition holds, the call does nothing, not even logging.
        if (isFirst || Constants.YDK_99.equals(YMSDK.ydk)) {
            LogUtil.d(Constants.TAG, "native call show");
            // initAd sets adContainer before mAdTemplate, so a null container also means there is
            // no template to call load on.
            if (adContainer == null) {
                return;
            }
            UIHandler.post(() -> {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
            });
            mAdTemplate.load(adConfig, this);
        }
    }

    public void hideAd() {
        LogUtil.d(Constants.TAG, "native call hide");
        if (adContainer == null) {
            return;
        }
        // Removing the views as well as hiding them means the next showAd has to load a fresh ad.
        UIHandler.post(() -> {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        });
    }

    private void initView(Activity activity) {
        FrameLayout windowContainer = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated without a parent, so it gets no layout params from the XML, and the explicit
        // params below decide its size and position.
        adContainer = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.xmad_layout_ad_native, null);
        adContainer.setBackgroundColor(Color.WHITE);
        adContainer.setGravity(Gravity.CENTER);

        // 300 dp converted to pixels, for example 900 px at a density of 3.0. The height follows
        // the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx(300), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        windowContainer.addView(adContainer, layoutParams);
    }

    private void initAdConfig(Activity activity) {
        adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.setTemplateContainer(adContainer);
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> list) {
        LogUtil.d(Constants.TAG, "native onTemplateAdLoaded");
        // Only the first template is shown, and any others are ignored.
        if (list != null && !list.isEmpty()) {
            MMTemplateAd ad = list.get(0);

            ad.showAd(this);
        }
    }

    @Override
    public void onTemplateAdLoadError(MMAdError mmAdError) {
        LogUtil.e(Constants.TAG, "native onTemplateAdLoadError, errCode = " + mmAdError.errorCode
                + ", errMsg = " + mmAdError.errorMessage);
    }

    @Override
    public void onAdLoaded() {
        LogUtil.d(Constants.TAG, "native onAdLoaded");
    }

    @Override
    public void onAdRenderFailed() {
        LogUtil.e(Constants.TAG, "native onAdRenderFailed");
    }

    @Override
    public void onError(MMAdError mmAdError) {
        LogUtil.e(Constants.TAG, "native onError, errCode = " + mmAdError.errorCode
                + ", errMsg = " + mmAdError.errorMessage);
    }

    @Override
    public void onAdShow() {
        LogUtil.d(Constants.TAG, "native onAdShow");
        isFirst = false;
    }

    @Override
    public void onAdClicked() {
        LogUtil.d(Constants.TAG, "native onAdClicked");
    }

    @Override
    public void onAdDismissed() {
        LogUtil.d(Constants.TAG, "native onAdDismissed");
    }

    /**
     * Uses the system display metrics rather than the activity's, and the cast truncates. For
     * example, 300 dp at density 2.625 is 787.5, which becomes 787.
     */
    private static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

}
