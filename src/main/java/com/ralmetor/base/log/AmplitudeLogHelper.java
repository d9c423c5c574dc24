/*
 * Sends one Click analytics event with target, type, id and extra as properties.
 */
package com.ralmetor.base.log;

public class AmplitudeLogHelper {
    /**
     * A null value removes that key in org.json, so the event simply lacks it.
     */
    public static void logClick(String target, String type, String id, Object extra) {
        new EventLog.EventLogBuilder("Click")
                .property("target", target)
                .property("type", type)
                .property("id", id)
                .property("extra", extra)
                .send();
    }
}
