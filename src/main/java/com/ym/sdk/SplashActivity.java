/*
 * Runs the splash screen. requestPermissionBefore inflates the layout, and requestPermissionAfter
 * loads CMY data. The CMY callback shows the splash ad, starts Lianyun SDK init and, for most log
 * levels, registers a stats filter. showSplashAd posts a 6-second fallback message, and either the
 * ad callbacks or that message lead to startGameActivity, which picks the game activity class,
 * starts it and finishes this screen. waitHandler is the shared state: startGameActivity clears
 * it, and showSplashAd rebuilds it when it is null.
 */
package com.ym.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.xm.cmycontrol.CMYSDK;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.base.IFilter;
import com.ym.sdk.splash.BaseSplashActivity;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.CMY;
import com.ym.sdk.ymad.callback.MyAdSchemeCallBack;
import com.ym.sdk.ymad.control.adControl.AdContext;
import com.ym.sdk.ymad.control.cmyControl.CMYContext;
import com.ym.sdk.ymad.manager.LianyunSDKManager;
import com.ym.sdk.ymad.utils.AppUtil;
import com.ym.sdk.ymad.utils.Constants;

/**
 * function 开屏Activity
 */
public class SplashActivity extends BaseSplashActivity implements Handler.Callback {
    //开屏广告等待跳转超时时间 6s
    private static final int WAIT_TIME_OUT = 6000;
    /**
     * The what-value of the timeout message that sends the user on to the game.
     */
    private static final int MSG_GO_MAIN = -100;
    private static int adCondition = 0;

    private FrameLayout naFrameLayout;//开屏广告容器
    private Handler waitHandler = new Handler(Looper.getMainLooper(), this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the current Constants.restart when the intent has no "restart" extra;
        // startGameActivity reads this flag and also sets it.
        Constants.restart = getIntent().getBooleanExtra("restart", Constants.restart);
    }

    /**
     * function 动态权限申请通过前回调
     */
    @Override
    public void requestPermissionBefore() {
        bindView();//动态权限通过前，先绑定View
    }

    /**
     * function 动态权限申请通过后回调
     */
    @Override
    public void requestPermissionAfter() {
        loadCMYData();
    }

    /**
     * function 动态权限申请结果回调
     */
    @Override
    public void requestPermissionResultCallback(boolean granted) {
    }

