/*
 * Alarm service whose only schedule check starts the chat library's EMChatService each time it
 * runs; startService starts the service if it has stopped and otherwise just delivers another
 * start request.
 */
package com.ralmetor.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hyphenate.chat.EMChatService;

import java.util.ArrayList;
import java.util.List;

public class RestartAlarmService extends AlarmService {

    @Override
    protected List<ScheduleChecker> initCheckerList() {
        List<ScheduleChecker> list = new ArrayList<>();
        list.add(new Watcher());
        return list;
    }

    private static class Watcher implements ScheduleChecker {

        @Override
        public void scheduleCheck(Context context, Callback callback) {
            Log.e("Alarm", "restart huanxin.");
            context.startService(new Intent(context, EMChatService.class));
        }
    }
}
