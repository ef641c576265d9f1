package com.dorromex.port.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time, its text forms, and a double-tap check.
 */
public class GetTime {
    private static final GetTime instance = new GetTime();
    private long lastClickTime;

    public static GetTime getInstance() {
        return instance;
    }

    public Date GetDate() {
        return new Date();
    }

    /**
     * Style 1: date only; style 7: to the second; any other: to the minute.
     */
    public String Format(Date date, int style) {
        String pattern = style == 1 ? "yyyy-MM-dd" : style == 7 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * True when the previous call was less than ms milliseconds ago.
     */
    public synchronized boolean isFastDoubleClick(long ms) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < ms;
        lastClickTime = now;
        return fast;
    }
}
