/*
 * Shows activities matching a search keyword as a list, with an empty placeholder whenever the
 * adapter holds no rows. The keyword is read from the fragment arguments when the view is created.
 * It is added under key "s" to the request parameters for the activity list endpoint. parseData
 * wraps each activity in a row model and records the last activity's id in start.
 */
package com.ralmetor.dpxg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.adapter.LoadListener;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.adapter.ViewType;
import com.ralmetor.dpxg.model.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchActivityResultFragment extends BaseApiListFragment implements LoadListener {
    @InjectView(R.id.empty_view) View emptyView;

    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing "keyword" argument yields null, which getExtraParams then puts into the
        // parameter map as is.
        keyword = getArguments().getString("keyword");
        return inflater.inflate(R.layout.fragment_search_activity_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The placeholder starts visible, before any data has arrived.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingSuccess(boolean isRefresh, List<Object> data) {
        // The base class calls this after the batch is in the adapter, so the check sees the new
        // rows; super.onLoadingSuccess only stops the refresh spinner.
        if(adapter.getData().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        super.onLoadingSuccess(isRefresh, data);
    }

    @Override
    protected List<Object> parseData(String data) {
        List<Object> rows = new ArrayList<>();
        final List<Activity> activityList = JSONObject.parseArray(data, Activity.class);

        if(!activityList.isEmpty()) {
            // start becomes the id of the batch's last activity, e.g. ids 41, 40, 38 set it to 38;
            // an empty batch leaves it unchanged.
            this.start = activityList.get(activityList.size() - 1).getId();
        }

        for (Activity activity : activityList) {
            Model model = new Model(activity, ViewType.S);
            rows.add(model);
        }

        return rows;
    }

    @Override
    protected String getUrl() {
        return RequestUrl.URL_ACTIVITY_LIST;
    }

    @Override
    protected Map<String, String> getExtraParams() {
        Map<String, String> extraParams = super.getExtraParams();
        // Adds the keyword to the parameters that super supplies, keeping those entries.
        extraParams.put("s", keyword);

        return extraParams;
    }
}
