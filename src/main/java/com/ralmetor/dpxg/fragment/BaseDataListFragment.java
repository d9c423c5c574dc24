/*
 * Base fragment for a paged list whose loading is left to subclasses. It sets up the RecyclerView,
 * a ListAdapter, an optional pull-to-refresh layout and a trigger that fires on scrolling near the
 * end, and it sends both refreshes and scrolling to the abstract loadMore. isLoading and hasMore
 * gate the scroll trigger, but nothing here changes isLoading, so loadMore implementations must
 * set and clear it. The onLoading hooks only start and stop the refresh spinner, and the subclass
 * calls them.
 */
package com.ralmetor.dpxg.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.ralmetor.base.BaseFragment;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.adapter.ListAdapter;

public abstract class BaseDataListFragment extends BaseFragment {


    protected boolean isLoading = false;
    protected boolean hasMore = true;

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    protected ListAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    @InjectView(R.id.swipe_refresh)
    @Optional
    SwipeRefreshLayout refreshLayout;

    protected long start = 0;
    protected String url;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        initRecyclerView();
    }

    /**
     * Must return a LinearLayoutManager or a subclass of it, because the scroll listener casts to
     * that type.
     */
    protected RecyclerView.LayoutManager newLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private void initRecyclerView() {
        adapter = new ListAdapter();
        layoutManager = newLayoutManager();
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    doRefresh();
                }
            });
            refreshLayout.setColorSchemeResources(R.color.primary_color);
            refreshLayout.setProgressViewOffset(false, 0, 200);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public int totalItemCount;
            public int lastVisibleItem;
            // Fires loadMore(false) when the last visible position is within 2 of the item count,
            // e.g. with 15 items and position 13 visible, 15 <= 15.
            private int visibleThreshold = 2;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (hasMore && !isLoading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                    loadMore(false);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Override refreshFirst to return false to skip the first load.
        if (refreshFirst()) {
            doRefresh();
        }
    }

    protected boolean refreshFirst() {
        return true;
    }

    /**
     * hasMore is reset before loadMore, so a list that earlier reached its end can page again.
     */
    public void doRefresh() {
        hasMore = true;
        loadMore(true);
    }

    public void onLoadingSuccess(boolean isRefresh) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * The spinner appears only for refreshes; page loads leave it alone.
     */
    public void onLoadingStart(boolean isRefresh) {
        if (isRefresh && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    public void onLoadingFailed(boolean isRefresh) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Receives true for a refresh from a pull or the first load, and false for paging on scroll.
     */
    abstract public void loadMore(final boolean isRefresh);
}
