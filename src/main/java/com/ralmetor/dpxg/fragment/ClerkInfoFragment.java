/*
 * Lists the activities of one clerk and uses the API list fragment for paging. The clerk comes
 * from the "user" argument read in onCreateView, and getUrl formats that clerk's id into the
 * activity list URL. parseData turns the JSON array into Model rows of type S and moves start to
 * the last activity's id for the next page.
 */
package com.ralmetor.dpxg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.adapter.LoadListener;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.model.User;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.adapter.ViewType;
import com.ralmetor.dpxg.model.Model;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ClerkInfoFragment extends BaseApiListFragment implements LoadListener {
    Picasso picasso;
    private User clerk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        picasso = Picasso.with(getActivity());
        // The fragment must be created with arguments that hold a serialized User under "user";
        // getUrl depends on it.
        clerk = (User) getArguments().getSerializable("user");
        return inflater.inflate(R.layout.fragment_clerk_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
    }

    @Override
    protected List<Object> parseData(String data) {

        List<Object> rows = new ArrayList<>();
        List<Activity> activityList = JSONObject.parseArray(data, Activity.class);
        if (!activityList.isEmpty()) {
            // An empty page leaves the cursor unchanged, and paging ends there anyway.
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
        return String.format(RequestUrl.URL_CLERK_ACTIVITY_LIST, clerk.getId());
    }
}
