package com.dorromex.port.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.dorromex.port.base.MyApplication;

/**
 * Facts about the installed app and the device.
 */
public class SystemUtil {

    /**
     * The installed version name, or "" when it cannot be read.
     */
    public static String getLocalVersion() {
        MyApplication app = MyApplication.getInstances();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean getGpsState() {
        LocationManager lm = (LocationManager) MyApplication.getInstances().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
