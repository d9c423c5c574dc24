/*
 * A single check run by AlarmService, which counts the onFinish calls to decide when to stop.
 */
package com.ralmetor.base;

import android.content.Context;

public interface ScheduleChecker {
    /**
     * Does the check; calls callback.onFinish() when done.
     */
    void scheduleCheck(Context context, AlarmService.Callback callback);
}
