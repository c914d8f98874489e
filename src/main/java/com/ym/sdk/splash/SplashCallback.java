package com.ym.sdk.splash;

/**
 * 开屏页的动态权限流程回调
 */
public interface SplashCallback {
    /**
     * 动态权限申请通过前
     */
    void requestPermissionBefore();

    /**
     * 动态权限申请通过后（进入开屏阶段）
     */
    void requestPermissionAfter();

    /**
     * 动态权限申请结果
     */
    void requestPermissionResultCallback(boolean granted);
}