    /**
     * function 绑定View
     */
    private void bindView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getResources().getIdentifier("activity_splash", "layout", getPackageName()));

        // Layout and view ids are found by name at runtime through getIdentifier, which returns 0
        // when the name is absent.
        naFrameLayout = findViewById(getResources().getIdentifier("na_splash_container", "id", getPackageName()));
    }

    /**
     * function CMY数据获取初始化
     */
    private void loadCMYData() {
        CMYContext.getInstance().changeCMYContext(Constants.variantName);
        CMYContext.getInstance().loadCMY(getApplicationContext(), CMY.getInstance().isBlack(), new MyAdSchemeCallBack() {
            @Override
            public void onPositioningCallBack(String ydk) {
                LogUtil.d(Constants.TAG, "ydk = " + ydk);
                // The stored ydk is overwritten only while YMSDK.ydk still equals
                // Constants.YDK_404.
                if (Constants.YDK_404.equals(YMSDK.ydk)) {
                    AppUtil.setYdk(SplashActivity.this, ydk);
                }

                //开屏（默认显示）
                showSplashAd();

                //联运SDK是否可以初始化
                isInitLianyunSDK(SplashActivity.this, Constants.variantName, YMSDK.ydk);

                //打点日志
                if (!"2".equals(CMYSDK.INSTANCE.getLog())) {
                    LogUtil.d(Constants.TAG, "Add CMY and GAME event report filtration");
                    YMSDK.getInstance().addStatsFilter("SmallProgramSDK", new IFilter() {
                        @Override
                        public boolean filter(String kind, String type, String... args) {
                            boolean isFilter = false;
                            switch (CMYSDK.INSTANCE.getLog()) {
                                case "0"://仅关键节点打点
                                    if (YMSDK.STATS_KIND_CMY.equals(kind)) {
                                        if ("RR".equals(type)) {
                                            isFilter = true;
                                        } else if (args[1].contains("ks") && "oncall".equals(type)) {
                                            isFilter = true;
                                        }
                                    }
                                    break;
                                case "1":
                                default:
                                    isFilter = YMSDK.STATS_KIND_GAME.equals(kind) || YMSDK.STATS_KIND_CMY.equals(kind);
                                    break;
                            }

                            return isFilter;
                        }
                    });
                }
            }
        });
    }

    /**
     * function 显示SplashAd
     */
    private void showSplashAd() {
        if (waitHandler == null) {
            waitHandler = new Handler(Looper.getMainLooper(), this);
        }
        //开屏广告等待跳转超时时间
        waitHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, WAIT_TIME_OUT);

        // Rendering touches views, so it is run on the UI thread.
        runOnUiThread(SplashActivity.this::renderSplashAd);
    }

    private void renderSplashAd() {
        naFrameLayout.setVisibility(View.VISIBLE);
        AdContext.getInstance().changeAdControl(YMSDK.ydk, Constants.variantName);
        AdContext.getInstance().showSplashAd(this, naFrameLayout, new SplashCallBack() {
            @Override
            public void onAdShow() {
                LogUtil.d(Constants.TAG, "splash 开屏广告展示成功");
                if (waitHandler != null) {
                    // Once an ad shows, the timeout is cancelled, so the game then starts only on
                    // close or failure.
                    waitHandler.removeMessages(MSG_GO_MAIN);
                }
            }

            @Override
            public void onAdFailed() {
                LogUtil.e(Constants.TAG, "splash 开屏广告请求失败");

                startGameActivity();
            }

            @Override
            public void onAdClose() {
                LogUtil.d(Constants.TAG, "splash 开屏广告关闭");

                startGameActivity();
            }

        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_GO_MAIN) {
            startGameActivity();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //防止返回键退出
        if ((keyCode == KeyEvent.KEYCODE_BACK) || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void startGameActivity() {
        // Both the timeout and an ad callback can reach this method; after finish() below, later
        // calls return here.
        if (isFinishing()) {
            return;
        }
        if (waitHandler != null) {
            waitHandler.removeMessages(MSG_GO_MAIN);
            // Nulled so no pending timeout remains; showSplashAd creates a new handler if it is
            // called again.
            waitHandler = null;
        }

        try {
            String className = Constants.UNITY_ACTIVITY_PACKAGE_NAME;
            // Without a HEALTH_CLASS string resource, UNITY_ACTIVITY_PACKAGE_NAME is launched.
            // With it, the first launch uses the class named by that string and sets
            // Constants.restart, and later launches use CRACK_UNITY_ACTIVITY_PACKAGE_NAME. A
            // variantName containing DESC_HW_MIX always uses the latter.
            int classId = getResources().getIdentifier("HEALTH_CLASS", "string", getPackageName());
            if (classId > 0) {
                if (Constants.restart) {
                    className = Constants.CRACK_UNITY_ACTIVITY_PACKAGE_NAME;
                } else {
                    className = getString(classId);
                    Constants.restart = true;
                }
                if (Constants.variantName.contains(Constants.DESC_HW_MIX)) {
                    className = Constants.CRACK_UNITY_ACTIVITY_PACKAGE_NAME;
                }
            }
            // If Class.forName or startActivity throws, the exception is printed and this activity
            // stays open.
            Intent intent = new Intent(this, Class.forName(className));
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * function 是否联运SDK初始化
     */
    private void isInitLianyunSDK(Context context, String variantName, String ydk) {
        LianyunSDKManager.getInstance().initLianyunSDK(context, variantName, ydk);
    }
}
