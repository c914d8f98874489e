/*
 * Holds the string keys, mode codes and ad-type names shared by the ad code, a few mutable static
 * flags, and ad-network unit IDs read from YMSDK.getParams. The ID fields, variantName, appName
 * and NBSDK_VALUE are set in the static initializer, so they keep whatever getParams returns when
 * this class is first initialized, and later parameter changes do not reach them. Literal static
 * final Strings are compile-time constants inlined into their users without loading the class.
 * Reading a non-final field such as TAG does trigger initialization, which runs every getParams
 * call below.
 */
package com.ym.sdk.ymad.utils;

import com.ym.sdk.YMSDK;

public class Constants {

    /**
     * 业务统计
     */
    public static final String KEY_NAME_CALL = "oncall";//调起
    /**
     * Event names for business statistics; KEY_NAME_NATIVE has the same value "native" as
     * STAY_AD_NATIVE, so the two cannot be told apart by value.
     */
    public static final String KEY_NAME_REWARD = "reward";//激励
    public static final String KEY_NAME_SHOW = "onshow";//展示
    public static final String KEY_NAME_CLICK = "onclick";//点击
    public static final String KEY_NAME_CLOSE = "closed";//下滑或点击关闭或下载广告
    public static final String KEY_NAME_ERROR = "RR";//广告请求超时、加载失败或展示失败
    public static final String KEY_NAME_LOAD = "onload";//广告物料加载成功
    public static final String KEY_NAME_NATIVE = "native";//原生广告
    public static final String ORIGINAL_OPPO_REWARD = "oppo_RewardVideo";//代表oppo激励视频走的是原生广告接口
    public static final String ORIGINAL_OPPO_SPLASH = "oppo_splash";//代表oppo开屏走的是原生广告接口
    /**
     * 配置类型
     */
    public static final String CRACK_UNITY_ACTIVITY_PACKAGE_NAME = "com.ym.crackgame.UnityPlayerActivity";
    public static final String UNITY_ACTIVITY_PACKAGE_NAME = "com.qiyimao.UnityPlayerActivity";
    public static final String AD_MODE_OPPO = "2";
    public static final String AD_MODE_VIVO = "1";
    public static final String AD_MODE_DOUYIN = "3";
    public static final String AD_MODE_XIAOMI = "4";

    /**
     * Short names such as "vivo" and prefixed ones such as "ym_cy_vivoad" are distinct values, so
     * a comparison against one never matches the other.
     */
    public static final String DESC_DY = "dy";
    public static final String DESC_KS = "ks";
    public static final String DESC_KS_MIX = "ym_cy_ksad";
    public static final String DESC_DOU_YIN = "ym_cy_dyad";
    public static final String DESC_VIVO_MIX = "ym_cy_vivoad";
    public static final String DESC_OPPO_MIX = "ym_cy_oppoad";
    public static final String DESC_HW_MIX = "ym_cy_hwad";
    public static final String DESC_VIVO = "vivo";
    public static final String DESC_VIVO_OFFICIAL = "ym_vivoad";
    public static final String DESC_OPPO = "oppo";
    public static final String DESC_OPPO_OFFICIAL = "ym_oppoad";
    public static final String DESC_XIAOMI = "xmad";
    public static final String DESC_XIAOWO = "xiaowo";
    public static final String DESC_ESS = "ym_cy_233ad";
    /**
     * 广告类型
     */
    public static final String AD_TYPE_SHOW_BANNER = "ShowBanner";//控制banner广告的全局开关
    /**
     * AD_TYPE_SHOW_BANNER above and PARAM_KEY_SHOW_BANNER below hold the same text "ShowBanner",
     * so they are equal by value.
     */
    public static final String AD_TYPE_HIDE_BANNER = "HideBanner";//控制隐藏banner广告的全局开关
    public static final String AD_TYPE_BANNER_START = "BannerStartAD";//打开游戏时的banner广告
    public static final String AD_TYPE_BANNER_END = "BannerEndAD";//关闭游戏时的banner广告
    public static final String AD_TYPE_NATIVE_START = "NativeStartAD";//打开游戏时的插屏广告
    public static final String AD_TYPE_NATIVE_END = "NativeEndAD";//关闭游戏时的插屏广告
    public static final String AD_TYPE_REWARD_VIDEO = "RewardVideoAD";//激励视频广告
    public static final String AD_TYPE_SCENE_VIDEO = "SceneVideoAD";//触发播放视频广告
    public static final String AD_TYPE_CPAD = "CPAD";//菜单广告展示跟点击
    public static final String AD_TYPE_NATIVE_AD_SMALL = "NativeAD_S";//原生小图广告
    public static final String AD_TYPE_NATIVE_AD_SMALL_END = "NativeAD_S_End";//原生小图广告关闭游戏时使用
    public static final String AD_TYPE_NATIVE_AD_MIDDLE = "NativeAD_M";//原生中图广告
    public static final String AD_TYPE_NATIVE_AD_MIDDLE_END = "NativeAD_M_End";//原生中图广告关闭游戏时使用
    public static final String AD_TYPE_NATIVE_AD_LARGE = "NativeAD_L";//原生大图广告
    public static final String AD_TYPE_NATIVE_AD_LARGE_END = "NativeAD_L_End";//原生大图广告关闭游戏时使用

