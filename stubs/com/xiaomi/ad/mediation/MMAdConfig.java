// Stand-in for the Xiaomi MiMo ad SDK (com.xiaomi.ad.mediation): only the members this app calls.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int adCount = 1;
    public int rewardCount;
    public String rewardName;
    public String userId;

    private Activity bannerActivity;
    private ViewGroup bannerContainer;
    private Activity insertActivity;
    private Activity splashActivity;
    private ViewGroup splashContainer;
    private ViewGroup templateContainer;
    private Activity rewardVideoActivity;

    public Activity getBannerActivity() { return bannerActivity; }
    public void setBannerActivity(Activity activity) { bannerActivity = activity; }
    public ViewGroup getBannerContainer() { return bannerContainer; }
    public void setBannerContainer(ViewGroup container) { bannerContainer = container; }
    public Activity getInsertActivity() { return insertActivity; }
    public void setInsertActivity(Activity activity) { insertActivity = activity; }
    public Activity getSplashActivity() { return splashActivity; }
    public void setSplashActivity(Activity activity) { splashActivity = activity; }
    public ViewGroup getSplashContainer() { return splashContainer; }
    public void setSplashContainer(ViewGroup container) { splashContainer = container; }
    public ViewGroup getTemplateContainer() { return templateContainer; }
    public void setTemplateContainer(ViewGroup container) { templateContainer = container; }
    public Activity getRewardVideoActivity() { return rewardVideoActivity; }
    public void setRewardVideoActivity(Activity activity) { rewardVideoActivity = activity; }
}
