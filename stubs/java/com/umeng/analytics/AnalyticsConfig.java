// Stand-in for Umeng analytics (not served): records nothing.
package com.umeng.analytics;

public class AnalyticsConfig {
    /**
     * Empty here; Umeng records the channel.
     */
    public static void setChannel(String channel) {
    }
}
