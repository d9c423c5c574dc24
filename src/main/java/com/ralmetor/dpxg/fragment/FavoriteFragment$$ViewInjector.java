/*
 * Extends the base list binder: after the refresh layout and recycler view are bound, it also
 * binds the required empty_view into emptyView, and reset clears that field after the base fields.
 */
package com.ralmetor.dpxg.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class FavoriteFragment$$ViewInjector<T extends com.ralmetor.dpxg.fragment.FavoriteFragment>
    extends BaseApiListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.emptyView = null;
  }
}
