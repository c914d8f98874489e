/*
 * A static facade that hands each call to YMSDKImpl's singleton. The calls cover initialization,
 * app and activity lifecycle events, payment, login and exit, stats reporting and filtering,
 * plugin interceptors, and messages to plugins. Only appInit keeps state here, storing the
 * Application in mainappref. ydk is a public static string read by SplashActivity. The plugin
 * helpers fix a YMPluginKind (USER, APP, STATS or PAY) and pass the plugin id through, so each
 * public name maps to one YMSDKImpl call.
 */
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

@SuppressWarnings({"ConstantConditions", "unused"})
public class YMSDK {
    // Null until appInit runs.
    public static Application mainappref;
    // Starts empty; SplashActivity compares it with Constants.YDK_404 and passes it to ad control
    // and to Lianyun init.
    public static String ydk = "";

    // 统计类型AS
    public static final String STATS_KIND_AS = "AS";
    // 统计类型CMY
    public static final String STATS_KIND_CMY = "CMY";
    // 统计类型游戏
    public static final String STATS_KIND_GAME = "GAME";
    // 统计类型NB——SDK
    public static final String STATS_KIND_NB_SDK = "NBSDK";

    // Created on the first getInstance call.
    private static YMSDK instance;

    private YMSDK() {
    }

