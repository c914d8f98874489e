/*
 * Acts as the process-wide facade of the SDK: a single lazily built instance forwards game and
 * application calls to the YMUser, YMPay, YMApp and YMStats managers and to the result and
 * activity listeners. The Application must call appInit first: it reads manifest meta-data, sets
 * up logging, discovers plugins with RouterUtil, registers them with PluginObjectFactory and fills
 * the SdkContainer, then starts YMApp and defers YMStats until the first activity is entered. The
 * game activity later calls init, which binds user and pay to that activity. Plugin-kind calls are
 * routed by a switch over YMPluginKind.
 */
package com.ym.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.ym.sdk.base.IApp;
import com.ym.sdk.base.IFilter;
import com.ym.sdk.base.IInterceptor;
import com.ym.sdk.base.IPay;
import com.ym.sdk.base.IStats;
import com.ym.sdk.base.IUser;
import com.ym.sdk.constant.YMPluginKind;
import com.ym.sdk.container.SdkContainer;
import com.ym.sdk.listener.BaseActivityCallback;
import com.ym.sdk.listener.BaseActivityLifecycleCallbacks;
import com.ym.sdk.listener.IYMSDKListener;
import com.ym.sdk.router.RouterUtil;
import com.ym.sdk.utils.MetaDataUtil;
import com.ym.sdk.utils.ParamsUtil;
import com.ym.sdk.utils.SDKParams;

final class YMSDKImpl {
    /**
     * Holds the Application passed to appInit; it stays null until appInit runs.
     */
    public static Application mainApp = null;
    private static YMSDKImpl instance = null;
    /**
     * Static so that the static getSdkObject can reach it, but it is only created in the private
     * constructor, so getInstance must have run before getSdkObject is called.
     */
    private static SdkContainer sdkContainer = null;
    private final SDKParams sdkParams = new SDKParams();
    /**
     * Bound to the main looper at construction, so posted work runs on the UI thread whichever
     * thread calls runOnMainThread.
     */
    private final Handler mainThreadHandler;
    /**
     * Set by init and returned by getContext; it is null before init.
     */
    private Activity gameActivity;
    private Activity webViewActivity;
    /**
     * Read once in appInit and returned as is by getMetaData.
     */
    private Bundle metaData;


