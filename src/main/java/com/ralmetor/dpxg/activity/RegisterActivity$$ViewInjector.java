/*
 * Wires two clicks on the registration screen to their handlers: the get-code button calls
 * doGetCode and the rule link calls goToRegisterRule. Each goes through a listener that drops
 * rapid repeat clicks. No fields are bound, so reset has nothing to clear.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the given description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.btn_get_code, "method 'doGetCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doGetCode();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_register_rule, "method 'goToRegisterRule'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToRegisterRule();
        }
      });
  }
  @Override public void reset(T target) {
  }
}
