// Stand-in for Umeng push (not served): no push service, so nothing registers; it only keeps whether push is on.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private boolean enabled;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    /**
     * The callback never runs here; Umeng passes the device token to onRegistered.
     */
    public void enable(IUmengRegisterCallback callback) {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
