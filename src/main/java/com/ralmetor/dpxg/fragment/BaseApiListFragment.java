/*
 * Base fragment for a paged list filled from a server endpoint. Once the view exists it sets up a
 * RecyclerView with a ListAdapter, an optional pull-to-refresh layout and a scroll listener. A
 * pull, a scroll near the end or activity creation calls loadMore, which builds a DpxgRequest from
 * getUrl, the paging fields and getExtraParams. The subclass's parseData turns the response into
 * rows, which are merged into the adapter's list, and onLoadingSuccess or onLoadingFailed then
 * stops the spinner. isLoading and hasMore are shared by the scroll listener and the request
 * callback and stop duplicate or pointless page loads.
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
import com.ralmetor.base.adapter.LoadListener;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.adapter.InnerModel;
import com.ralmetor.dpxg.adapter.ListAdapter;
import com.ralmetor.dpxg.adapter.ViewType;
import com.ralmetor.dpxg.http.DpxgRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public abstract class BaseApiListFragment extends BaseFragment implements LoadListener {

    /**
     * Set while a request is in flight; the scroll listener starts no further page while it is
     * true.
     */
    protected boolean isLoading = false;
    /**
     * Cleared when a page comes back empty, and set again by every refresh.
     */
    protected boolean hasMore = true;

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    @InjectView(R.id.swipe_refresh)
    @Optional
    SwipeRefreshLayout refreshLayout;
    protected ListAdapter adapter;
    /**
     * Paging cursor sent as the start parameter; a refresh zeroes it, and the subclasses here set
     * it from their last parsed row.
     */
    protected long start = 0;

    protected String url;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        initRecyclerView();
    }

    /**
     * Override to change the layout, but the scroll listener casts to LinearLayoutManager, so the
     * returned manager must be that class or a subclass of it.
     */
    protected RecyclerView.LayoutManager newLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Runs after injection, so recyclerView is set; refreshLayout may still be null and is wired
     * only when present.
     */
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
            // The spinner travels from 0 to 200 pixels down when shown.
            refreshLayout.setProgressViewOffset(false, 0, 200);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public int totalItemCount;
            public int lastVisibleItem;
            // Prefetch margin: loading starts once the last visible row is within two of the end,
            // e.g. 20 items with row 18 visible gives 20 <= 20, so a page loads.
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
        // Loads the first page at once unless lazyLoad is overridden to return true, in which case
        // nothing loads here.
        if (!lazyLoad()) {
            doRefresh();
        }
    }

    protected boolean lazyLoad() {
        return false;
    }

    /**
     * Used for pull-to-refresh and for the first load; reloads from the first page.
     */
    public void doRefresh() {
        hasMore = true;
        loadMore(true);
    }

    @Override
    public void onLoadingSuccess(boolean isRefresh, List<Object> data) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadingStart(boolean isRefresh) {
        if (isRefresh && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onLoadingFailed(boolean isRefresh) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A failed next page drops its LOADING row, so the next scroll does not leave it behind
        // in the middle of the list.
        if (!isRefresh && adapter.getItemViewType(adapter.getItemCount() - 1) == ViewType.LOADING.ordinal()) {
            adapter.getData().remove(adapter.getItemCount() - 1);
            adapter.notifyItemRemoved(adapter.getItemCount());
        }
    }

    /**
     * Must return a non-null list, since its size is read right after the call; an empty list
     * marks the end of the data.
     */
    protected abstract List<Object> parseData(String data);

    /**
     * Sent as the page parameter; reset to 0 by a refresh.
     */
    protected long page = 0;

    protected abstract String getUrl();

    /**
     * The request in flight; a new load cancels it, and the response or exception callback clears
     * it.
     */
    private DpxgRequest request;

    private boolean requesting = false;

    /**
     * Override to add parameters for a specific endpoint; they are set after the paging ones.
     */
    protected Map<String, String> getExtraParams() {
        return new HashMap<String, String>();
    }

    /**
     * A refresh resets the cursor and replaces all rows. A non-refresh call first appends a
     * LOADING row, and the response turns that row into data or a LOAD_END row, or drops it on
     * failure.
     */
    public void loadMore(final boolean isRefresh) {
        // Captured once; the non-refresh branch of the callback edits this same list object.
        final List<Object> data = adapter.getData();
        isLoading = true;
        if (isRefresh) {
            hasMore = true;
            start = 0;
            page = 0;
        } else {
            // A LOADING placeholder row shows at the end until the page arrives.
            data.add(new InnerModel(ViewType.LOADING));
            adapter.notifyItemInserted(data.size() - 1);
        }
        onLoadingStart(isRefresh);
        // A newer load supersedes any request still running, e.g. a pull-to-refresh during a page
        // load.
        if (request != null) {
            request.cancel();
        }
        request = new DpxgRequest(getUrl());
        // Page size 20 is sent under both count and size.
        request.setParam("count", "20");
        request.setParam("start", String.valueOf(start));
        request.setParam("size", "20");
        request.setParam("page", String.valueOf(page));
        Map<String, String> extraParams = getExtraParams();
        for (String key : extraParams.keySet()) {
            request.setParam(key, extraParams.get(key));
        }

        request.setListener(new Listener() {
            @Override
            public void onResponse(HttpResponse httpResponse) {


                if (httpResponse.isResult()) {
                    List<Object> rows = parseData(httpResponse.getData());
                    Timber.e("isRefresh %s object size=%s", isRefresh, rows.size());
                    if (isRefresh) {
                        adapter.setData(rows);
                    } else {
                        int size = data.size();

                        // The last row is normally the LOADING placeholder added above, though
                        // LOAD_END is also accepted. Example: 20 rows plus the placeholder give
                        // size 21, so index 20 is the row replaced or removed.
                        if (adapter.getItemViewType(adapter.getItemCount() - 1) == ViewType.LOADING.ordinal() ||
                                adapter.getItemViewType(adapter.getItemCount() - 1) == ViewType.LOAD_END.ordinal()) {
                            // An empty page ends paging: the placeholder becomes LOAD_END and the
                            // scroll listener stops loading.
                            if (rows.isEmpty()) {
                                hasMore = false;
                                data.set(size - 1, new InnerModel(ViewType.LOAD_END));
                                adapter.notifyItemChanged(size - 1);
                            } else {
                                // The placeholder is removed and the new rows are appended from
                                // its old index.
                                data.remove(size - 1);
                                data.addAll(rows);
                                adapter.notifyItemChanged(size - 1);
                                adapter.notifyItemRangeInserted(size, rows.size() - 1);
                            }
                        } else {
                            // With no placeholder at the end, the rows or the end marker are
                            // simply appended.
                            if (rows.isEmpty()) {
                                hasMore = false;
                                data.add(new InnerModel(ViewType.LOAD_END));
                                adapter.notifyItemInserted(size);
                            } else {
                                data.addAll(rows);
                                adapter.notifyItemRangeInserted(size, rows.size());
                            }
                        }
                    }
                    // Called after the adapter list is updated, so overrides see the merged data.
                    onLoadingSuccess(isRefresh, rows);
                } else {
                    onLoadingFailed(isRefresh);
                }
                // Clearing these allows the next load triggered by scrolling and leaves nothing
                // for it to cancel.
                isLoading = false;
                request = null;
            }

            @Override
            public void onException(Exception e) {
                // Shows a Chinese retry toast, then follows the same failure path as an
                // unsuccessful result.
                ToastUtil.makeToast(UserApplication.getInstance(), "加载失败，请重试");
                isLoading = false;
                onLoadingFailed(isRefresh);
                request = null;
            }
        });
        requesting = true;
        request.execute();
    }
}
