package com.dorromex.port.utils.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where the user can grant permissions refused
 * for good.
 */
public class JumpPermissionManagement {
    /** Request code under which goToSetLocation returns (OrderListActivity restarts location on it). */
    public static final int REQUEST_SET_LOCATION = 7777;

    public static void GoToSetting(Activity activity) {
        activity.startActivity(appSettings(activity));
    }

    public static void goToSetLocation(Activity activity) {
        activity.startActivityForResult(appSettings(activity), REQUEST_SET_LOCATION);
    }

    private static Intent appSettings(Activity activity) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
    }
}
