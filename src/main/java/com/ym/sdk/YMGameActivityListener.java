/*
 * Fans game activity events out to one callback set by setActivityCallback and to each registered
 * plugin that implements BaseActivityCallback. dispatch rebuilds the target list on every event,
 * so plugins registered later are included. These calls bypass the interceptors used by
 * YMPluginManager.
 */
package com.ym.sdk;

import android.content.Intent;

import com.ym.sdk.listener.BaseActivityCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏Activity生命周期：转给 setActivityCallback 设置的回调和实现了 BaseActivityCallback 的插件
 */
final class YMGameActivityListener {
    private static final YMGameActivityListener instance = new YMGameActivityListener();
    private BaseActivityCallback activityCallback;

    private interface Call {
        void call(BaseActivityCallback callback);
    }

    static YMGameActivityListener getInstance() {
        return instance;
    }

    void setActivityCallback(BaseActivityCallback callback) {
        this.activityCallback = callback;
    }

    private void dispatch(Call call) {
        // The set callback goes first; plugin order comes from getAllPlugins, whose kind order is
        // unspecified.
        List<BaseActivityCallback> targets = new ArrayList<>();
        if (activityCallback != null) {
            targets.add(activityCallback);
        }
        // getAllPlugins removes duplicates by identity, so a plugin registered under several kinds
        // is called once; an object that is both the set callback and a plugin is called twice.
        for (Object plugin : PluginObjectFactory.getAllPlugins()) {
            if (plugin instanceof BaseActivityCallback) {
                targets.add((BaseActivityCallback) plugin);
            }
        }
        for (BaseActivityCallback callback : targets) {
            call.call(callback);
        }
    }

    void onCreate() {
        dispatch(BaseActivityCallback::onCreate);
    }

    void onStart() {
        dispatch(BaseActivityCallback::onStart);
    }

    void onResume() {
        dispatch(BaseActivityCallback::onResume);
    }

    void onPause() {
        dispatch(BaseActivityCallback::onPause);
    }

    void onStop() {
        dispatch(BaseActivityCallback::onStop);
    }

    void onRestart() {
        dispatch(BaseActivityCallback::onRestart);
    }

    void onBackPress() {
        dispatch(BaseActivityCallback::onBackPress);
    }

    void onNewIntent(Intent intent) {
        // The lambda captures the parameters and passes them unchanged to every target.
        dispatch(c -> c.onNewIntent(intent));
    }

    void onDestroy() {
        dispatch(BaseActivityCallback::onDestroy);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        dispatch(c -> c.onActivityResult(requestCode, resultCode, data));
    }

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dispatch(c -> c.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }
}
