/*
 * Lazily created singleton that reports a named game event and its value to YMSDK under the
 * countly type.
 */
package com.ym.crackgame;

import com.ym.sdk.YMSDK;

/**
 * 游戏自定义打点（友盟 countly 事件，value 为 "k-v|k-v"）
 */
public class UMEvent {
    private static volatile UMEvent instance;

    public static UMEvent getInstance() {
        if (instance == null) {
            synchronized (UMEvent.class) {
                // Checking again inside the lock stops two threads from both creating an instance;
                // volatile makes the new instance visible to other threads.
                if (instance == null) {
                    instance = new UMEvent();
                }
            }
        }
        return instance;
    }

    public void SendEvent(String eventName, String eventValue) {
        YMSDK.getInstance().reportEvent(YMSDK.STATS_KIND_GAME, "countly", eventName, eventValue);
    }
}
