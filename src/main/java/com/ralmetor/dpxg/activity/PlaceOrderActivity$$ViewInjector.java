/*
 * Binds PlaceOrderActivity's views and click handlers. inject stores the twelve display views on
 * the target, each cast to its field's type. It attaches debouncing listeners so taps on the
 * confirm view and on the activity, address, comment and voucher containers call the matching
 * target methods. The confirm view is both stored and clickable. reset nulls the twelve stored
 * fields and leaves the listeners in place.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class PlaceOrderActivity$$ViewInjector<T extends PlaceOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field or method in its message, when the id is missing,
    // so each id below must be in the layout given as source.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.store_name, "field 'storeNameView'");
    target.storeNameView = finder.castView(view, R.id.store_name, "field 'storeNameView'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.price, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.total, "field 'totalView'");
    target.totalView = finder.castView(view, R.id.total, "field 'totalView'");
    view = finder.findRequiredView(source, R.id.count, "field 'countView'");
    target.countView = finder.castView(view, R.id.count, "field 'countView'");
    view = finder.findRequiredView(source, R.id.count2, "field 'count2View'");
    target.count2View = finder.castView(view, R.id.count2, "field 'count2View'");
    view = finder.findRequiredView(source, R.id.address, "field 'addressView'");
    target.addressView = finder.castView(view, R.id.address, "field 'addressView'");
    view = finder.findRequiredView(source, R.id.voucher, "field 'voucherView'");
    target.voucherView = finder.castView(view, R.id.voucher, "field 'voucherView'");
    view = finder.findRequiredView(source, R.id.comment, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.comment, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    // One lookup serves both the confirm field and its click handler, so the same view is cast to
    // a field and then given the listener.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'placedOrder'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // The debouncing listener ignores clicks that arrive in quick succession; placedOrder adds its
    // own 500 ms guard on top of this.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.placedOrder();
        }
      });
    // The containers, not the text views inside them, receive the clicks that open the activity
    // detail and the three pickers.
    view = finder.findRequiredView(source, R.id.activity_container, "method 'openActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.address_container, "method 'selectAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.comment_container, "method 'addComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addComment();
        }
      });
    view = finder.findRequiredView(source, R.id.voucher_container, "method 'selectVoucher'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectVoucher();
        }
      });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.author = null;
    target.storeNameView = null;
    target.priceView = null;
    target.totalView = null;
    target.countView = null;
    target.count2View = null;
    target.addressView = null;
    target.voucherView = null;
    target.commentView = null;
    target.cover = null;
    target.confirm = null;
  }
}
