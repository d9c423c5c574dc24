/*
 * Renders one mall row: name, address and distance text, plus a nested horizontal RecyclerView
 * listing the mall's remaining activities followed by a "more" entry. Each onBind builds a fresh
 * ListAdapter and layout manager for the nested list. The RecycledViewPool, by contrast, is shared
 * through the application's extras, so every mall row draws activity item views from one pool.
 * Tapping the row opens the mall info page.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.model2.Mall;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.adapter.ListAdapter;
import com.ralmetor.dpxg.adapter.ViewType;
import com.ralmetor.dpxg.model.Model;

import java.util.ArrayList;
import java.util.List;

public class MallViewHolder extends BaseHolder<Model> {

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.description)
    TextView description;
    @InjectView(R.id.distance)
    TextView distance;

    private Mall mall;
    private ListAdapter adapter;

    public MallViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    @Override
    protected void onBind(Model model) {
        this.mall = (Mall) model.data;

        title.setText(mall.getName());
        description.setText(mall.getAddress());
        distance.setText(mall.getDistance());

        // A new adapter per bind means a recycled holder never shows the previous mall's
        // activities.
        adapter = new ListAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The pool is created on the first bind that finds none and is then fetched under the same
        // ID by every later bind.
        RecyclerView.RecycledViewPool pool = (RecyclerView.RecycledViewPool) UserApplication.getInstance().getExtra(R.id.mall_activity_recycler_pool);
        if (pool == null) {
            pool = new RecyclerView.RecycledViewPool();
            UserApplication.getInstance().putExtra(R.id.mall_activity_recycler_pool, pool);
        }
        recyclerView.setRecycledViewPool(pool);

        // With three rest activities the list holds four models, the last being the mall itself
        // typed MALL_MORE_ACTIVITY; when getRestActivities is null the list stays empty and no
        // "more" entry is added.
        List<Object> data = new ArrayList<>();
        if (mall.getRestActivities() != null) {
            for (Activity activity : mall.getRestActivities()) {
                data.add(new Model(activity, ViewType.MALL_ACTIVITY));
            }
            data.add(new Model(mall, ViewType.MALL_MORE_ACTIVITY));
        }
        adapter.setData(data);
    }

    @OnClick(R.id.root)
    void openMallInfo() {
        NavigationManager.navigateToMallInfo(context, mall);
    }
}
