/*
 * Reads the application's manifest meta-data and never returns null: an empty Bundle is returned
 * when no meta-data exists or the package lookup fails.
 */
package com.ym.sdk.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {
    /**
     * 读取 AndroidManifest application 下的 meta-data
     */
    public static Bundle getMetaData(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // The error is logged rather than thrown, so callers can read keys without checks.
            LogUtil.e("metadata", "getMetaData: " + e);
            return new Bundle();
        }
    }
}
