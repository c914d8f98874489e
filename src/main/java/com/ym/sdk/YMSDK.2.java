package com.ym.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ym.sdk.base.IFilter;
import com.ym.sdk.base.IInterceptor;
import com.ym.sdk.constant.YMPluginKind;
import com.ym.sdk.listener.BaseActivityCallback;
import com.ym.sdk.listener.BaseActivityLifecycleCallbacks;
import com.ym.sdk.listener.IYMSDKListener;
import com.ym.sdk.utils.SDKParams;

public class YMSDK {
    private static YMSDK instance = null;
    public static Application mainappref = null;
    public static final String STATS_KIND_NB_SDK = "NBSDK";
    public static final String STATS_KIND_CMY = "CMY";
    public static final String STATS_KIND_AS = "AS";
    public static final String STATS_KIND_GAME = "GAME";
    public static String ydk = "";

    private YMSDK() {

    }

    public static YMSDK getInstance() {
        if (instance == null) {
            synchronized (YMSDK.class) {
                if (instance == null) {
                    instance = new YMSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 根据key获取配置参数
     */
    public static String getParams(String key) {
        return YMSDKImpl.getParams(key);
    }

    /**
     * 根据类名获取实例对象
     */
    public static Object getSdkObject(String key) {
        return YMSDKImpl.getSdkObject(key);
    }

    /**************** SDK 初始化 *****************/
    /**
     * 框架入口初始化
     */
    public void init(Activity activity) {
        YMSDKImpl.getInstance().init(activity);
    }

    public void appInit(Application application) {
        mainappref = application;
        YMSDKImpl.getInstance().appInit(application);
    }

    /**
     * 适用于需要子线程做耗时操作时，回调至主线程中执行
     */
    public void runOnMainThread(Runnable runnable) {
        YMSDKImpl.getInstance().runOnMainThread(runnable);
    }

    /**
     * 退出程序
     */
    public void exitApp() {
        YMSDKImpl.getInstance().exitApp();
    }

    /**
     * 添加生命周期函数回调
     *
     * @param callback 生命周期函数
     */
    public void addLifecycleCallback(BaseActivityLifecycleCallbacks callback) {
        YMSDKImpl.getInstance().addLifecycleCallback(callback);
    }

    /**
     * 获取游戏上下文
     */
    public Activity getContext() {
        return YMSDKImpl.getInstance().getContext();
    }

    /**
     * 获取栈顶Activity
     */
    public Activity getTopActivity() {
        return YMSDKImpl.getInstance().getTopActivity();
    }

    /**
     * 获取application meta信息
     */
    public Bundle getMetaData() {
        return YMSDKImpl.getInstance().getMetaData();
    }


    /**************** SDK 修改参数 *****************/
    /**
     * 获取参数操作类
     */
    public SDKParams getSdkParams() {
        return YMSDKImpl.getInstance().getSdkParams();
    }

    /**************** SDK 初始化结果返回回调 *******************/
    /**
     * 注册SDK回调接口
     */
    public void setListenerCallback(IYMSDKListener listener) {
        YMSDKImpl.getInstance().setListenerCallback(listener);
    }

    /**************** SDK所有Activity生命周期回调 *******************/
    /**
     * SDK所有Activity声明周期回调
     */
    public void setActivityCallback(BaseActivityCallback callback) {
        YMSDKImpl.getInstance().setActivityCallback(callback);
    }


    /**************** WebView属性 *******************/
    public void setWebViewActivity(Activity activity) {
        YMSDKImpl.getInstance().setWebViewActivity(activity);
    }

    public Activity getWebViewActivity() {
        return YMSDKImpl.getInstance().getWebViewActivity();
    }


    /**************** SDK第三方上报事件过滤 *******************/
    /**
     * 增加第三方事件上报过滤器
     *
     * @param tag    过滤器标签
     * @param filter 过滤器实例
     */
    public void addStatsFilter(String tag, IFilter filter) {
        YMSDKImpl.getInstance().addStatsFilter(tag, filter);
    }

    /**
     * 根据tag移除对应的第三方事件上报过滤器
     */
    public void removeStatsFilter(String tag) {
        YMSDKImpl.getInstance().removeStatsFilter(tag);
    }


    /**************** 增加插件操作拦截器 *************/
    /**
     * 增加操作拦截器，添加到所有类型的插件
     */
    public void addPluginInterceptor(String key, IInterceptor interceptor) {
        YMSDKImpl.getInstance().addPluginInterceptor(key, interceptor);
    }

    /**
     * 移除拦截器
     */
    public void removePluginInterceptor(String key) {
        YMSDKImpl.getInstance().removePluginInterceptor(key);
    }

    /**************** 游戏支付结果回调 *******************/
    /**
     * 游戏支付结果
     */
    public void onResult(int resultCode, String url) {
        YMSDKImpl.getInstance().onResult(resultCode, url);
    }

    public void onResult(int resultCode, String url, String params) {
        YMSDKImpl.getInstance().onResult(resultCode, url, params);

    }

    /************* Activity、Application生命周期函数 *******************/
    public void onCreate() {
        YMSDKImpl.getInstance().onCreate();
    }

    public void onStart() {
        YMSDKImpl.getInstance().onStart();
    }

    public void onResume() {
        YMSDKImpl.getInstance().onResume();
    }

    public void onPause() {
        YMSDKImpl.getInstance().onPause();
    }

    public void onStop() {
        YMSDKImpl.getInstance().onStop();
    }

    public void onRestart() {
        YMSDKImpl.getInstance().onRestart();
    }

    public void onBackPress() {
        YMSDKImpl.getInstance().onBackPress();
    }

    public void onNewIntent(Intent intent) {
        YMSDKImpl.getInstance().onNewIntent(intent);
    }

    public void onDestroy() {
        YMSDKImpl.getInstance().onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YMSDKImpl.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        YMSDKImpl.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void onAppAttachBaseContext(Context base) {
        YMSDKImpl.getInstance().onAppAttachBaseContext(base);
    }

    public void onAppCreate() {
        YMSDKImpl.getInstance().onAppCreate();
    }

    public void onAppConfigurationChanged(Configuration newConfig) {
        YMSDKImpl.getInstance().onAppConfigurationChanged(newConfig);
    }


    /****************** 游戏支付 *************************/
    public void pay(String extraAction) {
        YMSDKImpl.getInstance().pay(extraAction);
    }

    /**
     * 第三方统计上报
     */
    public void reportEvent(String eventName, String eventValue, String... data) {
        YMSDKImpl.getInstance().reportEvent(eventName, eventValue, data);
    }

    /********************** 用户操作 *************************/
    /**
     * 登陆
     */
    public void login() {
        YMSDKImpl.getInstance().login();
    }

    public void exit() {
        YMSDKImpl.getInstance().exit();
    }

    /**
     * 设置-统计：存储信息
     */
    public void SendEvent(String jsonstr, String response, String param3) {
        YMSDKImpl.getInstance().SendEvent(jsonstr, response, param3);
    }

    /**
     * 设置-统计：统计关卡
     */
    public void CountlyLevel(String jsonstr, String response) {
        YMSDKImpl.getInstance().CountlyLevel(jsonstr, response);
    }

    /**
     * 设置-打开更多游戏
     */
    public void moreGame() {
        YMSDKImpl.getInstance().moreGame();
    }

    /**
     * 设置-关于我们
     */
    public void aboutInfo() {
        YMSDKImpl.getInstance().aboutInfo();
    }

    /**
     * 打开或关闭广告
     */
    public void ADEvent(String ad_code, String action) {
        YMSDKImpl.getInstance().ADEvent(ad_code, action);
    }

    public void gameEvent(String eventName, String eventBody) {
        YMSDKImpl.getInstance().gameEvent(eventName, eventBody);
    }


    /**************** 插件操作方法 *****************/
    /**
     * 根据插件类型和类名，判断插件是否存在
     */
    public boolean isExistUserPlugin(String clazz) {
        return YMSDKImpl.getInstance().isExistPlugin(YMPluginKind.USER, clazz);
    }

    public boolean isExistAppPlugin(String clazz) {
        return YMSDKImpl.getInstance().isExistPlugin(YMPluginKind.APP, clazz);
    }

    public boolean isExistStatsPlugin(String clazz) {
        return YMSDKImpl.getInstance().isExistPlugin(YMPluginKind.STATS, clazz);
    }

    public boolean isExistPayPlugin(String clazz) {
        return YMSDKImpl.getInstance().isExistPlugin(YMPluginKind.PAY, clazz);
    }

    /**
     * 根据插件类型和类名，给插件发消息
     */
    public void sendUserMessage(String clazz, String param) {
        YMSDKImpl.getInstance().sendMessage(YMPluginKind.USER, clazz, param);
    }

    public void sendAppMessage(String clazz, String param) {
        YMSDKImpl.getInstance().sendMessage(YMPluginKind.APP, clazz, param);
    }

    public void sendStatsMessage(String clazz, String param) {
        YMSDKImpl.getInstance().sendMessage(YMPluginKind.STATS, clazz, param);
    }

    public void sendPayMessage(String clazz, String param) {
        YMSDKImpl.getInstance().sendMessage(YMPluginKind.PAY, clazz, param);
    }

    /**
     * 广播消息，同类型的所有插件都会收到
     */
    public void broadcastUserMessage(String param) {
        YMSDKImpl.getInstance().broadcastMessage(YMPluginKind.USER, param);
    }

    public void broadcastAppMessage(String param) {
        YMSDKImpl.getInstance().broadcastMessage(YMPluginKind.APP, param);
    }

    public void broadcastStatsMessage(String param) {
        YMSDKImpl.getInstance().broadcastMessage(YMPluginKind.STATS, param);
    }

    public void broadcastPayMessage(String param) {
        YMSDKImpl.getInstance().broadcastMessage(YMPluginKind.PAY, param);
    }

}
