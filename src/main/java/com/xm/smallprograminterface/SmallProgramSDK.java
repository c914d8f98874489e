/*
 * Stats plugin that forwards each reported event to WXDataSDK.statistics with the top activity,
 * the appletId parameter, the kind and the type.
 */
package com.xm.smallprograminterface;

import android.text.TextUtils;

import com.ym.sdk.YMSDK;
import com.ym.sdk.base.IStats;

import java.util.ArrayList;

/**
 * description： 统计插件 "SmallProgramSDK"：未被过滤的事件经 WXDataSDK.statistics 上报到统计服务器
 */
public class SmallProgramSDK implements IStats {

    @Override
    public void reportEvent(String eventKind, String eventType, String... eventValue) {
        // The values are joined with commas, e.g. a and b give "a,b"; no values give an empty
        // string.
        WXDataSDK.getInstance().statistics(YMSDK.getInstance().getTopActivity(), YMSDK.getParams("appletId"),
                eventKind, eventType, TextUtils.join(",", eventValue), new ArrayList<>(), null);
    }
}
