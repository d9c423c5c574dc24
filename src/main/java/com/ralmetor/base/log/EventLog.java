/*
 * An analytics event built through EventLogBuilder. Properties collect into one JSONObject, and
 * build wraps the name and properties. send logs both through Timber at debug level, then hands
 * them to Amplitude.
 */
package com.ralmetor.base.log;

import com.amplitude.api.Amplitude;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * An analytics event, sent to Amplitude.
 */
public class EventLog {
    private final String name;
    private final JSONObject properties;

    /**
     * Private, so instances come only from the builder.
     */
    private EventLog(String name, JSONObject properties) {
        this.name = name;
        this.properties = properties;
    }

    public void send() {
        Timber.d("event %s %s", name, properties);
        Amplitude.getInstance().logEvent(name, properties);
    }

    public static class EventLogBuilder {
        private final String name;
        /**
         * build hands this same object to the event rather than a copy.
         */
        private final JSONObject properties = new JSONObject();

        public EventLogBuilder(String name) {
            this.name = name;
        }

        public EventLogBuilder property(String key, Object value) {
            try {
                properties.put(key, value);
            } catch (JSONException e) {
                Timber.e(e, "bad property %s", key);
            }
            return this;
        }

        public EventLog build() {
            return new EventLog(name, properties);
        }

        /**
         * A shortcut for build().send().
         */
        public void send() {
            build().send();
        }
    }
}
