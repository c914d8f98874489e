package com.ym.sdk.ymad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.ym.sdk.utils.ParamsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 游戏页（ydk 99，线上方案）：激励视频 playAd -> 加载条 -> YMSDK.ADEvent -> CMY -> CMYSDK -> onResult 17/20/12/18 -> 游戏；
 * 无广告渠道直接失败；返回键退出
 */
@RunWith(RobolectricTestRunner.class)
public class GameAdOnlineTest extends GameAdTestBase {

    @Test
    public void rewardVideoReachesGameAsSuccess() throws Exception {
        enterGame("99");
        assertTrue(gameReceived().toString(), gameReceived().contains("CrackAdMgr setAdChannel 4"));
        assertTrue(gameReceived().toString(), gameReceived().stream()
                .anyMatch(s -> s.startsWith("CrackAdMgr passParameters {\"ydk\":\"99\",\"mi\":{\"limit_AD\":")));
        idleUntil(() -> pluginCalls.stream().anyMatch(c -> c.startsWith("UMSDK.reportEvent:CMY,onload,xm_reward_0001")));

        playRewardVideo("shop");
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // 加载条
        idleUntil(() -> gameReceived().contains("CrackAdMgr PlayAdSuccessCallback shop"));
        idleUntil(() -> gameReceived().contains("CrackAdMgr onAdClose RewardVideoAD shop"));

        assertTrue(pluginCalls.toString(), pluginCalls.contains("CMY.ADEvent:RewardVideoAD,shop"));
        String received = gameReceived().toString();
        assertTrue(received, received.contains("CrackAdMgr onAdShow RewardVideoAD shop"));
        assertTrue(received, received.contains("CrackAdMgr onUserReward RewardVideoAD shop"));
        assertTrue(received, received.contains("Unity UnitySendMessage ADInterface.FinishAdvertisement(shop)"));
        assertFalse(received, received.contains("PlayAdFailCallback"));
    }

    @Test
    public void noAdVariantFailsRewardWithoutAskingThePlugin() throws Exception {
        String variant = ParamsUtil.getParamsMap().put("variantName", "ym_oppo");
        try {
            enterGame("99");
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
        enterGame("99");
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pluginCalls.toString(), pluginCalls.contains("CMY.exit:"));
        assertTrue(game.isFinishing());
    }
}
