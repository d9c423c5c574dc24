/*
 * Keeps the most recent search terms first, capped at MAX, and persists them in SearchPref as one
 * string joined with "|". The constructor loads the saved terms. Every change goes through save,
 * which writes that string and posts a SearchHistoryChange on the application event bus so
 * listeners can refresh.
 */
package com.ralmetor.dpxg.component.search;

import android.text.TextUtils;

import com.ralmetor.base.eventbus.SearchHistoryChange;
import com.ralmetor.base.utils.StringUtil;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.preference.SearchPref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class SearchHistoryManager {

    private static final int MAX = 10;
    private final List<String> historyList;
    private final SearchPref pref;

    public SearchHistoryManager() {
        historyList = new ArrayList<>();
        pref = new SearchPref();
        load();
    }

    public void addHistory(String history) {
        Timber.d("add history %s.", history);
        // A repeated term moves to the front instead of appearing twice; [b, a] plus a gives [a,
        // b].
        if (historyList.contains(history)) {
            historyList.remove(history);
        }
        historyList.add(0, history);

        // Drops the oldest entries from the end until at most MAX remain.
        while (historyList.size() > MAX) {
            int index = historyList.size()-1;
            historyList.remove(index);
        }

        save();
    }

    /**
     * Returns the live list rather than a copy, so edits made through it are neither saved nor
     * announced.
     */
    public List<String> getHistory() {
        return historyList;
    }

    private void save() {
        Iterator<String> iterator = historyList.iterator();
        while (iterator.hasNext()) {
            // Null or empty entries are removed before joining, so a blank term never reaches the
            // preference.
            if (TextUtils.isEmpty(iterator.next())) {
                iterator.remove();
            }
        }
        String result = StringUtil.join(historyList, "|");
        pref.setSearchHistory(result);
        UserApplication.getInstance().getEventBus().post(new SearchHistoryChange());
    }

    private void load() {
        String searchHistory = pref.getSearchHistory();
        // Splitting on the escaped pipe reverses the join, so a term that itself contains "|"
        // comes back as several terms; empty pieces are skipped below.
        String[] strings = searchHistory.split("\\|");
        Timber.d("searchHistory %s", searchHistory);
        Timber.d("strings %s", Arrays.toString(strings));
        for (String s: strings) {
            if (!TextUtils.isEmpty(s)) {
                Timber.d("add string %s", s);
                historyList.add(s);
            }
        }

    }

    /**
     * Clearing still saves, which writes an empty string and posts the change event.
     */
    public void clearHistory() {
        historyList.clear();
        save();
    }
}
