/*
 * Keeps up to ten recent search strings, newest first, stored in SearchPref as one string joined
 * by "|". The constructor loads the stored list. addHistory and clearHistory change the list and
 * then call save, which drops empty entries, writes the joined string and posts
 * SearchHistoryChange.
 */
package com.ralmetor.dpxg.component;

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

    private final List<String> historyList = new ArrayList<String>();

    private final SearchPref pref = new SearchPref();

    public SearchHistoryManager() {
        load();
    }

    public void addHistory(String history) {
        Timber.d("add history %s.", history);
        // A repeated search moves to the front instead of appearing twice. With ten entries,
        // adding a new one makes eleven, and the loop drops the oldest.
        if (historyList.contains(history)) {
            historyList.remove(history);
        }
        historyList.add(0, history);
        while (historyList.size() > MAX) {
            final int index = historyList.size() -1;
            historyList.remove(index);
        }
        save();
    }

    public List<String> getHistory() {
        // Returns the live list, not a copy, so a caller's changes alter the manager's state
        // without being saved.
        return historyList;
    }

    private void save() {
        final Iterator<String> iterator = historyList.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next())) {
                iterator.remove();
            }
        }
        final String result = StringUtil.join(historyList, "|");
        pref.setSearchHistory(result);


        UserApplication.getInstance().getEventBus().post(new SearchHistoryChange());
    }

    private void load() {
        final String searchHistory = pref.getSearchHistory();
        // The bar is escaped because split takes a regular expression. An empty stored string
        // gives one empty piece, which the loop skips.
        final String[] strings = searchHistory.split("\\|");

        Timber.d("searchHistory %s", searchHistory);
        Timber.d("strings %s", Arrays.toString(strings));

        for (String s : strings) {
            if (!TextUtils.isEmpty(s)) {
                Timber.d("add string %s", s);
                historyList.add(s);
            }
        }
    }

    public void clearHistory() {
        historyList.clear();
        save();
    }
}