    //接口透传配置类型
    public static final String PARAM_KEY_FEED_AD_POSITION = "FeedAdPosition";//feed广告位置
    public static final String PARAM_KEY_SHOW_BANNER = "ShowBanner"; //控制banner广告的全局开关
    public static final String PARAM_KEY_BANNER_POSITION = "BannerPosition"; //banner广告展示位置
    public static final String PARAM_KEY_INSERT_AD_POSITION = "InsertAdtPosition";//insertAd广告位置
    public static final String PARAM_KEY_MAIN_BANNER_SHOW = "mainBannerShow";//主界面banner展示

    //广告渠道开关类型
    public static final String FILTER_ALL = "2";
    /**
     * The two filter codes differ only in text, "2" for all and "0" for part; any other value
     * equals neither.
     */
    public static final String FILTER_PART = "0";

    //运营控制一次调起，一次看完
    public static final String STAY_AD_NATIVE = "native";
    public static final String STAY_AD_FULL_SCREEN_VIDEO = "fullScreenVideo";
    public static final String STAY_AD_REWARD_VIDEO = "rewardVideo";

    //ydk
    public static final String YDK_404 = "404";
    /**
     * AppUtil.setYdk stores only these three codes, and AppUtil.getYdk returns only these from
     * memory, with 404 as its default when nothing is saved.
     */
    public static final String YDK_99 = "99";
    public static final String YDK_103 = "103";
    /**
     * 其他常量
     */
    //匹配大写字母的正则
    public static final String UPPER_CASE_REGEX = "[A-Z]";
    //播放状态
    public static boolean playingState = false;
    /**
     * TAG is not final, so assigning it changes the tag used by every later AppUtil log line.
     */
    public static String TAG = "ymad";
    /**
     * These flags are mutable, non-volatile shared state; their current values depend on earlier
     * writes rather than on these initial values.
     */
    public static boolean isUnityStop = true;

    public static boolean restart = false;
    //展示开屏广告的id
    public static String showSplashId = "ff";
    public static String idType="Local";


    /**
     * 广告常量
     */

    public static final String BUSINESS_TYPE = "CMY";
    public static final String ACTIVATION_AD_SHOW = "ACTIVATION_AD_SHOW";
    public static final String ACTIVATION_NATIVE_SHOW = "ACTIVATION_NATIVE_SHOW";
    /**
     * Read during class initialization from the keys "variantName" and "gameName"; whatever
     * getParams returns is stored as is.
     */
    public static String variantName = YMSDK.getParams("variantName");
    public static String appName = YMSDK.getParams("gameName");

    /**
     * Unlike variantName and appName, NBSDK_VALUE is final and cannot be changed after
     * initialization.
     */
    public static final String NBSDK_VALUE = YMSDK.getParams("nbsdk_value");

    /**
     * oppo广告ID
     */
    public static String OPPO_APP_ID = YMSDK.getParams("OPPOADAppID");
    /**
     * Each OPPO field maps to one parameter key; OPPO_FULL_VIDEO_ID reads the key
     * "OPPOADInsertVideoID", not a key named for full-screen video.
     */
    public static String OPPO_INSERT_ID = YMSDK.getParams("OPPOADInsertID");
    public static String OPPO_FULL_VIDEO_ID = YMSDK.getParams("OPPOADInsertVideoID");// 全屏类型
    public static String OPPO_VIDEO_ID = YMSDK.getParams("OPPOADVideoID");
    public static String OPPO_NATIVE_ID = YMSDK.getParams("OPPOADNativeID");
    public static String OPPO_BANNER_ID = YMSDK.getParams("OPPOADBannerID");
    public static String OPPO_SPLASH_ID = YMSDK.getParams("OPPOADSplashID");

    /**
     * vivo广告necessary config
     */
    public static String VIVO_APP_ID = YMSDK.getParams("VIVOADAppID");
    /**
     * vivo IDs, including the floating icon unit, come straight from getParams with no default
     * applied.
     */
    public static String VIVO_SPLASH_ID = YMSDK.getParams("VIVOADSplashID");
    public static String VIVO_BANNER_ID = YMSDK.getParams("VIVOADBannerID");
    public static String VIVO_REWARD_ID = YMSDK.getParams("VIVOADRewardID");
    public static String VIVO_NATIVE_ID = YMSDK.getParams("VIVOADNativeID");
    public static String VIVO_INSERT_ID = YMSDK.getParams("VIVOADInterstitialID");
    public static String VIVO_FULL_VIDEO_ID = YMSDK.getParams("VIVOADFullVideoID");
    public static String VIVO_FLOAT_ICON_ID = YMSDK.getParams("VIVOADFloatIconID");

