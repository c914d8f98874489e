package com.ym.sdk.ymad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.ym.sdk.utils.ParamsUtil;
import com.ym.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 游戏页（配置 ydk 103，本地方案 XiaomiAd）：激励视频看完 -> LocalRewardCallback.getReward -> onResult(12) -> 游戏；
 * 无广告渠道直接失败；返回键退出
 */
@RunWith(RobolectricTestRunner.class)
public class GameAdLocalTest extends GameAdTestBase {
    private static File applets;

    @BeforeClass
    public static void serveYdk103() throws Exception {
        applets = Files.createTempDirectory("applets").toFile();
        String json = new String(Files.readAllBytes(new File(StubServer.appletsDir, "wdss_mi.json").toPath()), StandardCharsets.UTF_8);
        Files.write(new File(applets, "wdss_mi.json").toPath(),
                json.replace("\"ydk\": \"99\"", "\"ydk\": \"103\"").getBytes(StandardCharsets.UTF_8));
        StubServer.appletsDir = applets;
    }

    @AfterClass
    public static void restoreApplets() {
        StubServer.appletsDir = new File("stubs/com/ym/stub/server/applets");
    }

    @Test
    public void rewardVideoReachesGameAsSuccess() throws Exception {
        enterGame("103");
        playRewardVideo("revive");
        idleUntil(() -> gameReceived().contains("CrackAdMgr PlayAdSuccessCallback revive"));

        assertTrue(pluginCalls.toString(), pluginCalls.contains("CMY.ADEvent:RewardVideoAD,revive"));
        String received = gameReceived().toString();
        assertTrue(received, received.contains("Unity UnitySendMessage ADInterface.FinishAdvertisement(revive)"));
        assertFalse(received, received.contains("PlayAdFailCallback"));
    }

    @Test
    public void noAdVariantFailsRewardWithoutAskingThePlugin() throws Exception {
        String variant = ParamsUtil.getParamsMap().put("variantName", "ym_oppo");
        try {
            enterGame("103");
            playRewardVideo("shop");
            idleUntil(() -> gameReceived().contains("CrackAdMgr PlayAdFailCallback shop"));
        } finally {
            ParamsUtil.getParamsMap().put("variantName", variant);
        }
        assertEquals("抱歉暂时没有广告", ShadowToast.getTextOfLatestToast());
        assertTrue(gameReceived().toString(), gameReceived().contains("CrackAdMgr setAdChannel 2"));
        assertTrue(gameReceived().toString(),
                gameReceived().contains("Unity UnitySendMessage ADInterface.FailAdvertisement(shop)"));
        assertFalse(pluginCalls.toString(), pluginCalls.contains("CMY.ADEvent:RewardVideoAD,shop"));
    }

    @Test
    public void backKeyExitsTheGame() throws Exception {
        enterGame("103");
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pluginCalls.toString(), pluginCalls.contains("CMY.exit:"));
        assertTrue(game.isFinishing());
    }
}
