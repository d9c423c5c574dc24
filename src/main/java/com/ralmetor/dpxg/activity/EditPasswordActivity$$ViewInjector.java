/*
 * Binds the submit button of EditPasswordActivity's layout to its submit method; no fields are
 * injected, so reset has nothing to clear.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class EditPasswordActivity$$ViewInjector<T extends EditPasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    // Rapid repeat taps are filtered out before they reach submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void reset(T target) {
  }
}
