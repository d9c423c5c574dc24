/*
 * Binds TipActivity's two tip panels to its fields and routes clicks on each panel's close view to
 * clickTip1 or clickTip2; reset nulls the panel fields while the listeners stay on their views.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class TipActivity$$ViewInjector<T extends com.ralmetor.dpxg.activity.TipActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip1, "field 'tip1'");
    target.tip1 = view;
    view = finder.findRequiredView(source, R.id.tip2, "field 'tip2'");
    target.tip2 = view;
    // The close views are looked up only to attach listeners and are not stored on the target.
    view = finder.findRequiredView(source, R.id.tip1_close, "method 'clickTip1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickTip1();
        }
      });
    view = finder.findRequiredView(source, R.id.tip2_close, "method 'clickTip2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickTip2();
        }
      });
  }

  @Override public void reset(T target) {
    target.tip1 = null;
    target.tip2 = null;
  }
}
