/*
 * Wires OrderViewHolder to its layout: nine required views are looked up by ID and cast into the
 * holder's fields. The action view also gets a debouncing click listener that calls action().
 * Lookup fails if any ID is missing from the item layout, so every field is set once inject
 * returns.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class OrderViewHolder$$ViewInjector<T extends com.ralmetor.dpxg.adapter.holder.OrderViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string appears only in the failure message for that lookup.
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'statusView'");
    target.statusView = finder.castView(view, R.id.order_status, "field 'statusView'");
    view = finder.findRequiredView(source, R.id.order_status_comment, "field 'statusCommentView'");
    target.statusCommentView = finder.castView(view, R.id.order_status_comment, "field 'statusCommentView'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.store_name, "field 'storeNameView'");
    target.storeNameView = finder.castView(view, R.id.store_name, "field 'storeNameView'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    // One lookup feeds both the action field and the click binding.
    view = finder.findRequiredView(source, R.id.action, "field 'action' and method 'action'");
    target.action = finder.castView(view, R.id.action, "field 'action'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.action();
        }
      });
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
  }

  /**
   * Nulls every view field; the click listener on the action view is not removed here.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.statusView = null;
    target.statusCommentView = null;
    target.author = null;
    target.storeNameView = null;
    target.price = null;
    target.count = null;
    target.action = null;
    target.cover = null;
  }
}
