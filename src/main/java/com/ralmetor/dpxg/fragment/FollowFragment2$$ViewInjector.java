/*
 * Extends the base binder for FollowFragment2. The base binder fills the list fields first, and
 * this one then binds the empty views, the three spinners and the filter container. It also wires
 * the search_brand click to goToSelectBrand. reset clears the same fields after the base fields,
 * but not the click listener.
 */
package com.ralmetor.dpxg.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class FollowFragment2$$ViewInjector<T extends FollowFragment2> extends BaseListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base binding must run first, because BaseListFragment's fields live on the same target.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // These two views are kept as plain View, so no cast is needed.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.filter_empty_view, "field 'filterEmptyView'");
    target.filterEmptyView = view;
    view = finder.findRequiredView(source, R.id.choose_brand, "field 'chooseBrand'");
    target.chooseBrand = finder.castView(view, R.id.choose_brand, "field 'chooseBrand'");
    view = finder.findRequiredView(source, R.id.choose_area, "field 'chooseArea'");
    target.chooseArea = finder.castView(view, R.id.choose_area, "field 'chooseArea'");
    view = finder.findRequiredView(source, R.id.choose_order, "field 'chooseOrder'");
    target.chooseOrder = finder.castView(view, R.id.choose_order, "field 'chooseOrder'");
    view = finder.findRequiredView(source, R.id.filter_container, "field 'filterContainer'");
    target.filterContainer = view;
    view = finder.findRequiredView(source, R.id.search_brand, "method 'goToSelectBrand'");
    // The search_brand click is debounced, so quick repeat taps do not each open BrandActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToSelectBrand();
      }
    });
  }

  /**
   * Clears the subclass fields after the base fields, in the same order that inject binds them.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.emptyView = null;
    target.filterEmptyView = null;
    target.chooseBrand = null;
    target.chooseArea = null;
    target.chooseOrder = null;
    target.filterContainer = null;
  }
}
