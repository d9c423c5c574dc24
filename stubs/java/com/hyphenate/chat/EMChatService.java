// Stand-in for the Hyphenate chat SDK (not served): its background service, which here only exists.
package com.hyphenate.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class EMChatService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
