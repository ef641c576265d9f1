/*
 * Passes the caller's tag and message to Log.e.
 */
package com.dorromex.port.utils;

import android.util.Log;

/**
 * Error log.
 */
public class LogUtils {
    private static final LogUtils instance = new LogUtils();

    public static LogUtils getInstance() {
        return instance;
    }

    public void logE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