    private YMSDKImpl() {
        sdkContainer = new SdkContainer();
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Uses double-checked locking so that only the first caller pays for the lock, and the inner
     * null check stops two racing threads from each building an instance.
     */
    public static YMSDKImpl getInstance() {
        if (instance == null) {
            synchronized (YMSDKImpl.class) {
                if (instance == null) {
                    instance = new YMSDKImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 根据key获取配置参数，不存在时返回空字符串
     */
    public static String getParams(String key) {
        // Missing keys and null values both map to "", so callers can't tell an absent key from an
        // empty value; any non-string value is returned through its toString.
        Object v = ParamsUtil.getParamsMap().get(key);
        return v == null ? "" : v.toString();
    }

    /**
     * Looks up objects that registerPlugin placed into the container from router.findSdk(), so it
     * only finds entries after appInit has run.
     */
    public static Object getSdkObject(String key) {
        return sdkContainer.getSDKObject(key);
    }

    /**************** SDK 初始化 *****************/
    /**
     * 框架入口初始化
     */
    public void init(Activity activity) {
        // The activity is stored before the managers are initialised, so getContext already
        // returns it while user and pay start up.
        gameActivity = activity;
        YMUser.getInstance().init(gameActivity);
        YMPay.getInstance().init(gameActivity);
    }

    public void appInit(Application application) {
        mainApp = application;
        // Reads the manifest meta-data before plugins are registered, so getMetaData has data by
        // the time plugin code runs.
        metaData = MetaDataUtil.getMetaData(application);
        initLogger();
        // Plugins must be registered before YMApp.init and before any stats or user init, so those
        // managers find their implementations.
        registerPlugin(mainApp);
        YMAppLifecycleListener.init(mainApp);
        YMApp.getInstance().init(mainApp);
        // Stats are not started here: this callback defers YMStats.init until the first activity
        // exists, because it needs an Activity rather than the Application.
        YMAppLifecycleListener.addLifecycleCallback(new BaseActivityLifecycleCallbacks() {
            @Override
            public void enterFirstActivity(Activity activity) {
                YMStats.getInstance().init(activity);
            }
        });
    }

    /**
     * 适用于需要子线程做耗时操作时，回调至主线程中执行
     */
    public void runOnMainThread(Runnable runnable) {
        // mainThreadHandler is final and set in the constructor; the runnable is queued, not run
        // inline, even when the caller is already on the main thread.
        if (mainThreadHandler != null) {
            this.mainThreadHandler.post(runnable);
        }
    }

    /**
     * 退出程序
     */
    public void exitApp() {
        YMAppLifecycleListener.exitApp();
    }

    /**
     * 添加生命周期函数回调
     *
     * @param callback 生命周期函数
     */
    public void addLifecycleCallback(BaseActivityLifecycleCallbacks callback) {
        YMAppLifecycleListener.addLifecycleCallback(callback);
    }

    /**
     * 获取游戏上下文
     */
    public Activity getContext() {
        return gameActivity;
    }

    /**
     * 获取栈顶Activity
     */
    public Activity getTopActivity() {
        return YMAppLifecycleListener.getTopActivity();
    }

    /**
     * 获取application meta信息
     */
    public Bundle getMetaData() {
        // Returns null if appInit has not run yet.
        return metaData;
    }

    /**************** SDK 修改参数 *****************/
    /**
     * 获取参数操作类
     */
    public SDKParams getSdkParams() {
        return sdkParams;
    }

    /**************** SDK 初始化结果返回回调 *******************/
    /**
     * 注册SDK回调接口
     */
    public void setListenerCallback(IYMSDKListener callback) {
        // The callback is kept by YMResultListener; both onResult overloads below deliver through
        // it.
        YMResultListener.getInstance().setListenerCallback(callback);
    }

    /**
     * 结果回调
     */
    public void onResult(int code, String msg) {
        YMResultListener.getInstance().onResult(code, msg);
    }

    public void onResult(int code, String msg, String data) {
        YMResultListener.getInstance().onResult(code, msg, data);

    }

    /**************** SDK所有Activity生命周期回调 *******************/
    /**
     * SDK所有Activity声明周期回调
     */
    public void setActivityCallback(BaseActivityCallback callback) {
        YMGameActivityListener.getInstance().setActivityCallback(callback);
    }


    /**************** WebView属性 *******************/
    public void setWebViewActivity(Activity activity) {
        // Kept only as a reference here; nothing in this class uses it besides getWebViewActivity.
        this.webViewActivity = activity;
    }

    public Activity getWebViewActivity() {
        return this.webViewActivity;
    }


    /**
     * The game activity's lifecycle methods from here down to onRequestPermissionsResult each
     * forward unchanged to YMGameActivityListener, which dispatches them to the callback set
     * through setActivityCallback.
     */
    public void onCreate() {
        YMGameActivityListener.getInstance().onCreate();
    }

    public void onStart() {
        YMGameActivityListener.getInstance().onStart();
    }

    public void onResume() {
        YMGameActivityListener.getInstance().onResume();
    }

    public void onPause() {
        YMGameActivityListener.getInstance().onPause();
    }

    public void onStop() {
        YMGameActivityListener.getInstance().onStop();
    }

    public void onRestart() {
        YMGameActivityListener.getInstance().onRestart();
    }

    public void onBackPress() {
        YMGameActivityListener.getInstance().onBackPress();
    }

    public void onNewIntent(Intent intent) {
        YMGameActivityListener.getInstance().onNewIntent(intent);
    }

    public void onDestroy() {
        YMGameActivityListener.getInstance().onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YMGameActivityListener.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        YMGameActivityListener.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 第三方统计上报
     */
    public void reportEvent(String eventName, String eventValue, String... data) {
        // The varargs array is passed through as one array, not spread again.
        YMStats.getInstance().reportEvent(eventName, eventValue, data);
    }

    /**
     * User actions such as login, exit, events, more games and about are all delegated to YMUser,
     * which init binds to the game activity.
     */
    public void login() {
        YMUser.getInstance().login();
    }

    public void exit() {
        YMUser.getInstance().exit();
    }

    public void SendEvent(String kind, String method, String args) {
        YMUser.getInstance().SendEvent(kind, method, args);
    }

    public void CountlyLevel(String obj, String args) {
        YMUser.getInstance().CountlyLevel(obj, args);
    }

    public void moreGame() {
        YMUser.getInstance().moreGame();
    }

    public void aboutInfo() {
        YMUser.getInstance().aboutInfo();
    }

    public void ADEvent(String ad_code, String action) {
        YMUser.getInstance().ADEvent(ad_code, action);
    }

    public void gameEvent(String eventName, String eventBody) {
        YMUser.getInstance().gameEvent(eventName, eventBody);
    }


    /**
     * These three hooks are meant to be called from the host Application's own attachBaseContext,
     * onCreate and onConfigurationChanged, and YMApp relays them as proxy calls.
     */
    public void onAppAttachBaseContext(Context base) {
        YMApp.getInstance().onProxyAttachBaseContext(base);
    }

    public void onAppCreate() {
        YMApp.getInstance().onProxyCreate();
    }

    public void onAppConfigurationChanged(Configuration newConfig) {
        YMApp.getInstance().onProxyConfigurationChanged(newConfig);
    }

    /**************** 支付 *******************/

    /**
     * 游戏支付
     */
    public void pay(String extraAction) {
        YMPay.getInstance().pay(extraAction);
    }


    /**************** 插件操作方法 *****************/
    /**
     * 根据插件类型和类名，判断插件是否存在
     */
    public boolean isExistPlugin(YMPluginKind kind, String className) {
        // Starts false, so a kind that matches none of the four cases reports the plugin as
        // missing.
        boolean r = false;
        switch (kind) {
            case PAY: {
                r = YMPay.getInstance().isExistPlugin(className);
                break;
            }
            case APP: {
                r = YMApp.getInstance().isExistPlugin(className);
                break;
            }
            case USER: {
                r = YMUser.getInstance().isExistPlugin(className);
                break;
            }
            case STATS: {
                r = YMStats.getInstance().isExistPlugin(className);

            }
        }
        return r;
    }

    /**
     * 根据插件类型和类名，给插件发消息
     */
    public void sendMessage(YMPluginKind kind, String className, String param) {
        // Routes a message to one named plugin of the given kind; a kind outside the four cases is
        // silently ignored.
        switch (kind) {
            case USER: {
                YMUser.getInstance().sendMessage(className, param);
                break;
            }
            case APP: {
                YMApp.getInstance().sendMessage(className, param);
                break;
            }
            case PAY: {
                YMPay.getInstance().sendMessage(className, param);
                break;
            }
            case STATS: {
                YMStats.getInstance().sendMessage(className, param);
            }
        }
    }

    /**
     * 广播消息，同类型的所有插件都会收到
     */
    public void broadcastMessage(YMPluginKind kind, String param) {
        // Unlike sendMessage, no class name is given, so the manager of that kind delivers the
        // message to each of its plugins.
        switch (kind) {
            case USER: {
                YMUser.getInstance().broadcastMessage(param);
                break;
            }
            case APP: {
                YMApp.getInstance().broadcastMessage(param);
                break;
            }
            case PAY: {
                YMPay.getInstance().broadcastMessage(param);
                break;
            }
            case STATS: {
                YMStats.getInstance().broadcastMessage(param);
            }
        }
    }

    /************************** 过滤器操作 ***********************/

    /**
     * 增加第三方事件上报过滤器
     *
     * @param key    过滤器标签
     * @param filter 过滤器实例
     */
    public void addStatsFilter(String key, IFilter filter) {
        // Filters are keyed by tag, so removeStatsFilter with the same key undoes this call.
        YMStats.getInstance().addFilter(key, filter);
    }

    /**
     * 根据tag移除对应的第三方事件上报过滤器
     */
    public void removeStatsFilter(String key) {
        YMStats.getInstance().removeFilter(key);
    }

    /************************** 拦截器操作 ***********************/
    /**
     * 增加操作拦截器，添加到所有类型的插件
     */
    public void addPluginInterceptor(String key, IInterceptor interceptor) {
        // The same key and interceptor go to all four managers, so removePluginInterceptor with
        // that key clears it from each of them.
        YMApp.getInstance().addInterceptor(key, interceptor);
        YMStats.getInstance().addInterceptor(key, interceptor);
        YMUser.getInstance().addInterceptor(key, interceptor);
        YMPay.getInstance().addInterceptor(key, interceptor);

    }

    /**
     * 移除拦截器
     */
    public void removePluginInterceptor(String key) {
        YMApp.getInstance().removeInterceptor(key);
        YMStats.getInstance().removeInterceptor(key);
        YMUser.getInstance().removeInterceptor(key);
        YMPay.getInstance().removeInterceptor(key);
    }

    /**************************** private method ***************************/
    /**
     * 日志初始化
     */
    private void initLogger() {
        // With a method count of 0 and thread info off, log lines show only the message under the
        // tag "ym".
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodCount(0)
                .showThreadInfo(false)
                .tag("ym")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    /**
     * 查找并注册插件
     */
    private void registerPlugin(Application mainApp) {
        // Plugins for each interface are found and registered first, and the router's findSdk
        // results then fill the SdkContainer that getSdkObject reads.
        RouterUtil router = new RouterUtil(mainApp);
        // 注册插件
        PluginObjectFactory.registerPlugin(IApp.class, router.findPlugins(IApp.class));
        PluginObjectFactory.registerPlugin(IPay.class, router.findPlugins(IPay.class));
        PluginObjectFactory.registerPlugin(IStats.class, router.findPlugins(IStats.class));
        PluginObjectFactory.registerPlugin(IUser.class, router.findPlugins(IUser.class));
        // 注册被管理的自定义sdk
        sdkContainer.init(router.findSdk());
    }
}
