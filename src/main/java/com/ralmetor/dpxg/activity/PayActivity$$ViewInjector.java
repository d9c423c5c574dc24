/*
 * Binds PayActivity's views and click handlers to a layout. inject looks up each required view by
 * id, then casts and stores the four display views on the target. It attaches debouncing click
 * listeners so taps on the wechat, alipay and confirm views call the matching target methods.
 * reset clears only the stored view fields.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class PayActivity$$ViewInjector<T extends PayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, when the id is absent, so every id
    // used here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.wechat_selected, "field 'wechatSelected'");
    target.wechatSelected = finder.castView(view, R.id.wechat_selected, "field 'wechatSelected'");
    view = finder.findRequiredView(source, R.id.alipay_selected, "field 'alipaySelected'");
    target.alipaySelected = finder.castView(view, R.id.alipay_selected, "field 'alipaySelected'");
    view = finder.findRequiredView(source, R.id.wechat, "method 'chooseWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.chooseWechat();
        }
      });
    view = finder.findRequiredView(source, R.id.alipay, "method 'chooseAlipay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.chooseAlipay();
        }
      });
    view = finder.findRequiredView(source, R.id.confirm, "method 'pay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.pay();
        }
      });
  }

  /**
   * The click listeners stay attached to their views; only the four field references are dropped.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.total = null;
    target.wechatSelected = null;
    target.alipaySelected = null;
  }
}
