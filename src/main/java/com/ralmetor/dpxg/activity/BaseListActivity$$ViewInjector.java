/*
 * Binds the list activity's views from the finder's source. The swipe-refresh layout is looked up
 * as optional, and the recycler view is required. reset sets both fields back to null.
 */
package com.ralmetor.dpxg.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class BaseListActivity$$ViewInjector<T extends BaseListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup passes no description, so a layout without swipe_refresh can leave refreshLayout
    // null instead of failing here.
    view = finder.findOptionalView(source, R.id.swipe_refresh, null);
    target.refreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
