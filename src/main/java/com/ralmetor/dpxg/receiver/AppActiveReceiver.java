/*
 * Sends an AppActive event log at most once every 12 hours when this receiver fires, using a
 * timestamp in the default shared preferences to throttle it.
 */
package com.ralmetor.dpxg.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralmetor.base.log.EventLog;

public class AppActiveReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long time = preferences.getLong("KEY_ACTIVE_TIME", 0);
        // 12 * 60 * 60 * 1000 = 43,200,000 ms, which fits in an int. With the default of 0, the
        // first broadcast always passes. The new time is saved before the event is sent.
        if (System.currentTimeMillis() - time > 12 * 60 * 60 * 1000) {
            preferences.edit().putLong("KEY_ACTIVE_TIME", System.currentTimeMillis()).apply();
            new EventLog.EventLogBuilder("AppActive").send();
        }
    }
}
