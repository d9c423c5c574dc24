/*
 * Binds the order-detail screen's views and click handlers onto an OrderDetailActivity, and later
 * clears those bindings. inject looks up each view by resource id in the source through the
 * Finder, casts it to the type of the target field and stores it. For the cancel, image, action,
 * activity-container and chat views it also attaches a click listener that calls the matching
 * method on the target. reset nulls the same view fields. inject must run after the layout has
 * been set on the source, because every lookup is a required one.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class OrderDetailActivity$$ViewInjector<T extends com.ralmetor.dpxg.activity.OrderDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * A single local variable is reused for every lookup. findRequiredView is the required form of
   * lookup, so a layout missing any of these ids makes inject fail at that id instead of leaving a
   * null field. The quoted text names the field and method that the failure message refers to.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    // When a view is both bound to a field and clicked, the same view object is stored and also
    // given the listener. Its description names both uses, so a missing id reports both.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    // DebouncingOnClickListener turns rapid repeat taps into one doClick, so one burst of taps
    // calls target.cancel() only once. The view argument is ignored, and the handler always acts
    // on the captured target.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.image1, "field 'image1' and method 'openImage1'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openImage1();
        }
      });
    view = finder.findRequiredView(source, R.id.image2, "field 'image2' and method 'openImage2'");
    target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openImage2();
        }
      });
    // imageContainer is declared as a plain View, so the found view is stored directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    target.imageContainer = view;
    view = finder.findRequiredView(source, R.id.order_title, "field 'orderTitle'");
    target.orderTitle = finder.castView(view, R.id.order_title, "field 'orderTitle'");
    view = finder.findRequiredView(source, R.id.order_status_comment, "field 'orderStatusCommentView'");
    target.orderStatusCommentView = finder.castView(view, R.id.order_status_comment, "field 'orderStatusCommentView'");
    view = finder.findRequiredView(source, R.id.store_name, "field 'storeNameView'");
    target.storeNameView = finder.castView(view, R.id.store_name, "field 'storeNameView'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderIDView'");
    target.orderIDView = finder.castView(view, R.id.order_id, "field 'orderIDView'");
    view = finder.findRequiredView(source, R.id.order_date, "field 'orderDateView'");
    target.orderDateView = finder.castView(view, R.id.order_date, "field 'orderDateView'");
    view = finder.findRequiredView(source, R.id.address, "field 'addressView'");
    target.addressView = finder.castView(view, R.id.address, "field 'addressView'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.phone, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.count, "field 'countView'");
    target.countView = finder.castView(view, R.id.count, "field 'countView'");
    view = finder.findRequiredView(source, R.id.total, "field 'totalView'");
    target.totalView = finder.castView(view, R.id.total, "field 'totalView'");
    view = finder.findRequiredView(source, R.id.status_1, "field 'status1'");
    target.status1 = finder.castView(view, R.id.status_1, "field 'status1'");
    view = finder.findRequiredView(source, R.id.status_2, "field 'status2'");
    target.status2 = finder.castView(view, R.id.status_2, "field 'status2'");
    view = finder.findRequiredView(source, R.id.status_3, "field 'status3'");
    target.status3 = finder.castView(view, R.id.status_3, "field 'status3'");
    view = finder.findRequiredView(source, R.id.status_divider_1, "field 'statusDivider1'");
    target.statusDivider1 = finder.castView(view, R.id.status_divider_1, "field 'statusDivider1'");
    view = finder.findRequiredView(source, R.id.status_divider_2, "field 'statusDivider2'");
    target.statusDivider2 = finder.castView(view, R.id.status_divider_2, "field 'statusDivider2'");
    view = finder.findRequiredView(source, R.id.action, "field 'actionView' and method 'action'");
    target.actionView = finder.castView(view, R.id.action, "field 'actionView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.action();
        }
      });
    // activity_container and chat have no field, only a click handler. They are looked up just to
    // attach the listener, which is why reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.activity_container, "method 'openActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.chat, "method 'chat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.chat();
        }
      });
  }

  /**
   * Nulls every field that inject assigned, in the same order. It does not touch the click
   * listeners attached in inject.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.cover = null;
    target.cancel = null;
    target.image1 = null;
    target.image2 = null;
    target.imageContainer = null;
    target.orderTitle = null;
    target.orderStatusCommentView = null;
    target.storeNameView = null;
    target.orderIDView = null;
    target.orderDateView = null;
    target.addressView = null;
    target.nameView = null;
    target.phoneView = null;
    target.countView = null;
    target.totalView = null;
    target.status1 = null;
    target.status2 = null;
    target.status3 = null;
    target.statusDivider1 = null;
    target.statusDivider2 = null;
    target.actionView = null;
  }
}
