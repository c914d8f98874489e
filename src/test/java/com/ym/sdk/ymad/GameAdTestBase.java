/*
 * Shared setup for the ad tests on the splash and game pages. enterGame waits until CMYSDK holds
 * the expected ydk from the config server, then loads CMY and picks the ad control for that ydk as
 * the splash page does, and only then builds UnityPlayerActivity. startSplashAd instead runs
 * SplashActivity itself with the permissions granted. gameReceived rebuilds what reached the game
 * from INFO log lines tagged Unity or CrackAdMgr, and clearLogs empties the log before each test.
 */
package com.ym.sdk.ymad;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.util.Log;
import android.view.ViewGroup;

import com.crackInterface.CrackAdMgr;
import com.xm.cmycontrol.CMYSDK;
import com.ym.crackgame.UnityPlayerActivity;
import com.ym.sdk.AppTestBase;
import com.ym.sdk.SplashActivity;
import com.ym.sdk.ymad.control.adControl.AdContext;
import com.ym.sdk.ymad.control.cmyControl.CMYContext;
import com.ym.sdk.ymad.utils.Constants;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏广告测试共用（不是测试）：等配置到达，像开屏页一样加载 CMY 并选择广告方案，打开游戏页；
 * 读取到达游戏的内容（UnityPlayer / CrackAdMgr 替身的日志）
 */
@Config(application = AppTestBase.App.class)
public abstract class GameAdTestBase extends AppTestBase {
    /**
     * The game page built by enterGame; it stays null in tests that do not call it.
     */
    protected UnityPlayerActivity game;

    /** 等配置服务器返回 ydk 后，按开屏页的方式选定广告方案 */
    protected void enterGame(String expectedYdk) throws InterruptedException {
        idleUntil(() -> expectedYdk.equals(CMYSDK.getYdk()));
        CMYContext.getInstance().changeCMYContext(Constants.variantName);
        // The callback receives the loaded ydk and picks the ad control from it together with the
        // current variant name.
        CMYContext.getInstance().loadCMY(RuntimeEnvironment.getApplication(), false,
                ydk -> AdContext.getInstance().changeAdControl(ydk, Constants.variantName));
        // The game page is built only after the CMY load and the ad-control choice have been
        // requested.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** 首次启动开屏页：授权、同意隐私，等开屏广告显示在 na_splash_container */
    protected static SplashActivity startSplashAd() throws InterruptedException {
        // Granting both permissions beforehand leaves the splash with no permission request to
        // wait on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitDialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The ad counts as shown as soon as the container holds any child view.
        idleUntil(() -> splashContainer(splash).getChildCount() > 0);
        return splash;
    }

    protected static ViewGroup splashContainer(SplashActivity splash) {
        return splash.findViewById(splash.getResources()
                .getIdentifier("na_splash_container", "id", splash.getPackageName()));
    }

    /** 游戏收到的内容："Unity ..."、"CrackAdMgr ..." */
    protected static List<String> gameReceived() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only INFO lines with one of these two tags count; other log lines from the app are
            // ignored.
            if (item.type == Log.INFO && ("Unity".equals(item.tag) || "CrackAdMgr".equals(item.tag))) {
                // Joining tag and message with a space gives strings such as "CrackAdMgr
                // PlayAdFailCallback shop", which the tests match exactly.
                list.add(item.tag + " " + item.msg);
            }
        }
        return list;
    }

    /** 像游戏一样经 CrackAdMgr.Mutual 请求激励视频 */
    protected void playRewardVideo(String spot) {
        CrackAdMgr.getMutual().playAd("RewardVideoAD", spot);
    }

    @Before
    public void clearLogs() {
        // Emptying the log before each test keeps gameReceived to the current test's lines.
        ShadowLog.clear();
    }
}
