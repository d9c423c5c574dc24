/*
 * Wires MallViewHolder to its layout: the four view fields are looked up by ID and cast to their
 * declared types, and the root view's clicks go to openMallInfo through a debouncing listener.
 * Every view is required, so a layout lacking any of these IDs makes inject fail instead of
 * leaving a field null.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class MallViewHolder$$ViewInjector<T extends com.ralmetor.dpxg.adapter.holder.MallViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the target in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.root, "method 'openMallInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openMallInfo();
        }
      });
  }

  /**
   * Clears the view fields only; the click listener set on the root stays attached to that view.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
    target.title = null;
    target.description = null;
    target.distance = null;
  }
}
