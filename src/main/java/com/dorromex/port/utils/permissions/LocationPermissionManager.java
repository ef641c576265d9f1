/*
 * Lazily created singleton that reports fine location access through ILocationPermissionResult,
 * either at once when the permission is already held or after AndPermission's request is answered.
 */
package com.dorromex.port.utils.permissions;

import android.Manifest;
import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Checks the location permission and asks for it when missing, reporting the outcome.
 */
public class LocationPermissionManager {
    private static final int REQUEST_CODE = 200;
    private static LocationPermissionManager instance;

    public interface ILocationPermissionResult {
        void permissionSuccess();

        void permissionFail();
    }

    public static synchronized LocationPermissionManager getInstance() {
        // The instance is created on the first call, and the method is synchronized so two threads
        // cannot both create one.
        if (instance == null) instance = new LocationPermissionManager();
        return instance;
    }

    public void checkLocationPermission(Activity activity, ILocationPermissionResult result) {
        // Only the fine permission is checked here, although the request below asks for fine and
        // coarse together.
        if (AndPermission.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            result.permissionSuccess();
            return;
        }
        // The answer arrives later through the listener, so the caller must not expect a result
        // when this method returns.
        AndPermission.with(activity)
                .requestCode(REQUEST_CODE)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        result.permissionSuccess();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        result.permissionFail();
                    }
                })
                .start();
    }
}
