/*
 * Holds the game's single IYMSDKListener and relays result codes to it; before a listener is set,
 * or after it is set to null, results are dropped without error.
 */
package com.ym.sdk;

import com.ym.sdk.listener.IYMSDKListener;

/**
 * SDK结果回调给游戏
 */
final class YMResultListener {
    private static final YMResultListener instance = new YMResultListener();
    private IYMSDKListener listener;

    static YMResultListener getInstance() {
        return instance;
    }

    void setListenerCallback(IYMSDKListener listener) {
        this.listener = listener;
    }

    void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    void onResult(int code, String adType, String adSpot) {
        if (listener != null) {
            listener.onResult(code, adType, adSpot);
        }
    }
}
