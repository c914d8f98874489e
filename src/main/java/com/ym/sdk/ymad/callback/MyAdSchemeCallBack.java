package com.ym.sdk.ymad.callback;

/**
 * CMY 数据获取完成（定位结果）回调
 */
public interface MyAdSchemeCallBack {
    void onPositioningCallBack(String ydk);
}
