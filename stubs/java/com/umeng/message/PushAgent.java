// Stand-in for Umeng push (not served): no push service, so nothing registers.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void enable(IUmengRegisterCallback callback) {
    }
}
