/*
 * Builds channel-specific ad parameters and starts the CMY ad SDK with them, passing what the SDK
 * reports back into YMSDK. changeCMYContext must run before loadCMY, because loadCMY hands the
 * adParameter field to CMYSDK.INSTANCE.init, and that field is still null if changeCMYContext was
 * never called. The scheme callbacks only log, except positioning, which stores the ydk value on
 * YMSDK and forwards it to the caller. The report callbacks turn statistics into YMSDK events and
 * turn ad states into numbered results.
 */
package com.ym.sdk.ymad.control.cmyControl;

import android.content.Context;

import com.xm.cmycontrol.AdParameter;
import com.xm.cmycontrol.CMYSDK;
import com.xm.cmycontrol.callback.AdReportCallBack;
import com.xm.cmycontrol.callback.AdSchemeCallBack;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.callback.MyAdSchemeCallBack;
import com.ym.sdk.ymad.utils.Constants;

/**
 * CMY 数据与广告方案：按渠道准备广告参数，初始化 CMYSDK，回传定位结果、打点与广告状态
 */
public class CMYContext {
    private static volatile CMYContext instance;
    /**
     * Written by changeCMYContext and read by loadCMY; because the class is a singleton, the last
     * value built is the one used.
     */
    private AdParameter adParameter;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads from each
     * creating an instance, and the volatile field publishes the fully built object.
     */
    public static CMYContext getInstance() {
        if (instance == null) {
            synchronized (CMYContext.class) {
                if (instance == null) {
                    instance = new CMYContext();
                }
            }
        }
        return instance;
    }

    /**
     * 按渠道选择广告参数
     */
    public void changeCMYContext(String variantName) {
        AdParameter.Builder builder = new AdParameter.Builder();
        // A variant name containing the Xiaomi marker gets the Xiaomi app id; any other variant
        // gets a builder with nothing set. A null variantName throws NullPointerException here.
        if (variantName.contains(Constants.DESC_XIAOMI)) {
            builder.setXiaomiAdParameter(Constants.XIAOMI_APP_ID);
        }
        adParameter = builder.build();
    }

    public void loadCMY(Context context, boolean isBlack, MyAdSchemeCallBack callBack) {
        CMYSDK.INSTANCE.init(context, adParameter, isBlack, new AdSchemeCallBack() {
            @Override
            public void onlineSolution() {
                LogUtil.d(Constants.TAG, "CMY 线上广告方案");
            }

            @Override
            public void localPlan() {
                LogUtil.d(Constants.TAG, "CMY 本地广告方案");
            }

            @Override
            public void getFailed(String message) {
                LogUtil.e(Constants.TAG, "CMY 数据获取失败: " + message);
            }

            @Override
            public void onPositioningCallBack(String ydk) {
                // Stored on YMSDK before the caller is notified, so code reached from the callback
                // already sees the new value.
                YMSDK.ydk = ydk;
                callBack.onPositioningCallBack(ydk);
            }
        }, new AdReportCallBack() {
            @Override
            public void adStatistics(String kind, String keyName, String value, String originalId) {
                YMSDK.getInstance().reportEvent(kind, keyName, value, originalId);
            }

            @Override
            public void adEvent(String adState, String adType, String adSpot) {
                // Show, close, error and reward map to result codes 17, 18, 19 and 20 in that
                // order; any other state is dropped and produces no result.
                switch (adState) {
                    case Constants.KEY_NAME_SHOW:
                        YMSDK.getInstance().onResult(17, adType, adSpot);
                        break;
                    case Constants.KEY_NAME_CLOSE:
                        YMSDK.getInstance().onResult(18, adType, adSpot);
                        break;
                    case Constants.KEY_NAME_ERROR:
                        YMSDK.getInstance().onResult(19, adType, adSpot);
                        break;
                    case Constants.KEY_NAME_REWARD:
                        YMSDK.getInstance().onResult(20, adType, adSpot);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
