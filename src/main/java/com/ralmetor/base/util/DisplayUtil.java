/*
 * Converts dip to pixels and reads the screen width, both from the display metrics.
 */
package com.ralmetor.base.util;

import android.content.Context;

public class DisplayUtil {
    public static int dip2px(float dip, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
