/*
 * Runs a fixed set of checks on a wake-up alarm. scheduleAlarm registers an inexact repeating
 * alarm that starts the subclass service about every fifteen minutes. Each start builds the
 * checker list and hands every checker one shared callback. The callback counts down the checkers
 * that are still pending and stops that start when the count reaches zero.
 */
package com.ralmetor.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.List;

/**
 * Started by a repeating alarm; each start runs every checker and stops once all have called back.
 */
public abstract class AlarmService extends Service {
    private static final long INTERVAL = AlarmManager.INTERVAL_FIFTEEN_MINUTES;

    public interface Callback {
        void onFinish();
    }

    protected abstract List<ScheduleChecker> initCheckerList();

    public static void scheduleAlarm(Context context, String action, Class<? extends AlarmService> cls) {
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for the same class and
        // action, so calling again replaces the alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first run is one interval from now on the elapsed clock, which keeps counting during
        // sleep and wakes the device.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pendingIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        List<ScheduleChecker> checkers = initCheckerList();
        // A one-element array lets the anonymous callback decrement the count; with three checkers
        // it starts at 3 and the third onFinish takes it to 0.
        final int[] left = {checkers.size()};
        // With no checkers nothing would ever call back, so the start is stopped here.
        if (left[0] == 0) {
            stopSelf(startId);
        }
        Callback callback = new Callback() {
            @Override
            public void onFinish() {
                if (--left[0] == 0) {
                    // stopSelf(startId) stops the service only if this is the latest start, so a
                    // newer alarm start keeps it running.
                    stopSelf(startId);
                }
            }
        };
        for (ScheduleChecker checker : checkers) {
            checker.scheduleCheck(this, callback);
        }
        // If the process is killed, the system does not restart it; the next alarm starts it
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
