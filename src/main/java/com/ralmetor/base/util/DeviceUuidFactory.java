/*
 * Gives the app one device UUID that survives restarts. The constructor reads it from private
 * preferences. On first run it derives the UUID from ANDROID_ID, or makes a random one when that
 * is null, and stores it so later instances return the same value.
 */
package com.ralmetor.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Device id kept in prefs: built from ANDROID_ID the first time, random when there is none.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String KEY_DEVICE_ID = "device_id";
    private final UUID uuid;

    public DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id != null) {
            uuid = UUID.fromString(id);
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A name-based UUID is deterministic, so the same ANDROID_ID gives the same UUID even
            // after the preference file is cleared. Only the random fallback differs on each first
            // run.
            uuid = androidId != null
                    ? UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")))
                    : UUID.randomUUID();
            prefs.edit().putString(KEY_DEVICE_ID, uuid.toString()).apply();
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
