/*
 * User plugin contract in which every method defaults to a no-op, so a plugin overrides only the
 * calls it handles; YMUser names each call to interceptors by these exact method names.
 */
package com.ym.sdk.base;

import android.app.Activity;

/**
 * 用户插件：游戏层调用（登录、退出、广告、打点）
 */
public interface IUser {
    default void init(Activity activity) {
    }

    default void login() {
    }

    default void exit() {
    }

    default void SendEvent(String kind, String method, String args) {
    }

    default void CountlyLevel(String obj, String args) {
    }

    default void moreGame() {
    }

    default void aboutInfo() {
    }

    default void ADEvent(String adType, String adSpot) {
    }

    default void gameEvent(String actionCode, String args) {
    }

    default void receiveMessage(String message) {
    }
}
