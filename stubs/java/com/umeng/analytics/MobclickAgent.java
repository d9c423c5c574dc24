// Stand-in for Umeng analytics (not served): records nothing.
package com.umeng.analytics;

public class MobclickAgent {
    /**
     * Empty; Umeng would catch and report crashes.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
