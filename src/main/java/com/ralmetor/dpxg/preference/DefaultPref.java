/*
 * Persists the user's default receipt and default shipping address in the app's default shared
 * preferences, each as an ID plus a display string. A missing ID reads as -1 and a missing string
 * as an empty string. Setters write with apply(), so a read right after a set returns the new
 * value while the disk write may finish later.
 */
package com.ralmetor.dpxg.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralmetor.dpxg.UserApplication;

public class DefaultPref {

    private SharedPreferences preferences;

    private static final String KEY_DEFAULT_RECEIPT_ID = "KEY_DEFAULT_RECEIPT_ID";
    private static final String KEY_DEFAULT_RECEIPT_STRING = "KEY_DEFAULT_RECEIPT_STRING";
    private static final String KEY_SHIPPING_ADDRESS_ID = "KEY_SHIPPING_ADDRESS_ID";
    private static final String KEY_SHIPPING_ADDRESS_STRING = "KEY_SHIPPING_ADDRESS_STRING";

    public DefaultPref() {
        preferences = PreferenceManager.getDefaultSharedPreferences(UserApplication.getInstance());
    }

    /**
     * -1 is what callers get when no default receipt has been chosen yet.
     */
    public long getDefaultReceiptID() {
        return preferences.getLong(KEY_DEFAULT_RECEIPT_ID, -1);
    }

    /**
     * The ID and its display string are separate keys, and nothing here ties them together, so
     * callers must set both to keep them in step.
     */
    public void setDefaultReceiptID(long val) {
        preferences.edit().putLong(KEY_DEFAULT_RECEIPT_ID, val).apply();
    }

    public String getDefaultReceiptString() {
        return preferences.getString(KEY_DEFAULT_RECEIPT_STRING, "");
    }

    public void setDefaultReceiptString(String val) {
        preferences.edit().putString(KEY_DEFAULT_RECEIPT_STRING, val).apply();
    }

    public long getDefaultAddressID() {
        return preferences.getLong(KEY_SHIPPING_ADDRESS_ID, -1);
    }

    public void setDefaultAddressID(long val) {
        preferences.edit().putLong(KEY_SHIPPING_ADDRESS_ID, val).apply();
    }

    public String getDefaultAddressString() {
        return preferences.getString(KEY_SHIPPING_ADDRESS_STRING, "");
    }

    public void setDefaultAddressString(String val) {
        preferences.edit().putString(KEY_SHIPPING_ADDRESS_STRING, val).apply();
    }
}
