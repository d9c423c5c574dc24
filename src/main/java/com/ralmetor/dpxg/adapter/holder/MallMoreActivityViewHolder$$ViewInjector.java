/*
 * Binds the click handler for MallMoreActivityViewHolder: inject finds the required root view and
 * routes its clicks to navigateToDetail through a debouncing listener that drops rapid repeated
 * taps. No view fields are bound, so reset has nothing to clear.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class MallMoreActivityViewHolder$$ViewInjector<T extends com.ralmetor.dpxg.adapter.holder.MallMoreActivityViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "method 'navigateToDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.navigateToDetail();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
