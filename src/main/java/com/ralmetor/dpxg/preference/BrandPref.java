/*
 * Stores one brand list string in the private preference file named pref_search. SearchPref uses
 * the same file, and each class keeps its value under its own key. An empty string means nothing
 * has been saved.
 */
package com.ralmetor.dpxg.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralmetor.dpxg.UserApplication;

public class BrandPref {
    private static final String PREF_BRAND = "pref_search";
    private SharedPreferences preferences;

    private static final String KEY_BRAND_LIST = "KEY_BRAND_LIST";

    public BrandPref() {
        preferences = UserApplication.getInstance().getSharedPreferences(PREF_BRAND, Context.MODE_PRIVATE);
    }

    public String getBrandList() {
        return preferences.getString(KEY_BRAND_LIST, "");
    }

    /**
     * apply() writes to disk in the background, but a following getBrandList call already returns
     * the new value.
     */
    public void setBrandList(String val) {
        preferences.edit().putString(KEY_BRAND_LIST, val).apply();
    }
}