    /**
     * 头条广告ID
     */
    public static String CSJ_APP_ID = YMSDK.getParams("CSJAppID");
    /**
     * CSJ_INTER_ID reads "CSJInsertID"; like the other CSJ fields it is non-final and can be
     * overwritten at run time.
     */
    public static String CSJ_INTER_ID = YMSDK.getParams("CSJInsertID");
    public static String CSJ_VIDEO_ID = YMSDK.getParams("CSJVideoID");
    public static String CSJ_FULL_VIDEO_ID = YMSDK.getParams("CSJFullVideoID");
    public static String CSJ_BANNER_ID = YMSDK.getParams("CSJBannerID");
    public static String CSJ_SPLASH_ID = YMSDK.getParams("CSJSplashID");
    public static String CSJ_FEED_ID = YMSDK.getParams("CSJFeedID");

    /**
     * 快手广告ID
     */
    public static String KS_APP_ID = "".equals(YMSDK.getParams("KSAppID")) ? "1" : YMSDK.getParams("KSAppID");
    /**
     * For each KS field, an empty parameter becomes "1"; a blank KSSplashID yields KS_SPLASH_ID
     * "1", while "123" is kept. getParams runs twice per field when the value is not empty.
     */
    public static String KS_SPLASH_ID = "".equals(YMSDK.getParams("KSSplashID")) ? "1" : YMSDK.getParams("KSSplashID");
    public static String KS_BANNER_ID = "".equals(YMSDK.getParams("KSBannerID")) ? "1" : YMSDK.getParams("KSBannerID");
    public static String KS_FEED_ID = "".equals(YMSDK.getParams("KSFeedID")) ? "1" : YMSDK.getParams("KSFeedID");
    public static String KS_VIDEO_ID = "".equals(YMSDK.getParams("KSVideoID")) ? "1" : YMSDK.getParams("KSVideoID");
    /**
     * The test is negated here but the rule is the same: a non-empty value is kept and an empty
     * one is replaced by "1".
     */
    public static String KS_FULL_VIDEO_ID = !"".equals(YMSDK.getParams("KSFullVideoID")) ? YMSDK.getParams("KSFullVideoID") : "1";

    /**
     * 广点通广告ID
     */
    public static String GDT_APP_ID = YMSDK.getParams("GDTAppID");
    /**
     * Unlike the KS block, GDT IDs have no fallback, so an empty parameter stays empty.
     */
    public static String GDT_INTER_ID = YMSDK.getParams("GDTInsertID");
    public static String GDT_VIDEO_ID = YMSDK.getParams("GDTVideoID");
    public static String GDT_FULL_VIDEO_ID = YMSDK.getParams("GDTFullVideoID");
    public static String GDT_BANNER_ID = YMSDK.getParams("GDTBannerID");
    public static String GDT_SPLASH_ID = YMSDK.getParams("GDTSplashID");

    /**
     * HL广告ID
     */
    public static String HL_APP_ID = YMSDK.getParams("HLAppID") + "_" + YMSDK.getParams("HLAppKey");
    /**
     * HL_APP_ID above joins the app ID, an underscore and the app key, so "123" and "abc" give
     * "123_abc".
     */
    public static String HL_INTER_ID = YMSDK.getParams("HLInsertID");
    public static String HL_VIDEO_ID = YMSDK.getParams("HLVideoID");
    public static String HL_FULL_VIDEO_ID = YMSDK.getParams("HLFullVideoID");
    public static String HL_BANNER_ID = YMSDK.getParams("HLBannerID");
    public static String HL_SPLASH_ID = YMSDK.getParams("HLSplashID");

    /**
     * 小米广告ID
     */
    public static final String XIAOMI_APP_ID = YMSDK.getParams("XM_Ad_APPID");
    /**
     * Unlike every other network block here, the Xiaomi IDs are final and cannot be reassigned
     * after class initialization.
     */
    public static final String XIAOMI_SPLASH_ID = YMSDK.getParams("XM_SPLASHID");
    public static final String XIAOMI_INSERT_ID = YMSDK.getParams("XM_INSERTID");
    public static final String XIAOMI_REWARD_ID = YMSDK.getParams("XM_REWARDID");
    public static final String XIAOMI_BANNER_ID = YMSDK.getParams("XM_BANNERID");
    public static final String XIAOMI_NATIVE_ID = YMSDK.getParams("XM_NATIVEID");

    /**
     * Oneway广告ID
     */
    public static String OW_APP_ID = YMSDK.getParams("OnewayPublishID");
    /**
     * Oneway IDs read OnewayPublishID, OnewayRewardID and OnewayFullVideoID, with no fallback for
     * empty values.
     */
    public static String OW_VIDEO_ID = YMSDK.getParams("OnewayRewardID");
    public static String OW_FULL_VIDEO_ID = YMSDK.getParams("OnewayFullVideoID");
}
