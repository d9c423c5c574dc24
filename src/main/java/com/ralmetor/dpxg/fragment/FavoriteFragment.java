/*
 * Lists favorite activities through the API list fragment and shows an empty view whenever the
 * list has no rows after a load succeeds or fails. A FavChange event only sets a flag, and the
 * list reloads on the next onResume. parseData builds rows of type S and advances start to the
 * last activity id.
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
import com.ralmetor.base.eventbus.FavChange;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.adapter.ViewType;
import com.ralmetor.dpxg.model.Model;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends BaseApiListFragment implements LoadListener {

    @InjectView(R.id.empty_view)
    View emptyView;
    /**
     * Set by FavChange and consumed in onResume, so several events cause only one refresh.
     */
    private boolean favChanged = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden until the first load result shows whether the list is empty.
        emptyView.setVisibility(View.GONE);
    }


    @Override
    public void onLoadingSuccess(boolean isRefresh, List<Object> data) {
        // Checks the adapter's whole list after the merge, not just this page; e.g. a refresh that
        // returns zero rows shows the empty view.
        if (adapter.getData().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        super.onLoadingSuccess(isRefresh, data);
    }

    @Override
    public void onLoadingFailed(boolean isRefresh) {
        if (adapter.getData().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        super.onLoadingFailed(isRefresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (favChanged) {
            favChanged = false;
            doRefresh();
        }
    }

    /**
     * The method name follows the EventBus main-thread convention; the reload is put off until
     * onResume.
     */
    public void onEventMainThread(FavChange event) {
        favChanged = true;
    }


    @Override
    protected List<Object> parseData(String data) {
        List<Object> rows = new ArrayList<>();
        List<Activity> activityList = JSONObject.parseArray(data, Activity.class);
        if (!activityList.isEmpty()) {
            start = activityList.get(activityList.size() - 1).getId();
        }
        for (Activity activity : activityList) {
            Model model = new Model(activity, ViewType.S);
            rows.add(model);
        }
        return rows;
    }

    @Override
    protected String getUrl() {
        return RequestUrl.URL_FAV_LIST;
    }

}
