/*
 * Shows short-duration toasts, either from fixed string resources for the "still working" and
 * network-error messages or from a resource id or text the caller supplies. Toast.makeText expects
 * a thread with a Looper, normally the UI thread.
 */
package com.ralmetor.base.util;

import android.content.Context;
import android.widget.Toast;

import com.ralmetor.base.R;

public class ToastUtil {
    public static void makeStillWorkingToast(Context context) {
        Toast.makeText(context, R.string.still_working_on_it,
                Toast.LENGTH_SHORT).show();
    }

    public static void makeNetworkErrorToast(Context context) {
        Toast.makeText(context, R.string.network_error,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The int overload treats message as a string resource id, not as a number to display.
     */
    public static void makeToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
