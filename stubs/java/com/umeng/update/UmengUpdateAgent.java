// Stand-in for Umeng update (not served): the check always answers "no update".
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setChannel(String channel) {
    }

    public static void setDeltaUpdate(boolean delta) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Status 1: no update (0 would be an update). */
    public static void update(Context context) {
        if (listener != null) {
            // Answers at once with no network check, unlike Umeng's asynchronous query.
            listener.onUpdateReturned(1, null);
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
