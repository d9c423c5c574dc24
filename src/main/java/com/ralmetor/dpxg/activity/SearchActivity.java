/*
 * Runs the search entry screen: typed text, a tapped hot word or a tapped history row each opens
 * the search result screen and is added to the shared search history. History comes from the
 * application's SearchHistoryManager and is redrawn as one inflated row per keyword. When the list
 * is empty, the clear button turns into a grey placeholder label. The nested SearchBrandFragment
 * lists brands for a keyword passed in its arguments, fetching one page from the search URL.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.eventbus.SearchHistoryChange;
import com.ralmetor.base.model.Brand;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.component.SearchHistoryManager;
import com.ralmetor.dpxg.fragment.BaseApiListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    public static final String KEYWORD = "keyword";

    @InjectView(R.id.search_input)
    EditText searchInput;

    @InjectView(R.id.search_history_list)
    LinearLayout searchHistoryList;

    @InjectView(R.id.hotwords_container)
    LinearLayout hotwordsContainer;

    @InjectView(R.id.clear_search_history_list)
    TextView clearSearchHistoryBtn;

    private SearchHistoryManager searchHistoryManager;

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.close_btn)
    void close() {
        searchInput.getText().clear();
    }

    @OnEditorAction(R.id.search_input)
    boolean searchEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Fires on the keyboard's search action or on the key-down half of an Enter press, so one
        // Enter press searches once rather than on both down and up.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && (keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            search();
        }
        return false;
    }

    @OnClick(R.id.search_submit)
    void search() {
        String input = searchInput.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            NavigationManager.navigateToSearchResult(this,input);
            searchHistoryManager.addHistory(input);
        }
    }

    /**
     * Used by hot words and history rows; unlike search, it does not check the text for emptiness.
     */
    private void doSearch(String value) {
        NavigationManager.navigateToSearchResult(this, value);
        searchHistoryManager.addHistory(value);
    }

    @OnClick(R.id.clear_search_history_list)
    void clearSearchHistory() {
        searchHistoryManager.clearHistory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);

        // Every child of hotwordsContainer must be a TextView, since the click handler casts the
        // clicked view to read its text.
        for(int i = 0; i < hotwordsContainer.getChildCount(); i++){
            hotwordsContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doSearch(((TextView)view).getText().toString());
                }
            });
        }

        // Must be set before renderSearchHistoryList and before any click reaches search, doSearch
        // or clearSearchHistory, which all use it.
        searchHistoryManager = UserApplication.getInstance().getSearchHistoryManager();
        renderSearchHistoryList();
    }

    /**
     * Rebuilds the whole history list when handed a SearchHistoryChange; the event's contents are
     * not read.
     */
    public void onEventMainThread(SearchHistoryChange change) {
        renderSearchHistoryList();
    }

    private void renderSearchHistoryList() {
        List<String> historyList = searchHistoryManager.getHistory();
        // Clearing first keeps repeated renders from stacking duplicate rows.
        searchHistoryList.removeAllViews();

        // With no history, the clear button becomes a grey empty-state label, yet clicking it
        // still calls clearHistory.
        if (historyList.isEmpty()) {
            clearSearchHistoryBtn.setTextColor(getResources().getColor(R.color.text_color_grey));
            clearSearchHistoryBtn.setText("暂无搜索历史");
            return;
        } else {
            clearSearchHistoryBtn.setTextColor(getResources().getColor(R.color.primary_color));
            clearSearchHistoryBtn.setText("清空搜索历史");
        }

        for (String keyword : historyList) {
            View searchHistoryItem = LayoutInflater.from(this).inflate(R.layout.layout_search_history,
                    null, false);
            TextView title = (TextView)searchHistoryItem.findViewById(R.id.title);
            title.setText(keyword);

            searchHistoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The keyword is read back from the row's title view rather than captured, so
                    // it matches what the row shows.
                    doSearch(((TextView)view.findViewById(R.id.title)).getText().toString());
                }
            });
            searchHistoryList.addView(searchHistoryItem);
        }
    }

    public static class SearchBrandFragment extends BaseApiListFragment {

        private String keyword;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // getArguments must be non-null here; SearchAllResultActivity sets the arguments
            // before adding the fragment.
            keyword = getArguments().getString(KEYWORD);
            return inflater.inflate(R.layout.fragment_all_brand, container, false);
        }

        @Override
        public void onLoadingSuccess(boolean refresh, List<Object> objectList) {
            super.onLoadingSuccess(refresh, objectList);
            // Cleared after every successful load, refreshes included, so the inherited hasMore
            // flag ends up false whatever the base class set.
            hasMore = false;
        }

        @Override
        protected String getUrl() {
            return RequestUrl.URL_SEARCH;
        }

        @Override
        protected List<Object> parseData(String jsonStr) {
            JSONObject jsonObject = JSONObject.parseObject(jsonStr);
            // Only the brands array of the response is used; each entry becomes a Brand, then all
            // are widened into a List<Object> for the base class.
            List<Brand> brands = JSONObject.parseArray(jsonObject.getString("brands"), Brand.class);
            ArrayList<Object> data = new ArrayList<>();
            data.addAll(brands);
            return data;
        }

        @Override
        protected Map<String, String> getExtraParams() {
            Map<String, String> params = new HashMap<>();
            // s carries the keyword and searchType limits the search to brands.
            params.put("s", keyword);
            params.put("searchType", "brand");
            return params;
        }
    }
}
