/*
 * Adds two things to the parent list injector: the empty_view binding, and a click handler on
 * btn_login that calls the fragment's login method. reset clears emptyView after the parent's
 * reset.
 */
package com.ralmetor.dpxg.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class OrderListFragment$$ViewInjector<T extends com.ralmetor.dpxg.fragment.OrderListFragment> extends BaseApiListFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap
    // calls login only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.login();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.emptyView = null;
  }
}
