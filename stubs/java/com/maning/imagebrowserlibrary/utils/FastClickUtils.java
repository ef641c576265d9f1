// Stand-in for MNImageBrowser's FastClickUtils: tells a click that follows the previous one too soon.
package com.maning.imagebrowserlibrary.utils;

public class FastClickUtils {
    private static long lastClick;

    /** True if the previous call was less than 500 ms ago. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
