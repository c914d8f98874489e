/*
 * Payment plugin contract; only pay is required, and init and receiveMessage default to no-ops.
 */
package com.ym.sdk.base;

import android.app.Activity;

/**
 * 支付插件
 */
public interface IPay {
    default void init(Activity activity) {
    }

    void pay(String payInfo);

    default void receiveMessage(String message) {
    }
}
