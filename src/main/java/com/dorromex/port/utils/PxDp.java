/*
 * Converts dp to px by screen density, adding 0.5 before the int cast to round. For example, 3 dp
 * at density 1.5 gives 4.5 + 0.5 = 5 px.
 */
package com.dorromex.port.utils;

import android.content.Context;

/**
 * dp to px.
 */
public class PxDp {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
