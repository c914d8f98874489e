/*
 * Game-side receiver of result codes, with a message or an ad type and spot.
 */
package com.ym.sdk.listener;

public interface IYMSDKListener {
    void onResult(int code, String msg);

    void onResult(int code, String adType, String adSpot);
}
