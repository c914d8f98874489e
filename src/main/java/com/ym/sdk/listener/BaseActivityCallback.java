/*
 * Game activity lifecycle contract with empty defaults. YMGameActivityListener calls these methods
 * on the callback set through setActivityCallback and on registered plugins that implement this
 * interface, with arguments passed through unchanged.
 */
package com.ym.sdk.listener;

import android.content.Intent;

/**
 * 游戏Activity生命周期回调，插件实现此接口即可收到游戏Activity的生命周期
 */
public interface BaseActivityCallback {
    default void onCreate() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onRestart() {
    }

    default void onBackPress() {
    }

    default void onNewIntent(Intent intent) {
    }

    default void onDestroy() {
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
