/*
 * Converts dp to pixels.
 */
package com.ralmetor.dpxg.utils;

import android.content.Context;

public class UIUtils {
    public static int dip2px(Context context, int dip) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 5, not 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
