/*
 * Singleton that starts the channel's user plugins by broadcasting "init" through YMSDK. The
 * context, variant name and ydk passed to initLianyunSDK are only logged; they do not change what
 * is broadcast.
 */
package com.ym.sdk.ymad.manager;

import android.content.Context;

import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.utils.Constants;

/**
 * 联运SDK：初始化交给渠道的用户插件
 */
public class LianyunSDKManager {
    private static volatile LianyunSDKManager instance;

    /**
     * Double-checked locking on the class; the volatile field makes sure other threads see a fully
     * built instance.
     */
    public static LianyunSDKManager getInstance() {
        if (instance == null) {
            synchronized (LianyunSDKManager.class) {
                if (instance == null) {
                    instance = new LianyunSDKManager();
                }
            }
        }
        return instance;
    }

    public void initLianyunSDK(Context context, String variantName, String ydk) {
        LogUtil.d(Constants.TAG, "initLianyunSDK variantName = " + variantName + ", ydk = " + ydk);
        YMSDK.getInstance().broadcastUserMessage("init");
    }
}
