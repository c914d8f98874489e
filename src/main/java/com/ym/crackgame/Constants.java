/*
 * Holds the parameter key, channel names, ad-mode codes and channel-description fragments that the
 * activities share. It also derives a short channel key from the build's variantName parameter.
 */
package com.ym.crackgame;

import com.ym.sdk.YMSDK;

class Constants {
    public static final String TAG = "crack";
    public static final String VARIANT_NAME = "variantName";

    /**
     * Callers test these against variantName in one of two ways: the _NO_AD names by exact
     * equality, and the others as substrings.
     */
    public static final String CHANNEL_VIVO = "vivo";
    public static final String CHANNEL_OPPO = "oppo";
    public static final String CHANNEL_HW = "hwad";
    public static final String CHANNEL_FREE = "mianfei";
    public static final String CHANNEL_XIAOMI = "mi";
    public static final String CHANNEL_VIVO_NO_AD = "ym_vivo";
    public static final String CHANNEL_OPPO_NO_AD = "ym_oppo";
    public static final String CHANNEL_HW_OFFICIAL = "ym_hwad";

    /**
     * Ad-mode codes that UnityPlayerActivity.chooseAdMode passes to CrackAdMgr.setAdChannel.
     */
    public static final String AD_MODE_VIVO = "1";
    public static final String AD_MODE_OPPO = "2";
    public static final String AD_MODE_DOUYIN = "3";
    public static final String AD_MODE_XIAOMI = "4";
    public static final String AD_TYPE_REWARD = "RewardVideoAD";

    public static final String YDK_99 = "99";

    public static final String DESC_DY = "dy";
    public static final String DESC_XIAOWO = "xiaowo";
    public static final String DESC_XIAOMI = "xmad";
    public static final String DESC_KS = "ks";
    public static final String DESC_HW_MIX = "ym_cy_hwad";
    /**
     * Tests variantName by substring in a fixed order, and the first match wins. A name containing
     * both the CHANNEL_OPPO and CHANNEL_VIVO text yields CHANNEL_OPPO. A name containing
     * DESC_XIAOMI maps to CHANNEL_XIAOMI. Any other name falls through to the literal "dy". The
     * parameter is fetched again for each test.
     */
    public static String getChannel() {
        if (YMSDK.getParams(VARIANT_NAME).contains(CHANNEL_OPPO)) {
            return CHANNEL_OPPO;
        } else if (YMSDK.getParams(VARIANT_NAME).contains(CHANNEL_VIVO)) {
            return CHANNEL_VIVO;
        } else if (YMSDK.getParams(VARIANT_NAME).contains(DESC_XIAOMI)) {
            return CHANNEL_XIAOMI;
        } else {
            return "dy";
        }
    }

}
