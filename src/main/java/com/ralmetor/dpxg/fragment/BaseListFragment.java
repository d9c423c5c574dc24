/*
 * Runs a paged list screen. Subclasses supply the URL, extra query parameters and a parser; this
 * class runs one request at a time and appends pages of twenty rows behind a LOADING footer as the
 * user nears the bottom. A refresh resets start to 0 and replaces the adapter data, while a later
 * page sends start as left by the subclass's parseData. The flags isLoading and hasMore are shared
 * by the scroll listener and the request callbacks, and they gate further loads. onLoadingStart,
 * onLoadingSuccess and onLoadingFailed are hooks around each request that subclasses extend.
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
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.adapter.InnerModel;
import com.ralmetor.dpxg.adapter.ListAdapter;
import com.ralmetor.dpxg.adapter.ViewType;
import com.ralmetor.dpxg.http.DpxgRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public abstract class BaseListFragment extends BaseFragment implements LoadListener {
    /**
     * Set by loadMore and cleared in both request callbacks; while it is true, scrolling starts no
     * new page.
     */
    protected boolean isLoading = false;
    /**
     * Turns false when a page comes back empty, which stops scroll loading until a refresh sets it
     * true again.
     */
    protected boolean hasMore = true;
    protected String url;
    /**
     * Paging position sent as the "start" parameter; a refresh resets it to 0.
     */
    protected long start = 0;
    @InjectView(R.id.swipe_refresh)
    @Optional
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    protected ListAdapter adapter;
    protected LinearLayoutManager layoutManager;
    private DpxgRequest request;
    public static Bundle newBundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return bundle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before initRecyclerView, which dereferences recyclerView and
        // refreshLayout.
        ButterKnife.inject(this, view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new ListAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // refreshLayout is optional, so layouts without it get no pull-to-refresh.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    doRefresh();
                }
            });
            // Moves the spinner's end position to 200 px below the top.
            refreshLayout.setProgressViewOffset(false, 0, 200);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Loading starts once the last visible position is within this many rows of the end:
            // with 20 items and position 18 visible, 20 <= 18 + 2 is true and loadMore(false)
            // runs.
            private int visibleThreshold = 2;
            public int lastVisibleItem;
            public int totalItemCount;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取最后一个可见的ItemPosition
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
               Timber.e("hasMore %s isLoading %s totalItemCount %s lastVisibleItem %s visibleThreshold %s", hasMore, isLoading, totalItemCount, lastVisibleItem,visibleThreshold );
                // 判断是否滚动到底部
                if ((hasMore && !isLoading) && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                    //加载更多功能的代码
                    loadMore(false);

                }
            }

        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // refreshFirst returns true by default, so the first page loads as soon as the activity
        // exists; an override can skip it.
        if(refreshFirst()) {
            doRefresh();
        }
    }

       protected boolean refreshFirst(){
              return true;
       }


    /**
     * Subclasses also call this when a filter changes. It goes to loadMore without checking
     * isLoading; loadMore cancels a request still running.
     */
    public void doRefresh() {
        hasMore = true;
        loadMore(true);
    }

    @Override
    public void onLoadingSuccess(boolean isRefresh, List<Object> data) {
        // Stops the spinner whether or not this load was a refresh.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadingStart(boolean isRefresh) {
        if (isRefresh && refreshLayout != null) {//refresh
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onLoadingFailed(boolean isRefresh) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A failed next page drops its LOADING footer, so the next scroll does not leave it behind
        // in the middle of the list.
        if (!isRefresh && adapter.getItemViewType(adapter.getItemCount() - 1) == ViewType.LOADING.ordinal()) {
            // After the removal, getItemCount equals the index the footer had, which is the
            // position that notifyItemRemoved needs.
            adapter.getData().remove(adapter.getItemCount() - 1);
            adapter.notifyItemRemoved(adapter.getItemCount());
        }
    }

    public void loadMore(final boolean isRefresh) {
        // The response callback edits this same list for a next page, so rows are appended to the
        // list the adapter held when the load began.
        final List<Object> data = adapter.getData();
        isLoading = true;
        if (isRefresh) {
            hasMore = true;
            start = 0;
        } else {
            // The footer goes in before the request runs, so it shows while the page loads.
            data.add(new InnerModel(ViewType.LOADING));
            adapter.notifyItemInserted(data.size() - 1);
        }
        onLoadingStart(isRefresh);
        // Only one request runs at a time: a late page must not edit the list a refresh replaced.
        if (request != null) {
            request.cancel();
        }
        request = new DpxgRequest(getUrl());//fetch data

        // The page size is fixed at 20 rows per request.
        request.setParam("count", "20");
        request.setParam("start", String.valueOf(start));
        Map<String, String> extraParams = getExtraParams();
        // Parameters from the subclass are added on top of count and start, and they are read
        // again on every request.
        for (String key : extraParams.keySet()) {
            Timber.d("request key %s:%s", key, extraParams.get(key));
            request.setParam(key, extraParams.get(key));
        }
        request.setListener(new Listener() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                if (httpResponse.isResult()) {//解析数据
                    List<Object> rows = parseData(httpResponse.getData());
                    Timber.e("isRefresh %s object size=%s", isRefresh, rows.size());
                    if (isRefresh) {
                        // A refresh swaps in the new rows whole, which also drops any footer.
                        adapter.setData(rows);
                    } else {//拉取更多
                        int size = data.size();
                        // The footer branch covers a last row that is LOADING or LOAD_END.
                        if (adapter.getItemViewType(adapter.getItemCount() - 1) == ViewType.LOADING.ordinal()
                                || adapter.getItemViewType(adapter.getItemCount() - 1) == ViewType.LOAD_END.ordinal()) {//已经加了提示信息
                            if (rows.isEmpty()) {
                                hasMore = false;
                                // An empty page turns the footer into LOAD_END in place.
                                data.set(size - 1, new InnerModel(ViewType.LOAD_END));
                                adapter.notifyItemChanged(size - 1);
                            } else {
                                // Example: 20 rows plus a footer give size 21. With 20 new rows,
                                // slot 20 now holds the first new row, so item 20 is reported as
                                // changed and 19 rows are reported as inserted from 21.
                                data.remove(size - 1);
                                data.addAll(rows);
                                adapter.notifyItemChanged(size - 1);
                                adapter.notifyItemRangeInserted(size, rows.size() - 1);
                            }
                        } else {//还没加提示信息的情况
                            // The no-footer branch covers a list whose last row is content, so the
                            // end marker or the rows are appended.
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
                    // The hook runs after the list is updated, so subclasses see the new data.
                    onLoadingSuccess(isRefresh, rows);
                } else {
                    onLoadingFailed(isRefresh);
                }
                // isLoading clears only after the hooks have run.
                isLoading = false;
            }

            @Override
            public void onException(Exception e) {
                // On an exception the user sees a toast, and the failure hook drops any LOADING
                // footer.
                ToastUtil.makeToast(UserApplication.getInstance(), "加载失败，请重试");
                isLoading = false;
                onLoadingFailed(isRefresh);
            }
        });

        request.execute();
    }

    /**
     * The default adds no parameters; overrides return a map that is read once per request.
     */
    protected Map<String, String> getExtraParams() {
        return new HashMap<String, String>();
    }

    /**
     * Called for every request, so an override may return a different URL each time.
     */
    protected abstract String getUrl();

    /**
     * Turns the response data string into adapter rows; implementations may also move start for
     * the next page.
     */
    protected abstract List<Object> parseData(String data);
}
