/*
 * Contract shared by every ad source: identity getters, init taking activity, lifecycle listener
 * and position id, and loadAd.
 */
package com.xm.cmycontrol.adsource;

import android.app.Activity;

/**
 * 广告源基础接口：每个广告平台的每种广告实现它
 */
public interface IBaseAd {

    /** 广告位id */
    String getPosId();

    /** 广告源简称，如 xm */
    String getADSourceName();

    void init(Activity activity, AdLifecycle adLifecycle, String posId);

    void loadAd();
}
