/*
 * Statistics plugin contract; only reportEvent is required, and its eventValue array may be empty.
 */
package com.ym.sdk.base;

import android.app.Activity;

/**
 * 统计插件
 */
public interface IStats {
    /**
     * 进入第一个Activity
     */
    default void initUser(Activity activity) {
    }

    void reportEvent(String eventKind, String eventType, String... eventValue);

    default void receiveMessage(String message) {
    }
}
