/*
 * Runs a keyword search screen. A search type and keyword arrive as intent extras, both on
 * creation and on each later intent, and the submit button searches the typed text with type ALL.
 * Both paths end in doSearch, which logs only when the type is ALL.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ralmetor.base.BaseActivity;
import com.ralmetor.dpxg.R;

import timber.log.Timber;

public class SearchResultActivity extends BaseActivity {
    private static final String SEARCH_TYPE = "search_type";
    private static final String SEARCH_KEYWORD = "search_keyword";

    @InjectView(R.id.search_input)
    EditText editText;
    @InjectView(R.id.search_history_list)
    LinearLayout searchHistoryList;
    @InjectView(R.id.hotwords_container)
    LinearLayout hotwordsContainer;
    @InjectView(R.id.clear_search_history_list)
    TextView clearSearchHistoryBtn;

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.close_btn)
    void close() {
        editText.getText().clear();
    }

    @OnClick(R.id.search_submit)
    void search() {
        String keyword = editText.getText().toString();
        // TextUtils.isEmpty is true for both null and "", so an empty box never reaches doSearch.
        if (!TextUtils.isEmpty(keyword)) {
            doSearch(keyword, SearchType.ALL);
        }
    }

    private void doSearch(String keyword, SearchType searchType){
        if(searchType == SearchType.ALL){
            Timber.d("search all");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // The launching intent goes through onNewIntent, so the first start and later relaunches
        // read extras the same way.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the extra is absent the cast yields null, and doSearch then does nothing because null
        // is not ALL; the keyword may likewise be null.
        SearchType searchType = (SearchType) intent.getSerializableExtra(SEARCH_TYPE);
        String keyword = intent.getStringExtra(SEARCH_KEYWORD);
        Timber.d("searchType %s, keyword %s", searchType, keyword);
        doSearch(keyword, searchType);
    }

    /**
     * Of these values, doSearch reacts only to ALL.
     */
    public enum SearchType {
        ALL,
        ACTIVITY_ONLY,
        BRAND_ONLY
    }
}
