/*
 * Binds BaseListFragment's view fields. The swipe-refresh layout is looked up as optional, so it
 * stays null when the layout lacks it. The recycler view is required, and a failed lookup names
 * the field in its message. reset clears both fields.
 */
package com.ralmetor.dpxg.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class BaseListFragment$$ViewInjector<T extends BaseListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
