/*
 * Keeps the search history as one string in the private pref_search file, which BrandPref also
 * uses under a different key. An empty string means there is no history yet.
 */
package com.ralmetor.dpxg.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralmetor.dpxg.UserApplication;

public class SearchPref {
    private static final String PREF_SEARCH = "pref_search";
    private SharedPreferences preferences;

    private static final String KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY";

    public SearchPref() {
        preferences = UserApplication.getInstance().getSharedPreferences(PREF_SEARCH, Context.MODE_PRIVATE);
    }

    public String getSearchHistory() {
        return preferences.getString(KEY_SEARCH_HISTORY, "");
    }

    public void setSearchHistory(String val) {
        // The whole history is replaced on each call; nothing is appended here.
        preferences.edit().putString(KEY_SEARCH_HISTORY, val).apply();
    }
}
