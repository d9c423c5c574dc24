/*
 * Drives a paged, pull-to-refresh list for subclasses. After creation it wires up the recycler
 * view, an optional swipe layout and a scroll listener, and by default it runs a first refresh.
 * Every load goes through loadMore, which sends count, start, page and any extra parameters to the
 * subclass URL and passes the response text to parseData. A refresh replaces the adapter's list. A
 * load-more shows a loading footer and later swaps it for new rows, an end marker or nothing. The
 * isLoading and hasMore flags are shared by the scroll listener and the response callbacks; they
 * keep loads from overlapping and stop paging once a page comes back empty.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;
import butterknife.Optional;

import com.ralmetor.base.BaseActivity;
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
import java.util.Set;

import timber.log.Timber;

/**
 * Subclasses supply the URL and the parser. The protected hooks below can be overridden to change
 * the adapter, the layout manager, the first refresh and the end marker.
 */
public abstract class BaseListActivity extends BaseActivity implements LoadListener {


    protected LinearLayoutManager  layoutManager;
    @InjectView(R.id.recycler_view) RecyclerView     recyclerView;

    protected ListAdapter adapter;

    @InjectView(R.id.swipe_refresh) @Optional
    SwipeRefreshLayout refreshLayout;
    /**
     * Set at the start of each load and cleared when its response or exception is handled. The
     * scroll listener starts nothing while it is true.
     */
    protected boolean isLoading = false;
    /**
     * Cleared when a load-more returns no rows, which stops scroll-triggered paging until the next
     * refresh sets it again.
     */
    protected boolean hasMore   = true;
    protected String url;

    /**
     * Sent as request parameters. This class only resets them to zero on refresh, so subclasses
     * that page by cursor set them themselves, for example in parseData.
     */
    protected long start = 0;
    protected long page = 0;


