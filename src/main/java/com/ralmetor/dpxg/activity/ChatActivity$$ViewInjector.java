/*
 * Binds the chat screen's views to the fields of a ChatActivity. inject finds each view by id in
 * the given source through the finder, casts it to the field's type and stores it, and also routes
 * clicks on the buy button to target.buy(). reset clears the same six fields so the activity no
 * longer holds the views. inject has to run before any code reads these fields.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class ChatActivity$$ViewInjector<T extends com.ralmetor.dpxg.activity.ChatActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // lacking any of these ids breaks here rather than at first use.
    view = finder.findRequiredView(source, R.id.activity_container, "field 'activityContainerView'");
    target.activityContainerView = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.store_name, "field 'storeNameView'");
    target.storeNameView = finder.castView(view, R.id.store_name, "field 'storeNameView'");
    view = finder.findRequiredView(source, R.id.buy_now, "field 'orderButton' and method 'buy'");
    target.orderButton = finder.castView(view, R.id.buy_now, "field 'orderButton'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not open the order screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buy();
      }
    });
    view = finder.findRequiredView(source, R.id.price, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.price, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
  }

  @Override public void reset(T target) {
    target.activityContainerView = null;
    target.title = null;
    target.storeNameView = null;
    target.orderButton = null;
    target.priceView = null;
    target.cover = null;
  }
}