    // Checks once without the lock and again inside it, so one thread creates the instance and
    // later calls skip the lock.
    public static YMSDK getInstance() {
        if (null == instance) {
            synchronized (YMSDK.class) {
                if (null == instance) {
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

        // Static, so callers need no instance; the lookup itself is done by YMSDKImpl.
        return YMSDKImpl.getParams(key);
    }

    /**
     * 根据类名获取实例对象
     */
    public static Object getSdkObject(String name) {

        // Also static; the result comes back as a plain Object, so callers cast it.
        return YMSDKImpl.getSdkObject(name);
    }

    /**************** SDK 初始化 *****************/
    /**
     * 框架入口初始化
     */
    public void init(Activity activity) {

        // The activity-level entry point, separate from appInit, which takes the Application.
        YMSDKImpl.getInstance().init(activity);
    }

    public void appInit(Application application) {
        // Stored before forwarding, so mainappref is already set while YMSDKImpl.appInit runs.
        mainappref = application;
        YMSDKImpl.getInstance().appInit(application);
    }

    /**
     * 适用于需要子线程做耗时操作时，回调至主线程中执行
     */
    public void runOnMainThread(Runnable runnable) {

        // Passed on as is; the switch to the main thread is left to YMSDKImpl.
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
     * @param callbacks 生命周期函数
     */
    public void addLifecycleCallback(BaseActivityLifecycleCallbacks callbacks) {

        // Callbacks are handed to YMSDKImpl; this class keeps no list of them.
        YMSDKImpl.getInstance().addLifecycleCallback(callbacks);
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

        // A separate call from getContext, so the two need not return the same Activity.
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

        // Returns whatever SDKParams object YMSDKImpl provides.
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

        // The setter and the getter below both delegate to YMSDKImpl; no field is kept here.
        YMSDKImpl.getInstance().setWebViewActivity(activity);
    }

    public Activity getWebViewActivity() {

        return YMSDKImpl.getInstance().getWebViewActivity();
    }

    /**************** SDK第三方上报事件过滤 *******************/
    /**
     * 增加第三方事件上报过滤器
     *
     * @param name   过滤器标签
     * @param filter 过滤器实例
     */
    public void addStatsFilter(String name, IFilter filter) {

        // SplashActivity registers its filter here under the name "SmallProgramSDK";
        // removeStatsFilter takes the same name.
        YMSDKImpl.getInstance().addStatsFilter(name, filter);
    }

    /**
     * 根据tag移除对应的第三方事件上报过滤器
     */
    public void removeStatsFilter(String name) {

        // Takes the name that was given to addStatsFilter.
        YMSDKImpl.getInstance().removeStatsFilter(name);
    }

    /**************** 增加插件操作拦截器 *************/
    /**
     * 增加操作拦截器，添加到所有类型的插件
     */
    public void addPluginInterceptor(String name, IInterceptor interceptor) {

        // The name is the handle that removePluginInterceptor takes later.
        YMSDKImpl.getInstance().addPluginInterceptor(name, interceptor);
    }

    /**
     * 移除拦截器
     */
    public void removePluginInterceptor(String name) {

        YMSDKImpl.getInstance().removePluginInterceptor(name);
    }

    /**************** 游戏支付结果回调 *******************/
    /**
     * 游戏支付结果
     */
    public void onResult(int code, String msg) {

        // Forwarded without data; the overload below adds a data string.
        YMSDKImpl.getInstance().onResult(code, msg);
    }

    public void onResult(int code, String msg, String data) {

        YMSDKImpl.getInstance().onResult(code, msg, data);
    }

    /************* Activity、Application生命周期函数 *******************/
    public void onCreate() {

        // These lifecycle methods are not hooked to any Activity here, so the host calls each one
        // from its matching callback.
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

    // Application-level forwards; Android calls attachBaseContext before the application's
    // onCreate, so onAppAttachBaseContext comes before onAppCreate.
    public void onAppAttachBaseContext(Context context) {

        YMSDKImpl.getInstance().onAppAttachBaseContext(context);
    }

    public void onAppCreate() {

        YMSDKImpl.getInstance().onAppCreate();
    }

    public void onAppConfigurationChanged(Configuration configuration) {

        YMSDKImpl.getInstance().onAppConfigurationChanged(configuration);
    }

    /****************** 游戏支付 *************************/
    public void pay(String payInfo) {

        // payInfo goes to YMSDKImpl as given.
        YMSDKImpl.getInstance().pay(payInfo);
    }

    /**
     * 第三方统计上报
     */
    public void reportEvent(String kind, String method, String... args) {
        // The varargs array is passed on as the same array, not wrapped again.
        YMSDKImpl.getInstance().reportEvent(kind, method, args);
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


    /******************************公共接口**********************************************/

    /*游戏层事件CMY自定义打点
     * 设置-统计：存储信息
     */
    public void SendEvent(String kind, String method, String args) {

        // Unlike reportEvent, this takes a single args string instead of varargs.
        YMSDKImpl.getInstance().SendEvent(kind, method, args);
    }

    /**
     * CMY打点
     * 设置-统计：统计关卡
     */
    public void CountlyLevel(String obj, String args) {

        // Forwards the object string and its args to YMSDKImpl.
        YMSDKImpl.getInstance().CountlyLevel(obj, args);
    }

    /*
     * 更多游戏
     * 设置-打开更多游戏
     */
    public void moreGame() {

        YMSDKImpl.getInstance().moreGame();
    }

    /*
     * 关于信息
     * 设置-关于我们
     */
    public void aboutInfo() {

        YMSDKImpl.getInstance().aboutInfo();
    }

    /*广告打点*/
    /**
     * 打开或关闭广告
     */
    public void ADEvent(String actioncode, String args) {

        // Takes an action code plus one args string, as gameEvent does.
        YMSDKImpl.getInstance().ADEvent(actioncode, args);
    }

    /*游戏打点*/
    public void gameEvent(String actioncode, String args) {

        YMSDKImpl.getInstance().gameEvent(actioncode, args);
    }


    /**************** 插件操作方法 *****************/
    /**
     * 根据插件类型和类名，判断插件是否存在
     * 是否存在用户插件
     */
    public boolean isExistUserPlugin(String pluginId) {

        // Each isExist helper fixes one YMPluginKind and asks YMSDKImpl.isExistPlugin about the
        // given id.
        return YMSDKImpl.getInstance().isExistPlugin(YMPluginKind.USER, pluginId);
    }

    /**
     * 是否存在应用插件
     */
    public boolean isExistAppPlugin(String pluginId) {

        return YMSDKImpl.getInstance().isExistPlugin(YMPluginKind.APP, pluginId);
    }

    /**
     * 是否存在统计插件
     */
    public boolean isExistStatsPlugin(String pluginId) {

        return YMSDKImpl.getInstance().isExistPlugin(YMPluginKind.STATS, pluginId);
    }

    /**
     * 是否存在支付插件
     */
    public boolean isExistPayPlugin(String pluginId) {

        return YMSDKImpl.getInstance().isExistPlugin(YMPluginKind.PAY, pluginId);
    }

    /*
     * 根据插件类型和类名，给插件发消息
     * 发送一个message给用户插件id
     */
    public void sendUserMessage(String pluginId, String message) {

        // Sends to one plugin of the kind by id; the broadcast methods below take no id and
        // address the kind as a whole.
        YMSDKImpl.getInstance().sendMessage(YMPluginKind.USER, pluginId, message);
    }

    public void sendAppMessage(String pluginId, String message) {

        YMSDKImpl.getInstance().sendMessage(YMPluginKind.APP, pluginId, message);
    }

    public void sendStatsMessage(String pluginId, String message) {

        YMSDKImpl.getInstance().sendMessage(YMPluginKind.STATS, pluginId, message);
    }

    public void sendPayMessage(String pluginId, String message) {

        YMSDKImpl.getInstance().sendMessage(YMPluginKind.PAY, pluginId, message);
    }

    /*
     * 广播消息，同类型的所有插件都会收到
     * 发广播一个message给用户插件
     */
    public void broadcastUserMessage(String message) {

        // No id is given, so the message goes to the USER kind as a whole.
        YMSDKImpl.getInstance().broadcastMessage(YMPluginKind.USER, message);
    }

    public void broadcastAppMessage(String message) {

        YMSDKImpl.getInstance().broadcastMessage(YMPluginKind.APP, message);
    }

    public void broadcastStatsMessage(String message) {

        YMSDKImpl.getInstance().broadcastMessage(YMPluginKind.STATS, message);
    }

    public void broadcastPayMessage(String message) {

        // The same broadcast for the PAY kind.
        YMSDKImpl.getInstance().broadcastMessage(YMPluginKind.PAY, message);
    }
}
