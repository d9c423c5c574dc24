/*
 * Shows search results for a keyword as one list of brands and activities. The keyword comes from
 * the launching or new intent, or from the search box on submit, and is kept in a field that
 * getExtraParams (as "s") and parseData both read. parseData flattens the JSON reply into headed
 * sections and stops paging, and onLoadingSuccess sets the empty view before the base class takes
 * the data.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.model.Brand;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.adapter.ViewType;
import com.ralmetor.dpxg.model.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果页
 */
public class SearchSimpleResultActivity extends BaseListActivity {
    @InjectView(R.id.search_input)
    EditText searchInput;

    private String keyword;

    @OnEditorAction(R.id.search_input)
    boolean searchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the keyboard's search action or on the down event of an Enter key; the up event
        // of the same press does not match.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent
                .ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            search();
        }
        // Returning false leaves the event unconsumed, so the text view's default handling still
        // runs.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.inject(this);
        keyword = getIntent().getStringExtra("keyword");
        // Puts the incoming keyword in the box, so a later submit reuses it unless the user edits
        // it.
        searchInput.setText(keyword);
    }

    @Override
    protected String getUrl() {
        return RequestUrl.URL_SEARCH;
    }

    @Override
    protected Map<String, String> getExtraParams() {
        Map<String, String> params = super.getExtraParams();
        params.put("s", keyword);
        return params;
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.close_btn)
    void close() {
        searchInput.getText().clear();
    }

    @OnClick(R.id.search_submit)
    void search() {
        // Stores the box text before loading because getExtraParams and parseData read this field;
        // an empty box still overwrites the field but starts no load.
        keyword = searchInput.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            loadMore(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        keyword = intent.getStringExtra("keyword");
        searchInput.setText(keyword);
        // Unlike search(), this reloads even when the new keyword is null or empty.
        loadMore(true);
    }

    @Override
    protected List<Object> parseData(String json) {
        List<Object> result = new ArrayList<>();
        JSONObject jsonObject = JSONObject.parseObject(json);
        String brandDataJson = jsonObject.getString("brands");
        String activityDataJson = jsonObject.getString("activities");
        List<Brand> brandList = JSONObject.parseArray(brandDataJson, Brand.class);
        List<Activity> activityList = JSONObject.parseArray(activityDataJson, Activity.class);
        // Example: two brands and no activities give four rows: the brand heading, both brands,
        // then a show-all-brands row carrying the keyword; an empty section adds no rows at all.
        if (!brandList.isEmpty()) {
            result.add(new Model("品牌", ViewType.TEXT));
        }
        for (Brand brand : brandList) {
            Model model = new Model(brand, ViewType.SEARCH_BRAND);
            result.add(model);
        }
        if (!brandList.isEmpty()) {
            result.add(new Model(keyword, ViewType.SHOW_ALL_BRAND_TEXT));
        }

        if (!activityList.isEmpty()) {
            result.add(new Model("活动", ViewType.TEXT));
        }
        for (Activity activity : activityList) {
            Model model = new Model(activity, ViewType.SEARCH_ACTIVITY);
            result.add(model);
        }
        if (!activityList.isEmpty()) {
            result.add(new Model(keyword, ViewType.SHOW_ALL_ACTIVITY_TEXT));
        }
        // hasMore is cleared on every parse, so the whole result is treated as a single page.
        hasMore = false;
        return result;
    }

    @Override
    public void onLoadingSuccess(boolean isRefresh, List<Object> rawData) {
        // The empty view is chosen from the adapter's data as it stands when this runs, before the
        // base class handles rawData.
        if (adapter.getData().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        super.onLoadingSuccess(isRefresh, rawData);
    }

    @InjectView(R.id.empty_view)
    View emptyView;
}
