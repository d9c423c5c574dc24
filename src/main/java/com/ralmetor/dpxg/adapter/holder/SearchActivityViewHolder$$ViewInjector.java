/*
 * Wires SearchActivityViewHolder to its layout: five required views are looked up by ID and cast
 * into the holder's fields. The root view's clicks go to navigateToDetail through a debouncing
 * listener that drops rapid repeated taps. A missing ID makes inject fail rather than leave a
 * field null.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class SearchActivityViewHolder$$ViewInjector<T extends com.ralmetor.dpxg.adapter.holder.SearchActivityViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Clears the five view fields; the root's click listener stays set.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.tag = null;
    target.meta1 = null;
    target.meta2 = null;
    target.cover = null;
  }
}
