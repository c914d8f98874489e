/*
 * Thin wrappers over Logger that tag each message, with the one-argument forms using the tag "ym",
 * plus a toast shown only in debug mode.
 */
package com.ym.sdk.utils;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.ym.sdk.YMSDK;

/**
 * 日志（经 orhanobut Logger，YMSDK 初始化时配置），调试提示
 */
public class LogUtil {
    private static final String TAG = "ym";
    // 调试模式：调试用的提示和显示
    public static boolean isDebug = false;

    public static void d(String tag, String msg) {
        Logger.t(tag).d(msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Logger.t(tag).e(msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void v(String tag, String msg) {
        Logger.t(tag).v(msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    /**
     * 调试模式下弹出提示
     */
    public static void showToast(String msg) {
        if (isDebug) {
            // Goes through YMSDK.runOnMainThread with the application context YMSDK.mainappref,
            // since a Toast needs a Looper thread.
            YMSDK.getInstance().runOnMainThread(() -> Toast.makeText(YMSDK.mainappref, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
