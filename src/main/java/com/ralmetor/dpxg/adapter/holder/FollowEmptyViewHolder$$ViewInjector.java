/*
 * Wires the search_brand view of a FollowEmptyViewHolder to its goToSelectBrand method when
 * ButterKnife injects the holder. Clicks pass through a DebouncingOnClickListener, and reset is
 * empty because no view fields are bound.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class FollowEmptyViewHolder$$ViewInjector<T extends com.ralmetor.dpxg.adapter.holder.FollowEmptyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_brand, "method 'goToSelectBrand'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToSelectBrand();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
