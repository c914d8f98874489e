/*
 * Receives PermissionUtil outcomes: a combined grant result, or the error text when launching
 * fails.
 */
package com.ym.sdk.permission;

public interface IPermission {
    /**
     * @param result 1 全部授权，0 有未授权
     */
    void requestPermissionResult(int requestCode, String[] permissions, int result);

    void requestErrorCallback(int requestCode, String error);
}
