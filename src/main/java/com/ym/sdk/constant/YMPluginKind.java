/*
 * Plugin kinds whose names match the suffixes of RouterUtil's plugin.* configuration keys.
 */
package com.ym.sdk.constant;

public enum YMPluginKind {
    USER, APP, PAY, STATS
}
