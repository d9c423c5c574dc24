/*
 * Binds the data list fragment's views by id: it fills refreshLayout from the optional
 * swipe_refresh view and recyclerView from the required recycler_view, and reset nulls both fields
 * again.
 */
package com.ralmetor.dpxg.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class BaseDataListFragment$$ViewInjector<T extends com.ralmetor.dpxg.fragment.BaseDataListFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional lookup, so refreshLayout stays null in layouts without a swipe_refresh view, a case
    // the fragment handles.
    view = finder.findOptionalView(source, R.id.swipe_refresh, null);
    target.refreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'refreshLayout'");
    // Required lookup, which fails with a message naming recyclerView if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
