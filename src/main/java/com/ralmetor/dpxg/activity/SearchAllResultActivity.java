/*
 * Shows search results for one keyword, choosing an activity or brand result list from the type
 * extra and giving the toolbar a matching title. The chosen fragment goes into the search_result
 * container. onCreate feeds its launch intent through onNewIntent, so the first launch and later
 * intents take the same path. Each new search replaces the previous result fragment.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.ralmetor.base.BaseActivity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.fragment.SearchActivityResultFragment;

import timber.log.Timber;

public class SearchAllResultActivity extends BaseActivity {

    public enum SearchType {
        ACTIVITY, BRAND
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all_result);
        ButterKnife.inject(this);

        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // type must hold a SearchType or be absent; with null, or any value other than ACTIVITY or
        // BRAND, neither the title nor the fragment changes.
        SearchType searchType = (SearchType) intent.getSerializableExtra("type");
        String keyword = intent.getStringExtra("keyword");

        Timber.d("searchType %s, keyword %s", searchType, keyword);

        if (SearchType.ACTIVITY == searchType) {
            toolbar.setTitle(String.format("活动：%s", keyword));
            searchActivity(keyword);
        } else if (SearchType.BRAND == searchType) {
            toolbar.setTitle(String.format("品牌：%s", keyword));
            searchBrand(keyword);
        }
    }

    private void searchBrand(String keyword) {
        SearchActivity.SearchBrandFragment fragment = new SearchActivity.SearchBrandFragment();
        Bundle args = new Bundle();
        // SearchActivity.KEYWORD is the key that SearchBrandFragment reads in onCreateView.
        args.putString(SearchActivity.KEYWORD, keyword);
        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_result, fragment)
                .commit();
    }

    private void searchActivity(String keyword) {
        SearchActivityResultFragment fragment = new SearchActivityResultFragment();
        Bundle args = new Bundle();
        // SearchActivityResultFragment reads the keyword from this "keyword" argument.
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_result, fragment)
                .commit();
    }

}
