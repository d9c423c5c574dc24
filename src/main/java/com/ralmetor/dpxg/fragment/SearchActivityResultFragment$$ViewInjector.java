/*
 * Adds the required empty_view binding to the parent list injector and clears it on reset; no cast
 * is needed because the field is a plain View.
 */
package com.ralmetor.dpxg.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class SearchActivityResultFragment$$ViewInjector<T extends com.ralmetor.dpxg.fragment.SearchActivityResultFragment> extends BaseApiListFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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
