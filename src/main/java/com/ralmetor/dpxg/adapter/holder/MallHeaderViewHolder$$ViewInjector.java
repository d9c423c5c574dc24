/*
 * Binds the title, description and distance views of a MallHeaderViewHolder and routes a debounced
 * root tap to navigateToDetail. reset nulls those three fields.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class MallHeaderViewHolder$$ViewInjector<T extends MallHeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the view is absent or has another type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    // The root is fetched only to hang the click listener on it.
    view = finder.findRequiredView(source, R.id.root, "method 'navigateToDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.navigateToDetail();
        }
      }
    );
  }

  @Override public void reset(T target) {
    target.title = null;
    target.description = null;
    target.distance = null;
  }
}
