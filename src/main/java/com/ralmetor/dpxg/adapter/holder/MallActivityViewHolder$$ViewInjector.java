/*
 * Binds five views of a MallActivityViewHolder row into its fields by id. A root tap calls
 * navigateToDetail through a debounced listener. reset nulls the five fields.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class MallActivityViewHolder$$ViewInjector<T extends MallActivityViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view of the wrong type, throws with the quoted description and ends
    // injection before the later fields are set.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.meta_1, "field 'meta1'");
    target.meta1 = finder.castView(view, R.id.meta_1, "field 'meta1'");
    view = finder.findRequiredView(source, R.id.meta_2, "field 'meta2'");
    target.meta2 = finder.castView(view, R.id.meta_2, "field 'meta2'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    // The root carries only the click listener and is not kept in a field.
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

  /**
   * Clearing the fields leaves the root listener in place.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.tag = null;
    target.meta1 = null;
    target.meta2 = null;
    target.cover = null;
  }
}
