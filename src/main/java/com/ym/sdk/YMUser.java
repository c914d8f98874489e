/*
 * Forwards game-layer user calls to every registered IUser plugin. Each method passes the
 * interface method name and its string arguments, in parameter order, to the interceptors. An
 * interceptor can therefore block ADEvent for one plugin by matching the plugin name and the
 * method name.
 */
package com.ym.sdk;

import android.app.Activity;

import com.ym.sdk.base.IUser;

/**
 * 用户插件管理：游戏层的调用转给 IUser 插件
 */
final class YMUser extends YMPluginManager<IUser> {
    private static final YMUser instance = new YMUser();

    private YMUser() {
        super(IUser.class);
    }

    static YMUser getInstance() {
        return instance;
    }

    void init(Activity activity) {
        forEach("init", p -> p.init(activity));
    }

    void login() {
        forEach("login", IUser::login);
    }

    void exit() {
        forEach("exit", IUser::exit);
    }

    void SendEvent(String kind, String method, String args) {
        // Interceptors receive kind, method and args as three separate strings, with null passed
        // through as null.
        forEach("SendEvent", p -> p.SendEvent(kind, method, args), kind, method, args);
    }

    void CountlyLevel(String obj, String args) {
        forEach("CountlyLevel", p -> p.CountlyLevel(obj, args), obj, args);
    }

    void moreGame() {
        forEach("moreGame", IUser::moreGame);
    }

    void aboutInfo() {
        forEach("aboutInfo", IUser::aboutInfo);
    }

    void ADEvent(String adType, String adSpot) {
        forEach("ADEvent", p -> p.ADEvent(adType, adSpot), adType, adSpot);
    }

    void gameEvent(String actionCode, String args) {
        forEach("gameEvent", p -> p.gameEvent(actionCode, args), actionCode, args);
    }

    @Override
    void receiveMessage(IUser plugin, String message) {
        plugin.receiveMessage(message);
    }
}
