package com.ym.sdk.utils;

/**
 * SDK 参数操作类（YMSDK.getSdkParams 返回）
 */
public class SDKParams {
}
