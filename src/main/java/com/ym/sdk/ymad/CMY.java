/*
 * Ad plugin that acts as IApp, IUser and BaseActivityCallback in one singleton. Application
 * creation starts CMYSDK, game init and ad requests go to AdContext, and event calls become
 * YMSDK.reportEvent calls. RouterUtil uses the static getInstance, so every plugin kind that lists
 * this class gets the same object.
 */
package com.ym.sdk.ymad;

import android.app.Activity;
import android.widget.Toast;

import com.xm.cmycontrol.CMYSDK;
import com.ym.sdk.YMSDK;
import com.ym.sdk.base.IApp;
import com.ym.sdk.base.IUser;
import com.ym.sdk.listener.BaseActivityCallback;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.control.adControl.AdContext;
import com.ym.sdk.ymad.utils.AppUtil;
import com.ym.sdk.ymad.utils.Constants;

/**
 * 广告插件 "CMY"：应用启动时开始获取 CMY 数据，游戏的广告请求交给当前广告方案
 */
public class CMY implements IApp, IUser, BaseActivityCallback {
    private static volatile CMY instance;

    public static CMY getInstance() {
        if (instance == null) {
            synchronized (CMY.class) {
                if (instance == null) {
                    instance = new CMY();
                }
            }
        }
        return instance;
    }

    /**
     * 是否为黑盒模式
     */
    public boolean isBlack() {
        // Only the exact string "true" counts; a missing parameter gives false.
        return "true".equals(YMSDK.getParams("isBlackBox"));
    }

    @Override
    public void onProxyCreate() {
        CMYSDK.INSTANCE.application(YMSDK.mainappref);
    }

    /**
     * IApp and IUser both declare a default receiveMessage, so Java requires this override.
     */
    @Override
    public void receiveMessage(String message) {
        LogUtil.d(Constants.TAG, "receiveMessage " + message);
    }

    @Override
    public void init(Activity activity) {
        AdContext.getInstance().initAd(activity);
    }

    @Override
    public void onStart() {
        // Uses YMSDK's current context at the time of the call, not a stored activity.
        CMYSDK.onStart(YMSDK.getInstance().getContext());
    }

    @Override
    public void onStop() {
        CMYSDK.onStop(YMSDK.getInstance().getContext());
    }

    @Override
    public void ADEvent(String adType, String adSpot) {
        AdContext.getInstance().ADEvent(adType, adSpot);
    }

    @Override
    public void exit() {
        LogUtil.d(Constants.TAG, "exit");
        YMSDK.getInstance().exitApp();
    }

    @Override
    public void aboutInfo() {
        Activity activity = YMSDK.getInstance().getContext();
        String info = Constants.appName + " " + AppUtil.getAppVersion(activity);
        YMSDK.getInstance().runOnMainThread(() -> Toast.makeText(activity, info, Toast.LENGTH_LONG).show());
    }

    @Override
    public void SendEvent(String kind, String method, String args) {
        YMSDK.getInstance().reportEvent(kind, method, args);
    }

    @Override
    public void CountlyLevel(String obj, String args) {
        // Sends the level under YMSDK.STATS_KIND_GAME, with obj as the event type and args as its
        // only value.
        YMSDK.getInstance().reportEvent(YMSDK.STATS_KIND_GAME, obj, args);
    }

    @Override
    public void gameEvent(String actionCode, String args) {
        // The event type is "countly": actionCode "A" and args "b" become the values ["A", "b"].
        YMSDK.getInstance().reportEvent(YMSDK.STATS_KIND_GAME, "countly", actionCode, args);
    }
}
