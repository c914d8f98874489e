/*
 * Runs the game-page ad flow under the local XiaomiAd scheme, which is chosen by serving a copy of
 * wdss_mi.json whose ydk is 103 instead of 99. Each test enters the game through GameAdTestBase
 * and asks for ads through CrackAdMgr's Mutual, as the game would. It reads what reached the game
 * from the CrackAdMgr and Unity log lines. MMAdError.failPosIds and failShowPosIds make chosen
 * position ids fail to load or to show, and both are emptied after each test.
 */
package com.ym.sdk.ymad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.crackInterface.CrackAdMgr;
import com.xiaomi.ad.mediation.MMAdError;
import com.ym.sdk.utils.ParamsUtil;
import com.ym.sdk.ymad.control.adControl.AdContext;
import com.ym.sdk.ymad.utils.Constants;
import com.ym.stub.server.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/**
 * 游戏页（配置 ydk 103，本地方案 XiaomiAd）：激励视频看完 -> LocalRewardCallback.getReward -> onResult(12) -> 游戏；
 * 无广告渠道直接失败；没有本地广告时激励视频失败；展示失败的视频重新加载；横幅加载失败后仍可再展示；返回键退出
 */
@RunWith(RobolectricTestRunner.class)
public class GameAdLocalTest extends GameAdTestBase {
    /**
     * Temporary folder that holds the edited config; it is served in place of StubServer's applets
     * folder for this class.
     */
    private static File applets;

    @BeforeClass
    public static void serveYdk103() throws Exception {
        applets = Files.createTempDirectory("applets").toFile();
        String json = new String(Files.readAllBytes(new File(StubServer.appletsDir, "wdss_mi.json").toPath()), StandardCharsets.UTF_8);
        // The replace needs the exact text "ydk": "99" in the file; if the spacing differs, the
        // copy keeps ydk 99 and enterGame("103") waits for a ydk that never comes.
        Files.write(new File(applets, "wdss_mi.json").toPath(),
                json.replace("\"ydk\": \"99\"", "\"ydk\": \"103\"").getBytes(StandardCharsets.UTF_8));
        StubServer.appletsDir = applets;
    }

    @After
    public void clearFailures() {
        // Both sets are static, so ids left in them would make ads in later tests fail to load or
        // show.
        MMAdError.failPosIds.clear();
        MMAdError.failShowPosIds.clear();
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @AfterClass
    public static void restoreApplets() {
        // Points StubServer back at the relative default applets folder for the other test
        // classes.
        StubServer.appletsDir = new File("stubs/com/ym/stub/server/applets");
    }

    @Test
    public void rewardVideoReachesGameAsSuccess() throws Exception {
        enterGame("103");
        playRewardVideo("revive");
        idleUntil(() -> gameReceived().contains("CrackAdMgr PlayAdSuccessCallback revive"));

        // Under the local scheme the reward request still passes through CMY.ADEvent.
        assertTrue(pluginCalls.toString(), pluginCalls.contains("CMY.ADEvent:RewardVideoAD,revive"));
        String received = gameReceived().toString();
        assertTrue(received, received.contains("Unity UnitySendMessage ADInterface.FinishAdvertisement(revive)"));
        assertFalse(received, received.contains("PlayAdFailCallback"));
    }

    @Test
    public void noAdVariantFailsRewardWithoutAskingThePlugin() throws Exception {
        // put returns the previous variant name, which the finally block restores so that later
        // tests see the usual variant.
        String variant = ParamsUtil.getParamsMap().put("variantName", "ym_oppo");
        try {
            enterGame("103");
            playRewardVideo("shop");
            idleUntil(() -> gameReceived().contains("CrackAdMgr PlayAdFailCallback shop"));
            // A second request from a thread other than main checks that the failure still reaches
            // the game when playAd is called off the main thread.
            Thread gameThread = new Thread(() -> playRewardVideo("shop2")); // 游戏自己的线程
            gameThread.start();
            gameThread.join();
            idleUntil(() -> gameReceived().contains("CrackAdMgr PlayAdFailCallback shop2"));
        } finally {
            ParamsUtil.getParamsMap().put("variantName", variant);
        }
        assertEquals("抱歉暂时没有广告", ShadowToast.getTextOfLatestToast());
        assertTrue(gameReceived().toString(), gameReceived().contains("CrackAdMgr setAdChannel 2"));
        assertTrue(gameReceived().toString(),
                gameReceived().contains("Unity UnitySendMessage ADInterface.FailAdvertisement(shop)"));
        // With no ADEvent for shop, the plugin was never asked for the ad.
        assertFalse(pluginCalls.toString(), pluginCalls.contains("CMY.ADEvent:RewardVideoAD,shop"));
    }

    @Test
    public void rewardFailsWhenNoAdSourceServesTheVariant() throws Exception {
        // Clears AdContext's static instance by reflection, so that one built by an earlier test
        // is not reused for the changed variant.
        Field instance = AdContext.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        String variant = Constants.variantName;
        Constants.variantName = "ym_vivoad"; // 没有本地广告实现的渠道
        // The variant is changed only while the game is entered and is restored even if enterGame
        // throws.
        try {
            enterGame("103");
        } finally {
            Constants.variantName = variant;
        }
        playRewardVideo("shop");
        idleUntil(() -> gameReceived().contains("CrackAdMgr PlayAdFailCallback shop"));
    }

    @Test
    public void videosThatFailedToShowAreLoadedAgain() throws Exception {
        enterGame("103");
        // Waits for the reward and full-screen ads to finish loading once before making their
        // shows fail.
        idleUntil(() -> logged("onRewardVideoAdLoaded") && logged("fullVideo onFullScreenInterstitialAdLoaded"));
        MMAdError.failShowPosIds.addAll(Arrays.asList("xm_reward_0001", "xm_insert_0001"));
        playRewardVideo("shop");
        // SceneVideoAD is the request whose events appear in the log as fullVideo.
        CrackAdMgr.getMutual().playAd("SceneVideoAD", "pause");
        idleUntil(() -> gameReceived().contains("CrackAdMgr PlayAdFailCallback shop") && logged("fullVideo onAdRenderFail"));

        // With the show failures cleared, the same two requests succeed, which shows that both ads
        // were loaded again after their failed shows.
        MMAdError.failShowPosIds.clear();
        playRewardVideo("revive");
        CrackAdMgr.getMutual().playAd("SceneVideoAD", "pause");
        idleUntil(() -> gameReceived().contains("CrackAdMgr PlayAdSuccessCallback revive") && logged("fullVideo onAdShown"));
    }

    @Test
    public void bannerThatFailedToLoadCanBeShownLater() throws Exception {
        enterGame("103");
        MMAdError.failPosIds.add("xm_banner_0001");
        CrackAdMgr.getMutual().playAd("ShowBanner", "home");
        // Five seconds of looper time covers every retry noted beside it, and all of them fail
        // while the id stays in failPosIds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // 每秒重试一次，共 3 次
        assertFalse(logged("banner onAdShow"));

        MMAdError.failPosIds.clear();
        // A later ShowBanner after the failures are cleared still shows, so the failed retries did
        // not stop the banner.
        CrackAdMgr.getMutual().playAd("ShowBanner", "home");
        idleUntil(() -> logged("banner onAdShow"));
    }

    @Test
    public void backKeyExitsTheGame() throws Exception {
        enterGame("103");
        // The back key is checked without idling: CMY.exit is called and the game page is
        // finishing straight away.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pluginCalls.toString(), pluginCalls.contains("CMY.exit:"));
        assertTrue(game.isFinishing());
    }
}
