/*
 * Checks a fixed pair of permissions and, only if one is missing, launches a one-shot system
 * request whose combined result goes to IPermission.
 */
package com.ym.sdk.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * 动态权限申请，结果交给 IPermission
 */
public class PermissionUtil {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void requestPermission(ComponentActivity activity, int requestCode, IPermission callback) {
        boolean granted = true;
        for (String permission : PERMISSIONS) {
            // All must be granted: a single denial makes the result false.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // No dialog is shown; the result is reported at once.
            callback.requestPermissionResult(requestCode, PERMISSIONS, 1);
            return;
        }
        try {
            // A one-element array lets the result lambda reach the launcher that is assigned after
            // registration.
            @SuppressWarnings("unchecked")
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            // The key includes requestCode, so each code uses its own registry key.
            launcher[0] = activity.getActivityResultRegistry().register("ym_permission_" + requestCode,
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        // Unregistering after the first result keeps the registration from
                        // outliving this request.
                        launcher[0].unregister();
                        // An empty map, as when the request is cancelled, counts as 0.
                        int r = !result.isEmpty() && !result.containsValue(false) ? 1 : 0;
                        callback.requestPermissionResult(requestCode, PERMISSIONS, r);
                    });
            launcher[0].launch(PERMISSIONS);
        } catch (Exception e) {
            callback.requestErrorCallback(requestCode, e.toString());
        }
    }
}
