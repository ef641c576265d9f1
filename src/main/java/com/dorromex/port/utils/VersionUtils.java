/*
 * Looks up the installed package's version name through the PackageManager; the single shared
 * instance keeps no state.
 */
package com.dorromex.port.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version of the installed app.
 */
public class VersionUtils {
    private static final VersionUtils instance = new VersionUtils();

    public static VersionUtils getInstance() {
        return instance;
    }

    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, callers get an empty string instead of an
            // exception.
            return "";
        }
    }
}
