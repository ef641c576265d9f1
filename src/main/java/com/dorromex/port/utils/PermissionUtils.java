package com.dorromex.port.utils;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.dorromex.port.base.MyApplication;

/**
 * Checks runtime permissions of the app.
 */
public class PermissionUtils {
    private static final PermissionUtils instance = new PermissionUtils();

    public static PermissionUtils getInstance() {
        return instance;
    }

    /**
     * True if any of the permissions is not granted; none given means none lacking.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MyApplication.getInstances(), permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