    /**
     * Runs after onCreate, by which point a subclass has set its content view and bound
     * recyclerView and refreshLayout.
     */
    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initRecyclerView();
        
    }

    private void initRecyclerView() {
        adapter = newAdapter();
        layoutManager = newLayoutManager();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The swipe layout is optional, so every use of it in this class is null-checked.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override public void onRefresh() {
                    doRefresh();
                }
            });
            // Lets the refresh spinner travel from offset 0 down to 200 pixels.
            refreshLayout.setProgressViewOffset(false, 0, 200);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int totalItemCount;
            public int lastVisibleItem;

            // The minimum amount of items to have below your current scroll position before
            // loading more.
            private int visibleThreshold = 2;

            // Pages when the last visible row is within visibleThreshold of the end. With 20
            // items, last visible position 18 gives 18 + 2 = 20, which reaches the count and
            // loads; position 17 gives 19 and does not.
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because newLayoutManager is declared to return a
                // LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (hasMore && !isLoading
                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    loadMore(false);
                }
            }
        });

        // A subclass returns false from refreshFirst to skip the automatic first load.
        if (refreshFirst()) {
            doRefresh();
        }
    }

    protected LinearLayoutManager newLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected ListAdapter newAdapter() {
        return new ListAdapter();
    }

    protected boolean refreshFirst() {
        return true;
    }

    protected boolean showEnd() {
        return true;
    }

    private void doRefresh() {
        hasMore = true;
        loadMore(true);
    }

    /**
     * Only stops the spinner. Subclasses extend it, for example to change hasMore.
     */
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
        // A failed load-more drops its loading footer, so the next scroll adds only one.
        if (!isRefresh) {
            // Assumes the last row is the footer added by loadMore. With 11 rows, the footer at
            // index 10 is removed, the count drops to 10, and notifyItemRemoved(10) names the old
            // index.
            adapter.getData().remove(adapter.getItemCount() - 1);
            adapter.notifyItemRemoved(adapter.getItemCount());
        }
    }

    /**
     * A refresh resets paging state and leaves the visible list alone until the response replaces
     * it. A load-more first appends a LOADING footer row. The data reference captured here is
     * compared in the callbacks to detect that a refresh has swapped the adapter's list in the
     * meantime.
     */
    public void loadMore(final boolean isRefresh) {
        final List<Object> data = adapter.getData();
        isLoading = true;
        if (isRefresh) {
            hasMore = true;
            start = 0;
            page = 0;
        } else {
            data.add(new InnerModel(ViewType.LOADING));
            adapter.notifyItemInserted(data.size() - 1);
        }
        onLoadingStart(isRefresh);
        DpxgRequest request = new DpxgRequest(getUrl());
        // Each request asks for 20 rows.
        request.setParam("count", "20");
        request.setParam("start", start+"");
        request.setParam("page", page+"");
        // getExtraParams is called again for every key, so an override must return the same keys
        // and values on each call.
        final Set<String> keys = getExtraParams().keySet();
        for (String key : keys) {
            request.setParam(key, getExtraParams().get(key));
        }
        request.setListener(new Listener() {
            @Override public void onResponse(HttpResponse response) {
                // A load-more answered after a refresh replaced the list is dropped.
                if (!isRefresh && data != adapter.getData()) {
                    return;
                }
                if (response.isResult()) {
                    final List<Object> selects = parseData(response.getData());

                    Timber.e("isRefresh %s object size=%s", isRefresh, selects.size());
                    if (isRefresh) {
                        // The refresh result becomes the adapter's list, so the identity check
                        // above drops any load-more still pending on the old list.
                        adapter.setData(selects);
                    } else {
                        // originSize includes the footer added by this load-more when it is still
                        // present.
                        int originSize = data.size();
                        // The first branch covers a list whose last row is not a footer; the
                        // branches after it replace the footer in place.
                        if (adapter.getItemViewType(adapter.getItemCount() - 1)
                                        != ViewType.LOADING.ordinal() && adapter.getItemViewType(
                            adapter.getItemCount() - 1) != ViewType.LOAD_END.ordinal()) {
                            if (selects.isEmpty()) {
                                hasMore = false;
                                if (showEnd()) {
                                    data.add(new InnerModel(ViewType.LOAD_END));
                                }
                                adapter.notifyItemInserted(originSize);
                            } else {
                                data.addAll(selects);
                                adapter.notifyItemRangeInserted(originSize, selects.size());
                            }
                        } else if (selects.isEmpty()) {
                            hasMore = false;
                            if (showEnd()) {
                                // With 11 rows and the footer at index 10, an empty page turns
                                // index 10 into the end marker, or removes that row when showEnd
                                // is false.
                                data.set(originSize - 1, new InnerModel(ViewType.LOAD_END));
                                adapter.notifyItemChanged(originSize - 1);
                            } else {
                                data.remove(originSize - 1);
                                adapter.notifyItemRemoved(originSize - 1);
                            }
                        } else {
                            // Example: 10 rows plus the footer gives originSize 11. With 20 new
                            // rows the footer is removed, index 10 now holds the first new row and
                            // is reported as changed, and the other 19 are reported as inserted
                            // from index 11, for 30 rows in all.
                            data.remove(originSize - 1);
                            data.addAll(selects);
                            adapter.notifyItemChanged(originSize - 1);
                            adapter.notifyItemRangeInserted(originSize,
                                selects.size() - 1);
                        }
                    }
                    onLoadingSuccess(isRefresh, selects);
                } else {
                    onLoadingFailed(isRefresh);
                }
                isLoading = false;
            }

            // A network failure shows a failure toast and clears isLoading before calling
            // onLoadingFailed.
            @Override public void onException(Exception e) {
                if (!isRefresh && data != adapter.getData()) {
                    return;
                }
                ToastUtil.makeToast(UserApplication.getInstance(), "加载失败，请重试");
                isLoading = false;
                onLoadingFailed(isRefresh);
            }
        });
        request.execute();
    }

    /**
     * Returns a new empty map by default. Its entries are added as request parameters after count,
     * start and page.
     */
    protected Map<String, String> getExtraParams() {
        return new HashMap<>();
    }

    /**
     * URL used for every request sent by loadMore.
     */
    protected abstract String getUrl();

    /**
     * Turns the response's data text into adapter rows. It is called on success for both refresh
     * and load-more, and it may update start or page for the next request.
     */
    protected abstract List<Object> parseData(String data);
}
