/*
 * Runs the online-scheme reward video on the game page with the config's ydk 99. It checks what
 * the game is told from entering the page until the ad closes, and that the request went through
 * CMY.
 */
package com.ym.sdk.ymad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 游戏页（ydk 99，线上方案）：激励视频 playAd -> 加载条 -> YMSDK.ADEvent -> CMY -> CMYSDK -> onResult 17/20/12/18 -> 游戏
 */
@RunWith(RobolectricTestRunner.class)
public class GameAdOnlineTest extends GameAdTestBase {

    @Test
    public void rewardVideoReachesGameAsSuccess() throws Exception {
        enterGame("99");
        // Entering the game sends channel 4 and passes the config JSON, which starts with its ydk
        // and the mi limit_AD field.
        assertTrue(gameReceived().toString(), gameReceived().contains("CrackAdMgr setAdChannel 4"));
        assertTrue(gameReceived().toString(), gameReceived().stream()
                .anyMatch(s -> s.startsWith("CrackAdMgr passParameters {\"ydk\":\"99\",\"mi\":{\"limit_AD\":")));
        // Waits for xm_reward_0001 to report a load to UMSDK, so that playAd finds an ad ready.
        idleUntil(() -> pluginCalls.stream().anyMatch(c -> c.startsWith("UMSDK.reportEvent:CMY,onload,xm_reward_0001")));

        playRewardVideo("shop");
        // The loading dialog is checked straight after playAd, before any idling.
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // 加载条
        idleUntil(() -> gameReceived().contains("CrackAdMgr PlayAdSuccessCallback shop"));
        // The close arrives after the success, so it gets its own wait.
        idleUntil(() -> gameReceived().contains("CrackAdMgr onAdClose RewardVideoAD shop"));

        assertTrue(pluginCalls.toString(), pluginCalls.contains("CMY.ADEvent:RewardVideoAD,shop"));
        String received = gameReceived().toString();
        assertTrue(received, received.contains("CrackAdMgr onAdShow RewardVideoAD shop"));
        assertTrue(received, received.contains("CrackAdMgr onUserReward RewardVideoAD shop"));
        assertTrue(received, received.contains("Unity UnitySendMessage ADInterface.FinishAdvertisement(shop)"));
        assertFalse(received, received.contains("PlayAdFailCallback"));
    }
}
