/*
 * Forwards payment calls to each registered IPay plugin; pay passes payInfo as the interceptor
 * argument, so an interceptor can inspect it before the plugin's pay runs.
 */
package com.ym.sdk;

import android.app.Activity;

import com.ym.sdk.base.IPay;

/**
 * 支付插件管理
 */
final class YMPay extends YMPluginManager<IPay> {
    private static final YMPay instance = new YMPay();

    private YMPay() {
        super(IPay.class);
    }

    static YMPay getInstance() {
        return instance;
    }

    void init(Activity activity) {
        forEach("init", p -> p.init(activity));
    }

    void pay(String payInfo) {
        forEach("pay", p -> p.pay(payInfo), payInfo);
    }

    @Override
    void receiveMessage(IPay plugin, String message) {
        plugin.receiveMessage(message);
    }
}
