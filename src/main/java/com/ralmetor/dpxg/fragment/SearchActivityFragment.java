/*
 * Search screen that lists activities matching the text in a search box, built on
 * BaseListFragment's paged loading. Nothing loads on open; submit starts a load only when the box
 * is non-empty, and every request carries the current text as parameter "s". Each response is
 * parsed into Activity rows, and the last row's id is stored in start. The placeholder shows
 * whenever the box is empty or the adapter has no rows.
 */
package com.ralmetor.dpxg.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.adapter.LoadListener;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.dpxg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchActivityFragment extends BaseListFragment implements LoadListener{

    @InjectView(R.id.empty_view)
    View emptyView;
    @InjectView(R.id.search_input)
    EditText editText;

    @OnClick(R.id.back)
    void back() {
        getActivity().onBackPressed();
    }
    @OnClick(R.id.close_btn)
    void close() {
        // Only the text is cleared; rows already in the list stay until the next search.
        editText.getText().clear();
    }
    @OnClick(R.id.search_submit)
    void search() {
        // A blank query sends no request and just shows the placeholder.
        if(!TextUtils.isEmpty(editText.getText().toString())) {
            loadMore(true);
        }
        else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The placeholder starts visible because no search has run yet.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingSuccess(boolean isRefresh, List<Object> data) {
        // The base class calls this after the page is in the adapter, so the check sees the new
        // rows; super.onLoadingSuccess only stops the refresh spinner.
        if(TextUtils.isEmpty(editText.getText().toString()) || adapter.getData().isEmpty()) {
            // Checking the text as well means a page that arrives after the box was cleared still
            // shows the placeholder.
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            emptyView.setVisibility(View.GONE);
        }
        super.onLoadingSuccess(isRefresh, data);
    }

    @Override
    protected boolean refreshFirst() {
        // Returning false stops the base class from loading as soon as the screen opens.
        return false;
    }

    @Override
    protected List<Object> parseData(String data) {
        List<Object> rows = new ArrayList<>();
        List<Activity> activityList = JSONObject.parseArray(data, Activity.class);
        if(!activityList.isEmpty()) {
            // For a page with ids 41, 38 and 35, start becomes 35; an empty page leaves start
            // unchanged.
            start = activityList.get(activityList.size() - 1).getId();
        }
        rows.addAll(activityList);
        return rows;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example:8001/api/activity/myFollowing2.mapi";
    }

    @Override
    protected Map<String, String> getExtraParams() {
        Map<String, String> extraParams = super.getExtraParams();
        // The text is read at request time, so a later page uses whatever the box holds then.
        extraParams.put("s", editText.getText().toString());
        return extraParams;
    }
}
